/*
 * Shows a shop's comments as a list that grows page by page. onCreate wires the views, reads the
 * shop id from the launching intent and fetches the first page. Pull-down (onRefresh) clears the
 * list and fetches again from cursor "0", and pull-up (onLoad) fetches the page after the last
 * comment shown. Every fetch goes through getEvaluate, whose callback appends to the dataBeen list
 * behind the adapter and stops both the header and footer animations.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.EvaluateListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ybao.pullrefreshview.layout.BaseFooterView;
import com.ybao.pullrefreshview.layout.BaseHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表
 */

public class EvaluateActivity extends BaseActivity implements View.OnClickListener, BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {
    private TextView tv_back;
    private TextView tv_main_title;
    private ListView listview;
    private String shopId;  //商家id
    /**
     * Paging cursor sent to the server: "0" asks for the first page, otherwise it holds the
     * creation time of the last comment already shown.
     */
    private String createTime = "0"; //上一页最后一条评论的创建时间
    private BaseHeaderView headerView;
    private BaseFooterView footerView;
    /**
     * Backing list shared with evaluateListAdapter; it is only appended to or cleared, never
     * reassigned, so the adapter keeps reading the same object.
     */
    private List<EvaluateListBean.DataBean> dataBeen = new ArrayList<>();
    private EvaluateListAdapter evaluateListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // initView must run before getEvaluate because the request callback uses the adapter and
        // both indicator views, and initData must run first so shopId is set.
        initView();
        initData();
        getEvaluate();
    }

    private void getEvaluate() {
        if (shopId == null) {
            return;
        }
        if (createTime == null) {
            createTime = "0";
        }
        // Responses are appended rather than replacing the list; onRefresh is what empties it
        // before asking for page one.
        ApiHomeActions.getShopCommentAdd(shopId, createTime, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("" + responseInfo.result.toString());
                Gson gson = new Gson();
                EvaluateListBean evaluateListBean = gson.fromJson(responseInfo.result, EvaluateListBean.class);
                if (1 == evaluateListBean.getStatus()) {
                    dataBeen.addAll(evaluateListBean.getData());
                    evaluateListAdapter.notifyDataSetChanged();

                } else {
                    ToastUtil.showToast(EvaluateActivity.this, evaluateListBean.getError());
                }
                // Both indicators are stopped because getEvaluate does not know whether a refresh
                // or a load started the request.
                headerView.stopRefresh();
                footerView.stopLoad();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                headerView.stopRefresh();
                footerView.stopLoad();
                ToastUtil.showToast(EvaluateActivity.this, getResources().getString(R.string.Network_connection_error));
            }
        });

    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        listview = (ListView) findViewById(R.id.listview);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        tv_main_title.setText(getResources().getString(R.string.evaluate));

        headerView = (BaseHeaderView) findViewById(R.id.header_notice);
        footerView = (BaseFooterView) findViewById(R.id.footer_notice);
        headerView.setOnRefreshListener(EvaluateActivity.this);
        footerView.setOnLoadListener(EvaluateActivity.this);

        evaluateListAdapter = new EvaluateListAdapter(mContext, EvaluateActivity.this, dataBeen);
        listview.setAdapter(evaluateListAdapter);
    }

    @Override
    public void initData() {
        shopId = getIntent().getStringExtra("shopId");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        this.footerView = footerView;
        if (dataBeen.size() > 0) {
            // The last item's creation time becomes the cursor: if the last shown comment has
            // createTime 1700, the next request sends "1700" and its comments are added below.
            createTime = dataBeen.get(dataBeen.size() - 1).getCreateTime() + "";
            getEvaluate();
        } else {
            // With nothing loaded there is no cursor to continue from, so only a message is shown
            // and the footer is stopped.
            ToastUtil.showToast(this, getResources().getString(R.string.no_more_messages));
            this.footerView.stopLoad();
        }
    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        this.headerView = headerView;
        // Resetting the cursor and clearing the list first makes the refreshed first page replace
        // the old content instead of being appended after it.
        createTime = "0";
        if (dataBeen != null && dataBeen.size() > 0) {
            dataBeen.clear();
            evaluateListAdapter.notifyDataSetChanged();
        }
        getEvaluate();
    }
}
