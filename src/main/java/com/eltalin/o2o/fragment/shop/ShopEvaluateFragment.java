/*
 * Shows a shop's reviews in a list with pull-to-refresh and load-more, using the creation time of
 * the last loaded review as the paging cursor. When the lazy base calls onLoadData, getEvaluate
 * requests reviews for shopId with createTime, parses the JSON with Gson, and appends to dataBeen,
 * the list the adapter reads from. It then refreshes the adapter and empty view and stops the
 * header and footer spinners. Refresh resets the cursor to "0" and clears the list first;
 * load-more sets the cursor from the last item. onCreateView must run before any request, since
 * the callbacks use the views and adapter it sets up.
 */
package com.eltalin.o2o.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.EvaluateListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ybao.pullrefreshview.layout.BaseFooterView;
import com.ybao.pullrefreshview.layout.BaseHeaderView;

import java.util.ArrayList;
import java.util.List;

public class ShopEvaluateFragment extends LazyFragment implements View.OnClickListener, BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener, ScrollableHelper.ScrollableContainer{


    /**
     * Hands the review list to the scroll container; this is null until onCreateView has run.
     */
    @Override
    public View getScrollableView() {
        return listview;
    }

    private ListView listview;
    private BaseHeaderView headerView;
    private BaseFooterView footerView;
    private RelativeLayout rl_empty;
    private View view;
    /**
     * Paging cursor sent with each request; "0" is used for the first page.
     */
    private String createTime = "0";
    private EvaluateListAdapter evaluateListAdapter;
    /**
     * Same list instance the adapter displays, so changes here must be followed by
     * notifyDataSetChanged.
     */
    private List<EvaluateListBean.DataBean> dataBeen = new ArrayList<>();
    private String shopId;

    /**
     * Used when the system re-creates the fragment. shopId is then null and nothing loads;
     * AgentHomeActivity removes such a page and shows one made with the constructor below.
     */
    public ShopEvaluateFragment() {
    }

    /**
     * The id is kept as text by string concatenation; a null Long gives the text "null" rather
     * than null.
     */
    public ShopEvaluateFragment(Long shopId) {
        this.shopId = shopId+"";
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_evaluate, container, false);
        initView();
        return view;
    }




    @Override
    protected void onLoadData() {
        getEvaluate();
    }

    @Override
    protected void onStopLoadData() {

    }

    @Override
    public void onClick(View v) {
    }

    private void getEvaluate() {
        if (shopId == null) {
            return;
        }
        // A missing cursor falls back to "0", the first-page value.
        if (createTime == null) {
            createTime = "0";
        }
        ApiHomeActions.getShopCommentAdd(shopId, createTime, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("" + responseInfo.result.toString());
                Gson gson = new Gson();
                EvaluateListBean evaluateListBean = gson.fromJson(responseInfo.result, EvaluateListBean.class);
                // Status 1 is the success case; results are appended, never replacing the list, so
                // a refresh depends on onRefresh clearing it first.
                if (1 == evaluateListBean.getStatus()) {
                    dataBeen.addAll(evaluateListBean.getData());
                    // The empty view shows only when the list is still empty after appending, so
                    // an empty later page leaves earlier reviews visible.
                    if (dataBeen == null || dataBeen.size() == 0) {
                        rl_empty.setVisibility(View.VISIBLE);
                    } else {
                        rl_empty.setVisibility(View.GONE);
                    }
                    evaluateListAdapter.notifyDataSetChanged();
                } else {
                    // On any other status the empty view is shown and the server's error text is
                    // toasted, even if reviews are already listed.
                    rl_empty.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(getActivity(), evaluateListBean.getError());
                }
                headerView.stopRefresh();
                footerView.stopLoad();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                headerView.stopRefresh();
                footerView.stopLoad();
                // getResources on a detached fragment throws, so the toast is skipped once the
                // fragment is no longer added.
                if (isAdded()) {
                    ToastUtil.showToast(getActivity(), getResources()
                            .getString(com.eltalin.common.R.string.Network_connection_error));
                }
            }
        });
    }

    public void initView() {
        listview = view.findViewById(R.id.listview);
        headerView = view.findViewById(R.id.header_notice);
        footerView = view.findViewById(R.id.footer_notice);
        rl_empty = view.findViewById(R.id.rl_empty);
        headerView.setOnRefreshListener(this);
        footerView.setOnLoadListener(this);
       // The adapter gets the dataBeen instance itself, which is why appends and clears show after
       // notifyDataSetChanged.
       evaluateListAdapter = new EvaluateListAdapter(getActivity(),getActivity(),dataBeen);
        listview.setAdapter(evaluateListAdapter);
    }

    @Override
    public void onLoad(BaseFooterView footerView) {
        // Keeps the footer passed in so the request callback stops this footer's spinner.
        this.footerView = footerView;
        if(dataBeen.size()>0){
            // E.g. a last review with createTime 1700000000 makes the cursor "1700000000" for the
            // next request.
            createTime = dataBeen.get(dataBeen.size() - 1).getCreateTime() + "";
            getEvaluate();
        }else{
            // With nothing loaded there is no cursor, so this toasts "no more information" and
            // stops the footer without a request.
            ToastUtil.showToast(getActivity(),"没有更多信息了！！！");
            this.footerView.stopLoad();
        }

    }

    @Override
    public void onRefresh(BaseHeaderView headerView) {
        this.headerView = headerView;
        // Resetting the cursor and clearing the list keeps the appended first page from
        // duplicating older rows.
        createTime = "0";
        if (dataBeen != null && dataBeen.size() > 0) {
            dataBeen.clear();
            evaluateListAdapter.notifyDataSetChanged();
        }
        getEvaluate();
    }
}
