/*
 * Lists the building numbers the server returns for one agent area and passes the chosen one to
 * other screens. initData reads the agent record from the intent, shows the loading state and
 * requests the list; pull-to-refresh repeats the same request. A response with status 1 and a
 * usable list fills the adapter and shows content. Any other parsed response shows the empty
 * state, and a network failure shows the error state. Tapping an item posts it on the default
 * EventBus and closes the screen.
 */
package com.eltalin.o2o.activity.mine;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.home.AgentListBean;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.SystemLouHaoAdapter;
import com.eltalin.o2o.bean.SystemLouHaoBean;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SystemLouHaoActivity extends EgglaBaseActivity {

    private MultipleStatusView multipleStatusView;
    private SwipeRefreshLayout contentView;
    private RecyclerView rvList;
    /**
     * Set once from the intent in initExtras and reused by every refresh; while it is null no
     * request is sent.
     */
    private AgentListBean.DataBean currentAgentData;
    private SystemLouHaoAdapter systemLouHaoAdapter ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_louceng;
    }

    @Override
    public void initView() {
        multipleStatusView = findViewById(R.id.multipleStatusView);
        // This id comes from com.eltalin.signin.R rather than this package's R.
        contentView = findViewById(com.eltalin.signin.R.id.content_view);
        rvList = findViewById(R.id.rv_list);
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initSystemLouHao(currentAgentData);
            }
        });

    }

    @Override
    public void initData() {
        setCurrentTitle(GetTextUtil.getResText(R.string.Choice_System_Louhao));
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // initExtras must run first; otherwise the request below would see a null agent and be
        // skipped.
        initExtras();
        initSystemLouHao(currentAgentData);
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    private void initExtras() {
        Intent mIntent = getIntent();
        currentAgentData = (AgentListBean.DataBean) mIntent.getSerializableExtra(Extras.AGENT_DATA);
    }

    private void initSystemLouHao(AgentListBean.DataBean agentData) {
        if (currentAgentData!= null) {
            // The agent id is turned into a string by concatenation, while province, city and
            // county are passed as given.
            ApiHomeActions.getSystemLouHao( agentData.getId() + "" , agentData.getProvince() , agentData.getCity() ,agentData.getCounty() ,  new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            // Both callbacks stop the refresh spinner first, so it ends whatever
                            // the outcome.
                            stopRefresh();
                            LogUtils.eTag( "楼号" , responseInfo.result );
                            SystemLouHaoBean systemLouHaoBean = new Gson().fromJson( responseInfo.result  , SystemLouHaoBean.class );
                            // After the null check, status - 1 == 0 means the status is 1. Status
                            // 1 with a valid list shows content, while status 0, a null status or
                            // a null body shows the empty view.
                            if (systemLouHaoBean != null && systemLouHaoBean.getStatus() != null && systemLouHaoBean.getStatus() - 1 == 0 && ValidateUtil.isAbsList( systemLouHaoBean.getData() )) {
                                initAdapter(systemLouHaoBean.getData());
                                multipleStatusView.showContent();
                            } else {
                                multipleStatusView.showEmpty();
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            stopRefresh();
                            multipleStatusView.showError();
                            LogUtils.eTag( "楼号" , s );
                        }
                    });
        }
    }
    private void stopRefresh() {
        if (contentView != null) {
            if (contentView.isRefreshing()) {
                contentView.setRefreshing(false);
            }
        }
    }

    /**
     * The first result creates the adapter, its click handler and the layout manager. Later
     * results, such as a refresh, only swap the data, so the recycler is not rebuilt.
     */
    private void initAdapter(List<SystemLouHaoBean.DataDTO> list) {
        if (systemLouHaoAdapter == null) {
            systemLouHaoAdapter = new SystemLouHaoAdapter(list);
            systemLouHaoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CommonEvent commonEvent = new CommonEvent(CommonEventKey.SELECTED_SYSTEM_LOUCENG);
                    // The item is read from the adapter's current data, so after a refresh it
                    // comes from the newest list.
                    commonEvent.setObj(systemLouHaoAdapter.getData().get(position)); // 点击的楼号
                    EventBus.getDefault().post(commonEvent);
                    // Closes the picker once the choice has been posted.
                    onBackPressed();
                }
            });
            rvList.setLayoutManager( new LinearLayoutManager( this) );
            rvList.setAdapter( systemLouHaoAdapter );
        } else {
            systemLouHaoAdapter.setNewData(list);
            systemLouHaoAdapter.notifyDataSetChanged();
        }

    }




    /**
     * 启动该Activity的Bundle key
     */
    public class Extras {
        /**
         * Key for the serializable AgentListBean.DataBean that initExtras reads.
         */
        public final static String AGENT_DATA = "AgentData";
    }
}
