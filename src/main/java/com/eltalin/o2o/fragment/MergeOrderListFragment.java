/*
 * Shows the signed-in user's orders in a pull-to-refresh list with three filter tabs, and pages
 * through them using the creation time of the last loaded order. onCreateView inflates and wires
 * the views, then onViewCreated sets the title and tabs and starts the first load. initOrderList
 * fetches page one and passes it to initAdapter, which builds the adapter, header and empty-state
 * footer on first use and afterwards only swaps the data. Two tab bars, one inside the list header
 * and one floating above the list, share mType and mirror each other's selection. A request
 * counter shared by first-page and load-more callbacks makes any response from a superseded
 * request be ignored.
 */
package com.eltalin.o2o.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MergeOrderListHeaderView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.common.widget.fitnesstablayout.FitnessTabLayout;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.activity.order.OrderSearchActivity;
import com.eltalin.o2o.activity.order.PaotuiOrderListActivity;
import com.eltalin.o2o.adapter.MergeOrderListAdapter;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

public class MergeOrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private View mView;
    private RecyclerView mRecyclerViewOrderList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MergeOrderListAdapter mMergeOrderListAdapter;
    private FitnessTabLayout fragmentMergeorderlistFt;
    private MergeOrderListHeaderView mergeOrderListHeaderView;
    private MultipleStatusView multipleStatusView;//加载页面
    /**
     * Page size sent with every list request, both for the first page and for load-more.
     */
    private String size="10";
    /**
     * Filter code sent to the server; tab positions 0, 1 and 2 map to "0", "1" and "4", so the
     * value is not the tab index.
     */
    private String mType = "0";
    private ImageView imgPaotuiorder;
    /**
     * Handed to OrderUtils for pay, delete and refund actions so the list reloads page one after
     * the action completes.
     */
    private OrderUtils.OrderRefreshCallBack orderRefreshCallBack;
    private String cancelReason = "";
    private View mFooterView;
    private View mSearch;
    private TextView mSearchText;
    private TextView mTvStatusBar;
    private TextView mTvTitle;
    /**
     * Incremented only by initOrderList; each callback compares its captured value against it and
     * drops the response if a newer first-page load has started since.
     */
    private int mOrderListRequestId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mergeorderlist, container, false);
        // Created before initView so that it already exists when the adapter's child-click
        // handlers pass it to OrderUtils.
        orderRefreshCallBack = new OrderUtils.OrderRefreshCallBack() {
            @Override
            public void onRefresh() {
                initOrderList();
            }
        };
        initView();
        // Guarded because registering the same subscriber twice makes EventBus throw; the matching
        // unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every view used here has already been looked up by initView.
        initDatas();
        initListener();
    }

    private void initListener() {
        mRecyclerViewOrderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager1=recyclerView.getLayoutManager();
                if(layoutManager1 instanceof LinearLayoutManager){
                    LinearLayoutManager layoutManager= (LinearLayoutManager) layoutManager1;
                    //获取 RecyclerView 可见的第一个Item
                    layoutManager.findFirstVisibleItemPosition();
                    View firstView= layoutManager.findViewByPosition(0);

                    if(firstView!=null){
                        int top=firstView.getTop();
                        if((top+firstView.getHeight())<fragmentMergeorderlistFt.getHeight()){
                            fragmentMergeorderlistFt.setVisibility(View.VISIBLE);
                        }else {
                            fragmentMergeorderlistFt.setVisibility(View.INVISIBLE);
                        }
                    }

                }
            }
        });
        fragmentMergeorderlistFt.setOnItemSelectListener(new FitnessTabLayout.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                if(mergeOrderListHeaderView!=null){
                    mergeOrderListHeaderView.setTabSelect(position);
                }
                switch (position){
                    case 0:
                        mType = "0";
                        break;
                    case 1:
                        mType = "1";
                        break;
                    case 2:
                        mType = "4";
                        break;
                }
                // Reloads from the first page under the new filter; bumping the request id there
                // also discards any load-more still in flight for the old filter.
                initOrderList();
            }
        });
        imgPaotuiorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PaotuiOrderListActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initDatas() {
        mTvTitle.setText(com.eltalin.common.R.string.Tab_Order);
        initFloatTabDatas();
        initOrderList();
    }

    private void initFloatTabDatas() {
        String[] tabTitles = new String[]{getResources().getString(com.eltalin.common.R.string.All_orders),
                getResources().getString(com.eltalin.common.R.string.Comment),
                getResources().getString(com.eltalin.common.R.string.Reimburse)};

        fragmentMergeorderlistFt.setTabDatas(tabTitles);
    }

    /**
     * Set by the first list response, whether it succeeds or fails; until then setUserVisibleHint
     * does not trigger a refresh, so becoming visible does not duplicate the initial load.
     */
    private boolean mIsReadlyInitDatas = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes every time the fragment becomes visible to the user, but only once an initial
        // response has arrived.
        if (isVisibleToUser&&mIsReadlyInitDatas) {
            onRefresh();
        }
    }

    /**
     * 加载订单列表数据
     */
    private void initOrderList() {

        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            // Pre-increment so this request gets a fresh id that also invalidates earlier
            // first-page and load-more callbacks.
            final int requestId = ++mOrderListRequestId;
            ApiOrderActions.getOrderList("0", size, mType, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (requestId != mOrderListRequestId) {
                        return;
                    }
                    // Both callbacks set the ready flag and stop the spinner before anything else,
                    // so a failed load still allows refresh on visibility.
                    mIsReadlyInitDatas=true;
                    stopRefresh();
                    OrderListBean model = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                    // A response is used only when status is 1 and data is non-null; an empty data
                    // list still goes to initAdapter, which shows the empty footer.
                    if (1 == model.getStatus()&&model.getData()!=null) {
                        initAdapter(model.getData());
                        multipleStatusView.showContent();
                    } else {
                        ToastUtil.showToast(getActivity(), model.getError());
                        // The full-page error is shown only before any list exists; once the
                        // adapter is built, a failed refresh leaves the old list on screen with
                        // just a toast.
                        if(mMergeOrderListAdapter==null)
                        multipleStatusView.showError();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (requestId != mOrderListRequestId) {
                        return;
                    }
                    mIsReadlyInitDatas=true;
                    stopRefresh();
                    ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);
                    if(mMergeOrderListAdapter==null)
                    multipleStatusView.showError();
                }
            });
        } else {
            multipleStatusView.showNoLogin();
        }
    }

    /**
     * 加载更多订单列表数据
     */
    private void loadMoreOrderList() {
        final List<OrderListBean.DataBean> lists = mMergeOrderListAdapter.getData();
        String orderNo = ""+lists.get(lists.size() - 1).getCreateTime();
        // Captures the current id without incrementing it, so a refresh or tab change started
        // after this call makes its response be ignored.
        final int requestId = mOrderListRequestId;
        ApiOrderActions.getOrderList(orderNo,size, mType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (requestId != mOrderListRequestId) {
                    return;
                }
                OrderListBean model = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                if (1 == model.getStatus()&&model.getData()!=null) {
                    // A successful but empty page means there is nothing more to load, so paging
                    // ends; a non-1 status or a network failure marks the load as failed so the
                    // adapter can retry.
                    if (model.getData().size() > 0) {
                        mMergeOrderListAdapter.addData(model.getData());
                        mMergeOrderListAdapter.notifyDataSetChanged();
                        mMergeOrderListAdapter.loadMoreComplete();
                    }else{
                        mMergeOrderListAdapter.loadMoreEnd();
                    }
                } else {
                    mMergeOrderListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (requestId != mOrderListRequestId) {
                    return;
                }
                mMergeOrderListAdapter.loadMoreFail();
            }
        });
    }

    /**
     * The first call builds the adapter together with its header, footer and listeners, and
     * attaches it to the RecyclerView. Later calls only toggle and resize the footer and replace
     * the data, so the listeners and header are created once.
     */
    private void initAdapter(final List<OrderListBean.DataBean> list) {
        if (mMergeOrderListAdapter == null) {
            mMergeOrderListAdapter = new MergeOrderListAdapter(list);
            // Bound to mRecyclerViewOrderList so the adapter triggers loadMoreOrderList when the
            // user scrolls near the end.
            mMergeOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreOrderList();
                }
            },mRecyclerViewOrderList);

            mergeOrderListHeaderView=new MergeOrderListHeaderView(getContext());
            // Mirror of the floating tab listener: it selects the same position on the floating
            // bar, applies the same position-to-code mapping and reloads.
            mergeOrderListHeaderView.setOnTabItemSelectListener(new FitnessTabLayout.OnItemSelectListener() {
                @Override
                public void onItemSelect(int position) {
                    fragmentMergeorderlistFt.setTabSelect(position);
                    switch (position){
                        case 0:
                            mType = "0";
                            break;
                        case 1:
                            mType = "1";
                            break;
                        case 2:
                            mType = "4";
                            break;
                    }
                    initOrderList();
                }
            });

            mMergeOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the adapter's current data rather than the list passed to
                    // initAdapter, since setNewData and addData replace or extend it later.
                    OrderListBean.DataBean mDataBean = mMergeOrderListAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.tv_payment:
                            //立即支付
                            OrderUtils.handlePayment(getActivity(), mDataBean,orderRefreshCallBack);
                            break;

                        case R.id.tv_del:
                            //删除订单
                            OrderUtils.showDelOrderPopWindow(getActivity(), view, mDataBean.getOrderNo(),orderRefreshCallBack);
                            break;

                        case R.id.tv_editaddress:
                            //修改地址
                            MeUtils.gotoMyAddressList(getContext(), 4, GetTextUtil.getResText(getContext(), R.string.Edit_Order_PhoneAndAddress), "", mDataBean.getOrderNo());
                            break;
                        case R.id.tv_contact_name:
                            //联系商家
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mDataBean.getShopPhone()));
                            startActivity(intent);
                            break;

                        case R.id.tv_refund:
                            //申请退款
                            //0 不支持部分退款
                            //1 支持部分退款
                            if(SharePreferenceMethodUtils.getHasPartialRefund().equals("1") &&mDataBean.getGoods()!=null&&mDataBean.getGoods().size()>0){
                                Intent intent1 = new Intent(getActivity(), RefundActivity.class);
                                intent1.putExtra("goods",(Serializable) mDataBean.getGoods());
                                intent1.putExtra("orderNo", mDataBean.getOrderNo());
                                startActivity(intent1);
                            }else {
                                OrderUtils.showTuiKuanPopupWindow(getActivity(), mDataBean.getOrderNo(),orderRefreshCallBack);
                            }
                            break;
                        case R.id.tv_recyr_order:
                            //再次购买

                            OrderUtils.setHuoDong(getActivity(), Long.parseLong(mDataBean.getShopId() + ""), position, mMergeOrderListAdapter.getData());
                            break;
                        case R.id.tv_order_detail:
                            //订单详情
                            goToOrderDetail(mMergeOrderListAdapter.getData().get(position));
                            break;
                    }
                }
            });

            mMergeOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    goToOrderDetail(mMergeOrderListAdapter.getData().get(position));
                }
            });
            mMergeOrderListAdapter.addHeaderView(mergeOrderListHeaderView);
            // Footer that acts as the empty-state view; it is hidden whenever the list has items.
            mFooterView = View.inflate(getContext(), R.layout.item_mergeorder_empty, null);
            mMergeOrderListAdapter.addFooterView(mFooterView);
            if (list.size() > 0) {
                mFooterView.setVisibility(View.GONE);
            } else {
                mFooterView.setVisibility(View.VISIBLE);
                // Posted because on first creation the header has not been laid out yet and its
                // height would read as 0. The footer fills the space left below the header; for
                // example, a 1600 refresh layout and a 700 header give a 900 footer.
                mFooterView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams layoutParams = mFooterView.getLayoutParams();
                        layoutParams.height = mSwipeRefreshLayout.getHeight() - mergeOrderListHeaderView.getHeight();
                        mFooterView.setLayoutParams(layoutParams);
                    }
                });
            }
            mRecyclerViewOrderList.setAdapter(mMergeOrderListAdapter);

        } else {
            if (list.size() > 0) {
                mFooterView.setVisibility(View.GONE);
            } else {
                mFooterView.setVisibility(View.VISIBLE);
                // On later calls the views are already laid out, so the same height is set
                // directly without posting.
                ViewGroup.LayoutParams layoutParams = mFooterView.getLayoutParams();
                layoutParams.height = mSwipeRefreshLayout.getHeight() - mergeOrderListHeaderView.getHeight();
                mFooterView.setLayoutParams(layoutParams);
            }
            mMergeOrderListAdapter.setNewData(list);
            mMergeOrderListAdapter.notifyDataSetChanged();
            // Reattaches the adapter only if the RecyclerView no longer holds it.
            if (mRecyclerViewOrderList.getAdapter() != mMergeOrderListAdapter) {
                mRecyclerViewOrderList.setAdapter(mMergeOrderListAdapter);
            }
        }

    }


    /**
     * Group orders, where orderType is 16, open GroupOrderActivity; every other order, including
     * one with a null orderType, goes through OrderUtils with its status.
     */
    private void goToOrderDetail(OrderListBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        if (dataBean.getOrderType() != null && dataBean.getOrderType().intValue() == 16) {
            Intent goupIntent = new Intent(getContext(), GroupOrderActivity.class);
            goupIntent.putExtra("orderNo", dataBean.getOrderNo());
            startActivity(goupIntent);
        }else{
            OrderUtils.gotoOrderListDetail(getActivity(), dataBean.getOrderNo(), dataBean.getOrderStatus(), false);
        }

    }

    private void initView() {
        mRecyclerViewOrderList = (RecyclerView) mView.findViewById(R.id.fragment_mergeorderlist_rv);
        mRecyclerViewOrderList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The refresh layout's id comes from a different module's R class than the other views.
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(com.eltalin.signin.R.id.content_view);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSearch = (RelativeLayout) mView.findViewById(R.id.rl_search);
        mSearchText = (TextView) mView.findViewById(R.id.text_search_order);
        mSearch.setOnClickListener(this);

        mTvStatusBar = (TextView) mView.findViewById(R.id.tv_view);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_main_title);
        // The extra status-bar view is shown only when the stored banner show type is exactly "1".
        if("1".equals(SharePreferenceMethodUtils.getUserBannerShowType())){
            mTvStatusBar.setVisibility(View.VISIBLE);
        }else {
            mTvStatusBar.setVisibility(View.GONE);
        }

        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        multipleStatusView.setOnLoginClickListener(new MultipleStatusView.OnLoginClickListener() {
            @Override
            public void onClickLogin() {
                LoginUtils.gotoLogin(getActivity());
            }
        });
        // Loading state until the first response; it is replaced by content, error or no-login in
        // initOrderList.
        multipleStatusView.showLoading();
        fragmentMergeorderlistFt= (FitnessTabLayout) mView.findViewById(R.id.fragment_mergeorderlist_ft);

        vStatusbar=mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();

        //跑腿订单
        String hasPaotui= SharePreferenceMethodUtils.getHasPaotui();
        imgPaotuiorder= (ImageView) mView.findViewById(R.id.img_paotuiorder);
        // The errand-order entry icon is loaded and shown only when the stored flag is "1";
        // otherwise it stays hidden and its click handler never fires.
        if(ValidateUtil.isNotNull(hasPaotui)&&hasPaotui.equals("1")){
            Glide.with(getContext()).load("http://cdn.example/xcx//images/other/icon-h6-5.png").into(imgPaotuiorder);
            imgPaotuiorder.setVisibility(View.VISIBLE);
        }else{
            imgPaotuiorder.setVisibility(View.GONE);
        }


    }

    /**
     * Called only from the first-page callbacks; load-more does not use the spinner.
     */
    private void stopRefresh() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Also used by the retry button and by visibility changes. The header refresh is skipped until
     * the first successful load has created the header.
     */
    @Override
    public void onRefresh() {
        if(mergeOrderListHeaderView!=null){
            mergeOrderListHeaderView.preferenceShopRefresh();
        }
        initOrderList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * EventBus 2.x calls methods named onEventMainThread on the main thread, so the list can be
     * reloaded here directly. Login and logout are handled too, so the no-login page and the list
     * swap without a manual refresh.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.LOGIN:
            case CommonEventKey.LOGOUT:
            case CommonEventKey.ORDER_REFRESH:
            case CommonEventKey.EVALUATEORDER:
                // 这些事件都需要刷新订单列表
                initOrderList();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.rl_search:
            Intent intent = new Intent(getContext(),
                    OrderSearchActivity.class);
            getActivity().startActivity(intent);
            break;
        default:
            break;
        }
    }
}
