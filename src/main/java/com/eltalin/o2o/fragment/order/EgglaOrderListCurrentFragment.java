/*
 * Shows the signed-in user's current orders in a paged, pull-to-refresh list and handles the
 * buttons on each order row. initOrderList reloads page one on resume, pull-to-refresh, retry and
 * filter change, and after a delete, receipt confirmation or refund request succeeds.
 * loadMoreOrderList appends later pages through the adapter's load-more hook. Both loaders share
 * mPage and isZq, so each request uses the current page and filter. The adapter is built once, on
 * the first successful load, and later loads only replace its data. Reordering first runs
 * setHuoDong, which caches the shop's live promotions, and then recurOrder, which turns the tapped
 * order into cart items.
 */
package com.eltalin.o2o.fragment.order;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.common.view.RefundPop;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.adapter.UbuyOrderListAdapter;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.ShopEvaluateUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the refresh listener itself, so a swipe gesture reaches onRefresh and takes the same
 * page-one reload path as every other refresh.
 */
public class EgglaOrderListCurrentFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    private MultipleStatusView multipleStatusView;
    private RecyclerView egglaFragmentOrderlistcurrentRv;
    private SwipeRefreshLayout contentView;
    /**
     * One-based number of the last page requested. A full reload resets it to 1, each load-more
     * raises it before sending, and a failed load-more lowers it again so it matches the last page
     * actually shown.
     */
    private int mPage = 1;
    /**
     * Stays null until the first successful load with a non-null list. Whether it is null also
     * decides if a failed reload shows the error screen or keeps the rows already on screen.
     */
    private BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> mMergeOrderListAdapter;
    /**
     * Filter sent as the third argument of every list request. It starts at 2 and changes only
     * through changeZQRefresh.
     */
    private int isZq = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eggla_fragment_orderlistcurrent, container, false);
        // Views are looked up here, before the view is returned, so they exist when onResume
        // triggers the first request.
        initView();
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes the list show changes made in screens opened from it,
        // such as payment, detail or refund, once the user comes back.
        initOrderList();
    }

    private void initView() {
        // The RecyclerView id is taken from another module's R class, not this module's.
        egglaFragmentOrderlistcurrentRv = mView.findViewById(com.eltalin.signin.R.id.content_view);
        contentView = mView.findViewById(R.id.eggla_fragment_orderlistcurrent_srf);
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        contentView.setOnRefreshListener(this);
        // The loading state stays until the first response replaces it with the content, empty,
        // error or not-logged-in view.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initOrderList();
            }
        });

        multipleStatusView.setOnLoginClickListener(new MultipleStatusView.OnLoginClickListener() {
            @Override
            public void onClickLogin() {
                LoginUtils.gotoLogin(getActivity());
            }
        });
    }

    /**
     * 切换自取配送订单
     */
    public void changeZQRefresh(int isZq){
        // The new filter is stored before the reload, so page one and every later load-more use
        // it.
        this.isZq=isZq;
        initOrderList();
    }

    private void initOrderList() {
        // The stored access token is the login check. Without one, no request is sent.
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            // Reset before the request, so the next load-more asks for page 2.
            mPage = 1;
            // Page size is 10. The page and filter are sent as strings built by concatenating with
            // an empty string.
            ApiOrderActions.getCurrentOrderList("10", "" + (mPage),""+isZq, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("Eggla订单",responseInfo.result);
                    // The spinner is stopped before parsing, so it ends whatever status the reply
                    // carries.
                    stopRefresh();
                    OrderListBean cb = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                    // Status 1 with a non-null list counts as success. An empty list still goes
                    // through initAdapter, which clears the old rows, and then the empty view is
                    // shown.
                    if (1 == cb.getStatus() && cb.getData() != null) {
                        initAdapter(cb.getData());
                        if (cb.getData().size() > 0) {
                            multipleStatusView.showContent();
                        } else {
                            multipleStatusView.showEmpty();
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), cb.getError());
                        // If rows are already on screen, only the toast appears and the old list
                        // stays. The error view is used only when nothing has ever loaded.
                        if (mMergeOrderListAdapter == null) {
                            multipleStatusView.showError();
                        }
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    stopRefresh();
                    ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);
                    if (mMergeOrderListAdapter == null) {
                        multipleStatusView.showError();
                    }
                }
            });
        } else {
            stopRefresh();
            // When no one is signed in, any pull spinner is stopped and the login prompt is shown.
            // Its button leads to LoginUtils.gotoLogin.
            multipleStatusView.showNoLogin();
        }
    }

    private void stopRefresh() {
        // Clears the spinner only while it is active. Both the success and failure paths of a full
        // reload call this.
        if (contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }

    /**
     * Only the adapter's load-more listener calls this. That listener exists only after
     * initAdapter has created the adapter, so the adapter is non-null here.
     */
    private void loadMoreOrderList() {
        // Raised before the request. For example, after page 1 has loaded this asks for page 2. If
        // that fails, the page goes back to 1, so a retry asks for 2 again.
        mPage = mPage + 1;
        ApiOrderActions.getCurrentOrderList("10", "" + (mPage),""+isZq, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OrderListBean cb = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                if (1 == cb.getStatus() && cb.getData() != null) {
                    // A non-empty page is appended and load-more is marked complete, so scrolling
                    // can ask for the next page. An empty page ends paging with loadMoreEnd.
                    if (cb.getData().size() > 0) {
                        mMergeOrderListAdapter.addData(cb.getData());
                        mMergeOrderListAdapter.notifyDataSetChanged();
                        mMergeOrderListAdapter.loadMoreComplete();
                    } else {
                        mMergeOrderListAdapter.loadMoreEnd();
                    }
                } else {
                    // A non-success status ends paging and moves the page counter back to the last
                    // page that was actually appended.
                    mMergeOrderListAdapter.loadMoreEnd();
                    --mPage;
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // loadMoreFail shows the adapter's failure footer. Lowering the page makes the
                // next attempt request the same page again.
                mMergeOrderListAdapter.loadMoreFail();
                --mPage;
            }
        });
    }

    /**
     * The first call builds the adapter, wires its listeners and attaches it to the RecyclerView.
     * Later calls only swap the data. The listeners read rows from the adapter at click time, so
     * they always see the current list.
     */
    private void initAdapter(List<OrderListBean.DataBean> orderList) {
        if (mMergeOrderListAdapter == null) {
            mMergeOrderListAdapter = new UbuyOrderListAdapter(orderList);
            mMergeOrderListAdapter.setLoadMoreView(new MLoadMoreView());
            mMergeOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreOrderList();
                }
            }, egglaFragmentOrderlistcurrentRv);

            mMergeOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row is taken by position from the adapter's current data, and each
                    // button below acts on it.
                    final OrderListBean.DataBean orderDesInfo = mMergeOrderListAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.tv_del:
                            // Deleting goes through a confirmation popup; delOrder runs only when
                            // the user confirms.
                            showClassPopWindow(view, orderDesInfo.getOrderNo());
                            break;
                        case R.id.tv_order_detail:
                            goToOrderDetail(mMergeOrderListAdapter.getData().get(position));
                            break;
                        case R.id.tv_payment:
                            // Status 1 leads to gotoPay and 9 to gotoEvaluate. Statuses 19 and 29
                            // send finishOrder, and 51 sends it only when isZiQu is 3. Any other
                            // status does nothing.
                            int orderStatus = orderDesInfo.getOrderStatus();
                            switch (orderStatus) {
                                case 1:
                                    //去付款
                                    String goodsType = "";
                                    // Order type is a boxed value, so it is null-checked before
                                    // the comparison. Type 16 is treated as a group order here and
                                    // in the row click, and only then is goodsType "group" passed.
                                    if (orderDesInfo.getOrderType() != null && 16 == orderDesInfo.getOrderType()) {
                                        goodsType = "group";
                                    }
                                    // The order number, total price and creation time are passed
                                    // as strings. The two remaining arguments are passed as null.
                                    JumpUtil.gotoPay(getContext(), orderDesInfo.getOrderNo() + "", orderDesInfo.getTotalPrice() + "", null, goodsType, orderDesInfo.getCreateTime() + "", null);
                                    break;
                                case 9:
                                    //评价订单
                                    if (!getContext().getPackageName().equals("com.eltalin.xiyandaojia")){
                                        ShopEvaluateUtils.gotoEvaluate(getContext(), orderDesInfo.getOrderNo() + "");
                                    }
                                    break;
                                case 19:
                                case 29:
                                    //确认收货
                                    if (TextUtils.isEmpty(orderDesInfo.getOrderNo())) {
                                        return;
                                    }
                                    ApiOrderActions.finishOrder(orderDesInfo.getOrderNo(), new RequestCallBack<String>() {
                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            CommonRequestResultBean cb = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                                            if (1 == cb.getStatus()) {
                                                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Confirm_success);
                                                // On success the list reloads from page one, so the
                                                // row shows the server's updated state.
                                                initOrderList();
                                            } else {
                                                ToastUtil.showToast(getActivity(), cb.getError());
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException e, String s) {
                                            NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
                                        }
                                    });
                                    break;
                                case 51:
                                    // isZiQu is null-checked before unboxing, and 3 minus it
                                    // equals 0 only when it is exactly 3. The request matches the
                                    // 19/29 branch, but an empty order number is simply skipped
                                    // here.
                                    if (null != orderDesInfo.getIsZiQu() && 3 - orderDesInfo.getIsZiQu() == 0) {
                                        //确认收货
                                        if (ValidateUtil.isNotNull(orderDesInfo.getOrderNo())) {
                                            ApiOrderActions.finishOrder(orderDesInfo.getOrderNo(), new RequestCallBack<String>() {
                                                @Override
                                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                                    CommonRequestResultBean cb = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                                                    if (1 == cb.getStatus()) {
                                                        ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Confirm_success);
                                                        initOrderList();
                                                    } else {
                                                        ToastUtil.showToast(getActivity(), cb.getError());
                                                    }
                                                }

                                                @Override
                                                public void onFailure(HttpException e, String s) {
                                                    NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
                                                }
                                            });
                                        }
                                    }
                                    break;
                            }
                            break;
                        case R.id.tv_recyr_order:
                            // A group order (type 16) whose first goods entry has a goodsId is
                            // reordered through the group flow, using only that first item. Every
                            // other order falls through to setHuoDong.
                            if (orderDesInfo.getOrderType() != null && 16 == orderDesInfo.getOrderType() && ValidateUtil.isAbsList(orderDesInfo.getGoods()) && orderDesInfo.getGoods().get(0) != null && orderDesInfo.getGoods().get(0).getGoodsId() != null) {
                                JumpUtil.groupRecurOrder(getContext(), orderDesInfo.getShopId() + "", orderDesInfo.getGoods().get(0).getGoodsId() + "", orderDesInfo.getShopName());
                                return;
                            }
                            // The shop id becomes a long by parsing its string form. The promotion
                            // refresh runs first and then calls recurOrder with this same
                            // position.
                            setHuoDong(Long.parseLong(orderDesInfo.getShopId() + ""), position);
                            break;
                        case R.id.tv_refund://退款
                            // Order numbers containing "P" always use the reason popup. Other
                            // orders open the partial-refund screen only when the stored flag is
                            // "1" and the order has goods; otherwise they use the popup too.
                            if (ValidateUtil.isNotNull(orderDesInfo.getOrderNo()) && orderDesInfo.getOrderNo().contains("P")) {
                                showClassPopupWindow(orderDesInfo.getOrderNo());
                            } else {
                                if (SharePreferenceMethodUtils.getHasPartialRefund().equals("1") && orderDesInfo.getGoods() != null && orderDesInfo.getGoods().size() > 0) {//支持部分退款且有商品时跳转退款列表
                                    Intent intent = new Intent(getActivity(), RefundActivity.class);
                                    // The goods list is cast to Serializable so it fits an intent
                                    // extra. RefundActivity receives it together with the order
                                    // number.
                                    intent.putExtra("goods", (Serializable) orderDesInfo.getGoods());
                                    intent.putExtra("orderNo", orderDesInfo.getOrderNo());
                                    startActivity(intent);
                                } else {
                                    showClassPopupWindow(orderDesInfo.getOrderNo());
                                }
                            }
                            break;
                        case R.id.tv_contact_name:
                            // ACTION_DIAL opens the dialer with the shop's number filled in but
                            // does not place the call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderDesInfo.getShopPhone()));
                            startActivity(intent);
                            break;
                    }
                }
            });

            // Tapping a row leads to the same places as the detail button: GroupOrderActivity for
            // type 16, and the OrderUtils detail screen for everything else.
            mMergeOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OrderListBean.DataBean dataBean = mMergeOrderListAdapter.getData().get(position);
                    if (dataBean.getOrderType() != null && dataBean.getOrderType() - 16 == 0) {
                        Intent intent1 = new Intent(getContext(), GroupOrderActivity.class);
                        intent1.putExtra("orderNo", dataBean.getOrderNo());
                        startActivity(intent1);
                    } else {
                        OrderUtils.gotoOrderListDetail(getActivity(), dataBean.getOrderNo(), dataBean.getOrderStatus(),false);
                    }
                }
            });
            // The layout manager and adapter are attached only here, when the adapter is first
            // created.
            egglaFragmentOrderlistcurrentRv.setLayoutManager(new LinearLayoutManager(getContext()));
            egglaFragmentOrderlistcurrentRv.setAdapter(mMergeOrderListAdapter);
        } else {
            // setNewData replaces the whole list, which also drops any pages that load-more had
            // appended.
            mMergeOrderListAdapter.setNewData(orderList);
            mMergeOrderListAdapter.notifyDataSetChanged();
        }

    }

    private void goToOrderDetail(OrderListBean.DataBean orderDesInfo) {
        // A null row leaves the method without opening any screen.
        if (orderDesInfo == null) {
            return;
        }
        if (orderDesInfo.getOrderType() != null && orderDesInfo.getOrderType() - 16 == 0) {
            Intent intent = new Intent(getContext(), GroupOrderActivity.class);
            intent.putExtra("orderNo", orderDesInfo.getOrderNo());
            startActivity(intent);
        } else {
            OrderUtils.gotoOrderListDetail(getActivity(), orderDesInfo.getOrderNo(), orderDesInfo.getOrderStatus(),false);
        }

    }


    //确定删除订单
    private void showClassPopWindow(View view1, String orderNo) {
        // Inflated without a parent because the PopupWindow hosts the view.
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_out, null);
        // -1 means match parent for both width and height, so the popup covers the window. Passing
        // true makes it focusable.
        final PopupWindow sortPopupWindow = new PopupWindow(popView, -1, -1, true);
        sortPopupWindow.setTouchable(true);
        // This empty drawable is replaced below by a half-transparent black color, which dims the
        // screen behind the dialog.
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Tapping anywhere on the popup's root view dismisses it the same way cancel does.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's normal handling.
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        TextView tv_sure = (TextView) popView.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除订单
                sortPopupWindow.dismiss();
                // The popup is dismissed before the request. On success delOrder reloads the list;
                // otherwise it shows a toast.
                delOrder(orderNo);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消删除
                sortPopupWindow.dismiss();
            }
        });
        // The popup is centred in the window of the clicked view. That view only supplies the
        // window to show it in.
        sortPopupWindow.showAtLocation(view1, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends the delete request. Status 1 reloads page one, another status shows the server's
     * error, and a network failure shows the shared network message.
     */
    private void delOrder(String orderNo) {
        ApiOrderActions.deleteOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean cb = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == cb.getStatus()) {
                    initOrderList();
                } else {
                    ToastUtil.showToast(getActivity(), cb.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Fetches the shop's promotions and turns every rule of each active promotion into a
     * GameRuleBean row. It then replaces this shop's cached rows and starts the reorder. Status 1
     * and network failure both lead to recurOrder, but any other status stops here without
     * reordering.
     */
    private void setHuoDong(final Long shopId, final int position) {
        //缓存最新的活动信息
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("店铺活动  " + responseInfo.result.toString());
                ShopGameBeanV2 activityInfoBean = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (1 == activityInfoBean.getStatus()) {
                    List<GameRuleBean> activition = new ArrayList<>();
                    for (int i = 0; i < activityInfoBean.getData().size(); i++) {
                        if (activityInfoBean.getData().get(i) != null) {
                            // A promotion is active when start is at or before now and end is at
                            // or after now, both in milliseconds. For example, with start 1000,
                            // end 2000 and now 2000, the promotion is kept.
                            Long timeSamp = System.currentTimeMillis();
                            if (activityInfoBean.getData().get(i).getStartTime() <= timeSamp && activityInfoBean.getData().get(i).getEndTime() >= timeSamp) {
                                // Each non-null rule of an active promotion gives one row, and a
                                // null rule list gives none. Two active promotions with 3 and 2
                                // rules give 5 rows.
                                for (int b = 0; activityInfoBean.getData().get(i).getRuleList() != null && b < activityInfoBean.getData().get(i).getRuleList().size(); b++) {
                                    if (activityInfoBean.getData().get(i).getRuleList().get(b) != null) {
                                        GameRuleBean platFormBean = new GameRuleBean();
                                        // Promotion-level fields are copied onto every rule row,
                                        // so each row stands alone in the cache.
                                        platFormBean.sethId(activityInfoBean.getData().get(i).getId());
                                        platFormBean.setBossType(activityInfoBean.getData().get(i).getBossType());
                                        platFormBean.setGameType(activityInfoBean.getData().get(i).getGameType());
                                        platFormBean.setStartTime(activityInfoBean.getData().get(i).getStartTime());
                                        platFormBean.setEndTime(activityInfoBean.getData().get(i).getEndTime());
                                        platFormBean.setCanEnjoyTimes(activityInfoBean.getData().get(i).getCanEnjoyTimes());
                                        platFormBean.setHname(activityInfoBean.getData().get(i).getName());
                                        platFormBean.setHdescs(activityInfoBean.getData().get(i).getDescs());
                                        platFormBean.setHnote(activityInfoBean.getData().get(i).getNote());
                                        platFormBean.setShopId(shopId);

                                        if (activityInfoBean.getData().get(i).getRuleList() != null && activityInfoBean.getData().get(i).getRuleList().get(b) != null) {
                                            platFormBean.setgId(activityInfoBean.getData().get(i).getRuleList().get(b).getId());
                                            platFormBean.setGname(activityInfoBean.getData().get(i).getRuleList().get(b).getName());
                                            platFormBean.setRang(activityInfoBean.getData().get(i).getRuleList().get(b).getRang());
                                            platFormBean.setAward(activityInfoBean.getData().get(i).getRuleList().get(b).getAward());
                                            platFormBean.setGoodsId(activityInfoBean.getData().get(i).getRuleList().get(b).getGoodsId());

                                            // Goods details are copied only when the goods info
                                            // exists and has a name. Otherwise those fields are
                                            // left unset.
                                            if (activityInfoBean.getData().get(i).getRuleList().get(b).getGoodsInfo() != null && activityInfoBean.getData().get(i).getRuleList().get(b).getGoodsInfo().getName() != null) {
                                                platFormBean.setsId(activityInfoBean.getData().get(i).getRuleList().get(b).getGoodsInfo().getId());
                                                platFormBean.setSname(activityInfoBean.getData().get(i).getRuleList().get(b).getGoodsInfo().getName());
                                                platFormBean.setSdescs(activityInfoBean.getData().get(i).getRuleList().get(b).getGoodsInfo().getDescs());
                                                platFormBean.setPrice(activityInfoBean.getData().get(i).getRuleList().get(b).getGoodsInfo().getPrice());
                                                platFormBean.setOriginalPrice(activityInfoBean.getData().get(i).getRuleList().get(b).getGoodsInfo().getOriginalPrice());
                                                platFormBean.setImageUrl(activityInfoBean.getData().get(i).getRuleList().get(b).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        activition.add(platFormBean);
                                    }
                                }
                            }
                        }
                    }

                    // Both branches clear this shop's old cache. New rows are saved only when
                    // there are some, so a shop without active promotions ends with none cached.
                    if (activition.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(activition);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                    recurOrder(position);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the reorder still goes ahead and uses whatever promotions
                // were cached before.
                recurOrder(position);
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Builds one cart item for each goods entry of the order at pos, copying shop, price,
     * quantity, delivery fee and appointment fields, then hands the order and items to
     * JumpUtil.recurOrder. pos indexes the adapter's current data, so it points at the tapped row
     * only while the list is unchanged.
     */
    private void recurOrder(int pos) {
        List<ShopCarBean> carBeans = new ArrayList<>();
        final List<OrderListBean.DataBean> mList = mMergeOrderListAdapter.getData();
        for (int i = 0; i < mList.get(pos).getGoods().size(); i++) {
            ShopCarBean carBean = new ShopCarBean();
            carBean.setUsername(mList.get(pos).getUsername());
            carBean.setShopId(Long.parseLong(mList.get(pos).getShopId() + ""));
            carBean.setShopName(mList.get(pos).getShopName());
            // Every item built here gets type 1.
            carBean.setType(1);
            carBean.setGoodsId(mList.get(pos).getGoods().get(i).getGoodsId());
            carBean.setImageUrl(mList.get(pos).getGoods().get(i).getImageUrl());
            carBean.setGoodsName(mList.get(pos).getGoods().get(i).getName());
            carBean.setPrice(mList.get(pos).getGoods().get(i).getGoodsPrice());
            carBean.setNumber(mList.get(pos).getGoods().get(i).getTotalCount());
            // isZiQu is checked for null before it is unboxed. A value of 1 sets isDaodian to 1 and
            // isPeisong to 0; any other value, or null, sets the reverse.
            if (mList.get(pos).getIsZiQu() != null && mList.get(pos).getIsZiQu() == 1) {
                carBean.setIsPeisong(0);
                carBean.setIsDaodian(1);
            } else {
                carBean.setIsPeisong(1);
                carBean.setIsDaodian(0);
            }
            carBean.setYunfei(mList.get(pos).getDeliveryPrice() + "");
            carBean.setLat(mList.get(pos).getLat());
            carBean.setLng(mList.get(pos).getLng());
            // The goods' packet price goes into both packet-price fields of the cart item.
            carBean.setPacketPrice(mList.get(pos).getGoods().get(i).getPacketPrice());
            carBean.setGoodsPacketPrice(mList.get(pos).getGoods().get(i).getPacketPrice());

            carBean.setIsAppointment(mList.get(pos).getIsAppointment());
            carBean.setAppointAfterDate(mList.get(pos).getAppointAfterDate());
            carBean.setAppointAfterTime(mList.get(pos).getAppointAfterTime());

            carBean.setFreeYunFei(mList.get(pos).getFreeYunFei());
            carBean.setFixedCost(mList.get(pos).getFixedCost());
            carBean.setWithinDistance(mList.get(pos).getWithinDistance());
            carBean.setOneKmCost(mList.get(pos).getOneKmCost());
            carBeans.add(carBean);
        }

        // An order with no goods shows a toast asking the user to choose goods instead of
        // navigating.
        if (carBeans.size() > 0) {
            JumpUtil.recurOrder(getContext(), mList.get(pos), carBeans);
        } else {
            ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Please_choose_merchandise);
        }
    }

    //确定退款窗口
    private void showClassPopupWindow(String orderNo) {
        // The confirm listener is attached after the popup is shown. Confirming passes the entered
        // reason to tuiKuan together with this order number.
        RefundPop pop = new RefundPop(getContext());
        pop.show();
        pop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
            @Override
            public void onClick(String reason) {
                tuiKuan(orderNo, reason);
            }
        });
    }

    //发起退款
    private void tuiKuan(String orderNo, String reason) {
        // Sends the order number and reason. Status 1 reloads page one, another status shows the
        // server's error, and a network failure shows the shared network message.
        ApiOrderActions.orderCancelApply(orderNo, reason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean cb = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);

                if (1 == cb.getStatus()) {
                    initOrderList();
                } else {
                    ToastUtil.showToast(getActivity(), cb.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull gesture reloads from page one. initOrderList stops the spinner on every outcome.
        initOrderList();
    }
}
