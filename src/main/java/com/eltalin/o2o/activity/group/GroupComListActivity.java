/*
 * Shows a shop's comments with pull-to-refresh and scroll-to-load paging. The shop id comes from
 * the "shopID" extra. getEvaluate sends a createTime cursor, replaces the list when isMore is 0
 * and appends when it is 1, and then moves the cursor to the last comment's createTime. dataBean
 * is the same list the ShopComAdapter displays, so it is changed in place and the adapter is then
 * notified. onRefresh resets the cursor to "0" and reloads, while onLoad defers to loadMore, which
 * pages only while the cursor matches the last item.
 */
package com.eltalin.o2o.activity.group;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.utils.ValidateUtil;
import com.common.view.LoadListView;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MySwipeRefreshLayout;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.adapter.ShopComAdapter;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class GroupComListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadListView.ILoadListener {

    @BindView(R.id.lv_comment)
    LoadListView lvComment;
    @BindView(R.id.sr_manage)
    MySwipeRefreshLayout mSwipeLayout;
    @BindView(com.eltalin.common.R.id.tv_title)
    TextView tvTitle;
    /**
     * Backing list handed to ShopComAdapter; replacing it would disconnect the adapter, so it is
     * only cleared and appended to.
     */
    private List<EvaluateListBean.DataBean> dataBean = new ArrayList<>();
    private String shopID = "";
    /**
     * Paging cursor sent with each request. It is "0" for the first page and afterwards the last
     * loaded comment's createTime as text.
     */
    private String createTime = "0";
    private View noDataView;
    private ShopComAdapter shopComAdapter;


    public class EXTRA_CODE {
        public static final String S_SHOPID = "shopID";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_comment);
        // Binding comes before initView because initView uses the bound list, swipe layout and
        // title views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        tvTitle.setText("评论列表");
        noDataView = View.inflate(mContext, R.layout.fragment_home_no_shop_v2, null);
        lvComment.setInterface(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(com.eltalin.common.R.color.holo_blue_bright,
                com.eltalin.common.R.color.holo_green_light, com.eltalin.common.R.color.holo_orange_light,
                com.eltalin.common.R.color.holo_red_light);

        shopComAdapter = new ShopComAdapter(this, this, dataBean);
        lvComment.setAdapter(shopComAdapter);
    }

    @Override
    public void initData() {
        shopID = getIntent().getStringExtra(EXTRA_CODE.S_SHOPID);
        getEvaluate(0);
    }

    private void getEvaluate(final int isMore) {
        // Without a shop id no request is made, so the list stays empty and the no-data header is
        // never added.
        if (ValidateUtil.isNull(shopID)) {
            return;
        }
        ApiHomeActions.getShopCommentAdd(shopID, createTime, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                DebugUtils.print("" + response.result.toString());
                EvaluateListBean evaluateListBean = new Gson().fromJson(response.result, EvaluateListBean.class);
                // Only status 1 with a data list counts as success; anything else shows the
                // server's error text as a toast.
                if (1 == evaluateListBean.getStatus().intValue() && evaluateListBean.getData() != null) {
                    if (isMore == 0) {
                        dataBean.clear();
                    }
                    if (ValidateUtil.isAbsList(evaluateListBean.getData())) {
                        dataBean.addAll(evaluateListBean.getData());
                        // Example: if the last loaded comment has createTime 1650, createTime
                        // becomes "1650" and the next page request sends it.
                        createTime = dataBean.get(dataBean.size() - 1).getCreateTime() + "";
                    }
                    if (dataBean.size() > 0) {
                        lvComment.removeHeaderView(noDataView);
                    } else {
                        // The header is removed before it is added, so the no-data view is never
                        // attached twice.
                        lvComment.removeHeaderView(noDataView);
                        lvComment.addHeaderView(noDataView);
                    }
                    // A page with no rows hides the load footer, which ends scroll loading.
                    if (evaluateListBean.getData().size() <= 0)
                        lvComment.setFooterGone();
                    shopComAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(mContext, evaluateListBean.getError());
                }
                // Both callbacks stop the refresh spinner and the list's loading state, so a
                // failed request does not leave either running.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                lvComment.loadComplete();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext,
                        getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                lvComment.loadComplete();
            }
        });

    }

    @OnClick(R.id.img_left)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        createTime = "0";
        getEvaluate(0);
    }

    @Override
    public void onLoad() {
        // loadMore runs 10 ms later through a Handler on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        }, 10);
    }

    private void loadMore() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty list makes load-more do nothing.
                if (dataBean != null && dataBean.size() > 0) {
                    // More is requested only while the cursor equals the last row's createTime as
                    // text, which holds after each successful page. Right after onRefresh sets it
                    // to "0" and before the reload arrives, they differ, so a "no more" toast
                    // shows and the footer is hidden.
                    if (createTime.equalsIgnoreCase(dataBean.get(dataBean.size() - 1).getCreateTime() + "")) {
                        createTime = dataBean.get(dataBean.size() - 1).getCreateTime() + "";
                        getEvaluate(1);
                    } else {
                        ToastUtil.showToast(mContext, com.eltalin.common.R.string.nomore_loading);
                        lvComment.loadComplete();
                        lvComment.setFooterGone();
                    }
                }
            }
        });


    }

    @Override
    public void onScrollStateChanged(AbsListView arg0) {

    }
}
