/*
 * Shows the user's orders with pull-to-refresh, a status view for loading, empty and error states,
 * and further pages loaded as the list scrolls. initOrderList fetches the first page and hands it
 * to initAdapter, which builds the adapter and its click handlers on the first call and afterwards
 * only swaps the data. loadMoreOrderList appends later pages keyed on the createTime of the last
 * order, and its recursive calls share mLoadMoreTime. Every page passes through filterOrderList,
 * which is driven by a preference flag read in initView. Row buttons pay, confirm, delete, call,
 * open details or reorder, and reorder first refreshes the stored shop activity rules in
 * setHuoDong before rebuilding cart entries in recurOrder.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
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
import com.eltalin.baidushenghuo.views.EgglaSlideRecyclerView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.adapter.order.EgglaOrderListAdapter;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopEvaluateUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so the SwipeRefreshLayout pull gesture calls onRefresh, which
 * reloads the list from the first page.
 */
public class EgglaOrderListAllFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root view inflated in onCreateView; initView looks up every child view from it, so it must
     * be assigned before initView runs.
     */
    private View mView;
    private SwipeRefreshLayout contentView;
    private EgglaSlideRecyclerView egglaFragmentOrderlistbeforeRv;
    /**
     * Created lazily by the first successful first-page load and null until then. initOrderList
     * uses that null to decide between the error screen and keeping the list already shown.
     * Load-more and click handlers are registered on the adapter itself, so they only run once it
     * exists.
     */
    private EgglaOrderListAdapter mMergeOrderListAdapter;
    private MultipleStatusView multipleStatusView;
    /**
     * Page size, sent as a string with each getOrderList request.
     */
    private String size = "10";
    /**
     * Passed unchanged as the type argument of every getOrderList call.
     */
    private String mType = "0";
    /**
     * Preference value read once in initView; only the value "1" turns on the filtering in
     * filterOrderList.
     */
    private String payFailNoEmptyShoppingCart;
    /**
     * createTime to continue paging from when the last page held no order to show.
     */
    private String mLoadMoreTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.eggla_fragment_orderlistall, container, false);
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
        initOrderList();
    }

    private void initView() {
        // Read here once per view creation, so a later change to the preference takes effect only
        // when the view is created again.
        payFailNoEmptyShoppingCart = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
        // The recycler id comes from the R class of another module, not from this module's R.
        egglaFragmentOrderlistbeforeRv = (EgglaSlideRecyclerView) mView.findViewById(com.eltalin.signin.R.id.content_view);
        contentView = (SwipeRefreshLayout) mView.findViewById(R.id.eggla_fragment_orderlistbefore_srf);
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        contentView.setOnRefreshListener(this);
        // The loading state stays until the first response, which replaces it with content, empty
        // or error.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry shows loading again before refetching, so the error screen does not stay
                // visible while the request runs.
                multipleStatusView.showLoading();
                initOrderList();
            }
        });
    }

    /**
     * 初始化订单
     */
    private void initOrderList() {
        // The first page always requests with time "0" and replaces all adapter data. Refresh,
        // retry, resume, delete and confirm therefore all reset paging to the top.
        ApiOrderActions.getOrderList("0", size, mType,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("Eggla订单", responseInfo.result);
                        // The refresh spinner is stopped before parsing, so it stops whatever
                        // status the response carries.
                        stopRefresh();
                        OrderListBean orderListBean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                        if (1 == orderListBean.getStatus() && orderListBean.getData() != null) {
                            // The filtered list is what is shown. If the server returns 10 orders
                            // and all of them are dropped by the filter, the empty view is shown,
                            // not the content.
                            List<OrderListBean.DataBean> mListData = filterOrderList(orderListBean.getData());
                            initAdapter(mListData);
                            if (mListData.size() > 0) {
                                multipleStatusView.showContent();//有数据
                            } else {
                                multipleStatusView.showEmpty();//无数据
                            }
                        } else {
                            ToastUtil.showToast(getActivity(), orderListBean.getError());
                            // The error screen is shown only while no adapter exists. After a list
                            // has once been shown, a failed reload leaves it in place with just
                            // the toast.
                            if (mMergeOrderListAdapter == null) {
                                multipleStatusView.showError();//无数据
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        stopRefresh();
                        // On a network failure a list that is already shown is kept, and only the
                        // spinner is stopped.
                        if (mMergeOrderListAdapter == null) {
                            multipleStatusView.showError();//无数据
                        }
                    }
                });
    }

    /**
     * 上拉加载更多数据
     */
    private void loadMoreOrderList() {
        List<OrderListBean.DataBean> list = mMergeOrderListAdapter.getData();
        // Paging is keyed on the createTime of the last order already shown, or of the last order
        // of a page that was filtered out entirely, while the first page uses "0". This relies on
        // the adapter holding at least one order when more is requested.
        String lastTime = mLoadMoreTime != null ? mLoadMoreTime : "" + list.get(list.size() - 1).getCreateTime();
        // Cleared right after use so that the next request, unless a filtered-out page sets it
        // again, falls back to the createTime of the adapter's last order.
        mLoadMoreTime = null;
        // Example: if the last shown order has createTime 1700, the request asks for up to size
        // orders after the key 1700, with the same type as the first page.
        ApiOrderActions.getOrderList(lastTime, size, mType,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        OrderListBean orderListBean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                        if (1 == orderListBean.getStatus()) {
                            if (orderListBean.getData() != null) {
                                // A page that is empty only after filtering continues with the
                                // next page. An empty or null page or a non-1 status ends paging.
                                if (ValidateUtil.isAbsList(filterOrderList(orderListBean.getData()))) {
                                    // addData appends after the existing rows, and
                                    // loadMoreComplete re-arms the adapter so that scrolling to
                                    // the end can request the next page.
                                    mMergeOrderListAdapter.addData(filterOrderList(orderListBean.getData()));
                                    mMergeOrderListAdapter.notifyDataSetChanged();
                                    mMergeOrderListAdapter.loadMoreComplete();
                                } else if (ValidateUtil.isAbsList(orderListBean.getData())) {
                                    // Example: if every order in a page has status 1 and is
                                    // filtered out, and the last of them has createTime 1500, the
                                    // recursive call requests from 1500 without showing anything
                                    // in between.
                                    mLoadMoreTime = "" + orderListBean.getData().get(orderListBean.getData().size() - 1).getCreateTime();
                                    loadMoreOrderList();
                                } else {
                                    // loadMoreEnd marks the list as finished, so the adapter stops
                                    // asking for more pages until new data is set.
                                    mMergeOrderListAdapter.loadMoreEnd();
                                }
                            } else {
                                mMergeOrderListAdapter.loadMoreEnd();
                            }
                        } else {
                            mMergeOrderListAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // loadMoreFail leaves the load-more footer in its failed state, from which
                        // the library lets the user request the page again.
                        mMergeOrderListAdapter.loadMoreFail();
                    }
                });
    }


    /**
     * When the flag is "1", builds a new list without orders whose status is null or 1. Example:
     * statuses [1, 3, null, 9] give [3, 9]. Otherwise the input list itself is returned unchanged.
     */
    private List<OrderListBean.DataBean> filterOrderList(List<OrderListBean.DataBean> list) {
        //支付失败不清空购物车时，不显示状态为1的订单
        if (ValidateUtil.isNotNull(payFailNoEmptyShoppingCart) && payFailNoEmptyShoppingCart.equals("1")) {
            List<OrderListBean.DataBean> listBeans = new ArrayList<>();
            for (OrderListBean.DataBean item : list) {
                // The second test is true only for status 1, because 1 - 1 == 0; a null status is
                // already caught by the first test.
                if (item.getOrderStatus() == null || (item.getOrderStatus() == null ? -1 : item.getOrderStatus() - 1) == 0) {
                } else {
                    listBeans.add(item);
                }
            }
            return listBeans;
        } else {
            return list;
        }
    }

    /**
     * The first call creates the adapter, registers its load-more, child-click and item-click
     * listeners, and attaches it to the recycler. Later calls only replace the data, so the
     * listeners are bound exactly once.
     */
    private void initAdapter(List<OrderListBean.DataBean> mEgglaBeforeOrderBeans) {
        if (mMergeOrderListAdapter == null) {
            mMergeOrderListAdapter = new EgglaOrderListAdapter(mEgglaBeforeOrderBeans);
            // Passing the recycler lets the adapter trigger onLoadMoreRequested when the user
            // scrolls near the last row.
            mMergeOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreOrderList();
                }
            }, egglaFragmentOrderlistbeforeRv);

            mMergeOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row is read from the adapter's current data at click time, so it
                    // reflects any pages appended since the list was built.
                    OrderListBean.DataBean item = mMergeOrderListAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.eggla_item_beforeorder_tv_payment://支付
                        case R.id.tv_payment:
                            // A null status is mapped to -1, which matches no case, so the button
                            // then does nothing. Status 9 opens evaluation, 1 opens payment, and
                            // 19 or 29 confirm the order.
                            switch (item.getOrderStatus() == null ? -1 : item.getOrderStatus()) {
                                case 9://完成
                                    // For one specific application package the evaluate screen is
                                    // not opened, and the tap does nothing.
                                    if (!getContext().getPackageName().equals("com.eltalin.xiyandaojia")) {
                                        ShopEvaluateUtils.gotoEvaluate(getContext(), "" + item.getOrderNo());
                                    }
                                    break;
                                case 1://未支付
                                    // The pay screen receives the order number, total price and
                                    // createTime, each converted to a string.
                                    JumpUtil.gotoPay(getContext(), "" + item.getOrderNo(), "" + item.getTotalPrice(), null, "" + item.getCreateTime());
                                    break;
                                case 19:
                                case 29:
                                    // Confirming needs an order number; with an empty one the
                                    // click returns without sending a request.
                                    if (TextUtils.isEmpty(item.getOrderNo())) {
                                        return;
                                    }
                                    ApiOrderActions.finishOrder(item.getOrderNo(), new RequestCallBack<String>() {
                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                                            if (1 == commonRequestResultBean.getStatus()) {
                                                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Confirm_success);
                                                // After a confirmed order the first page is
                                                // reloaded, so the row shows its new status and
                                                // paging restarts.
                                                initOrderList();
                                            } else {
                                                ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException error, String msg) {
                                            ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);
                                        }
                                    });
                                    break;
                            }
                            break;
                        case R.id.eggla_item_beforeorder_tv_delete://删除
                            // Only statuses 1, 3, 41, 4 and 9 may be deleted. Any other status,
                            // including null, shows a toast instead of the confirmation popup.
                            if (item.getOrderStatus() != null && (item.getOrderStatus() == 1 || item.getOrderStatus() == 3 ||
                                    item.getOrderStatus() == 41 || item.getOrderStatus() == 4 ||
                                    item.getOrderStatus() == 9)) {
                                showClassPopWindow(view, item.getOrderNo());
                            } else {
                                ToastUtils.showShort(R.string.eggla_nodelete);
                            }
                            break;
                        case R.id.tv_contact_name://联系骑手，无骑手电话时联系商家
                            // Stays empty when neither the courier phone nor the courier username
                            // yields a number, in which case no dial screen opens.
                            String phoneNumber = "";
                            if (TextUtils.isEmpty(item.getPostmanPhone())) {
                                // With no courier phone the shop phone is dialled. ACTION_DIAL
                                // only fills in the dialer and needs no call permission.
                                Intent shopPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getShopPhone()));
                                startActivity(shopPhone);
                            } else {
                                if (ValidateUtil.isNotNull(item.getPostmanPhone())) {
                                    phoneNumber = item.getPostmanPhone();
                                } else if (RegexUtils.isMobileSimple(item.getPostManUsername())) {
                                    phoneNumber = item.getPostManUsername();
                                }
                                if (ValidateUtil.isNotNull(phoneNumber)) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                                    startActivity(intent);
                                }
                            }
                            break;
                        case R.id.eggla_item_beforeorder_tv_recyr_order://在来一单
                            // The shop id is converted through its string form to a long.
                            // setHuoDong refreshes the shop's activity rules before the order is
                            // rebuilt from this row.
                            setHuoDong(Long.parseLong("" + item.getShopId()), position);
                            break;
                        case R.id.eggla_item_orderlist_mv_mask://订单详情
                            // Self-pickup orders open the pickup detail screen; all others open a
                            // delivery detail screen, with or without a map.
                            if (item.getIsZiQu() == 1) {//是否是自取
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNum", item.getOrderNo());
                                EgglaStartActivityUtil.gotoZTDetailsActivity(getContext(), bundle);
                            } else {// 商家配送
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNum", item.getOrderNo());
                                // Grouped as (status is 3, 4, 41 or 9) or orderType 9. Example:
                                // status 2 with orderType 9 still opens the screen without a map,
                                // while status 2 with another type opens the map screen.
                                if (item.getOrderStatus() != null && (item.getOrderStatus() == 3 || item.getOrderStatus() == 4 ||
                                        item.getOrderStatus() == 41 || item.getOrderStatus() == 9) || item.getOrderType() == 9) {
                                    EgglaStartActivityUtil.gotoPSNoMapDetailsActivity(getContext(), bundle);
                                } else {
                                    EgglaStartActivityUtil.gotoPSWithMapDetailsActivity(getContext(), bundle);
                                }
                            }
                            break;
                    }
                }
            });

            // A tap on the row body uses the same routing as the mask view above.
            mMergeOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OrderListBean.DataBean item = mMergeOrderListAdapter.getData().get(position);
                    if (item.getIsZiQu() == 1) {//是否是自取
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNum", item.getOrderNo());
                        EgglaStartActivityUtil.gotoZTDetailsActivity(getContext(), bundle);
                    } else {// 商家配送
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNum", item.getOrderNo());
                        if (item.getOrderStatus() != null && (item.getOrderStatus() == 3 || item.getOrderStatus() == 4 ||
                                item.getOrderStatus() == 41 || item.getOrderStatus() == 9) || item.getOrderType() == 9) {
                            EgglaStartActivityUtil.gotoPSNoMapDetailsActivity(getContext(), bundle);
                        } else {
                            EgglaStartActivityUtil.gotoPSWithMapDetailsActivity(getContext(), bundle);
                        }
                    }
                }
            });

            // The layout manager and adapter are set only on first creation, and later loads reuse
            // them.
            egglaFragmentOrderlistbeforeRv.setLayoutManager(new LinearLayoutManager(getContext()));
            egglaFragmentOrderlistbeforeRv.setAdapter(mMergeOrderListAdapter);
        } else {
            // setNewData replaces all rows, and any slid-open row menu is closed so it does not
            // stay open on a different order.
            mMergeOrderListAdapter.setNewData(mEgglaBeforeOrderBeans);
            mMergeOrderListAdapter.notifyDataSetChanged();
            egglaFragmentOrderlistbeforeRv.closeMenu();
        }
    }

    /**
     * 删除订单 显示 删除订单的弹窗
     */
    private void showClassPopWindow(final View v, String orderNo) {
        //获取视图
        View view_pop_class = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_out, null);
        //获取窗口对象
        final PopupWindow sortPopupWindow = new PopupWindow(view_pop_class, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The popup is created focusable and is touchable, so it takes input while it is shown.
        sortPopupWindow.setTouchable(true);
        //给sortPopupWindow设置一个背景  不然点界面的其他地方的时候 popwindow不关闭
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The content fills the whole window, so a click reaching the root view, such as a tap on
        // the dimmed area, dismisses the popup.
        view_pop_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        //当点击其他地方的时候也会执行onTouchEvent这个事件
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false does not consume the event, so touches go on through the popup's
                // normal handling.
                return false;
            }
        });
        // Replaces the BitmapDrawable set above. With the match_parent size this colour dims the
        // whole screen behind the dialog.
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        TextView tv_sure = view_pop_class.findViewById(R.id.tv_sure);
        TextView tv_cancel = view_pop_class.findViewById(R.id.tv_cancel);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the request, so the list underneath is visible
                // when it reloads.
                sortPopupWindow.dismiss();
                delOrder(orderNo);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        // The popup is shown centred in the window; the clicked view only supplies the window to
        // attach to.
        sortPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    /**
     * Asks the server to delete the order. On status 1 the first page is reloaded so the row
     * disappears; otherwise the server's error text is shown.
     */
    private void delOrder(String orderNo) {
        ApiOrderActions.deleteOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    mMergeOrderListAdapter.notifyDataSetChanged();
                    // Reloading replaces the adapter data, which also resets any pages loaded
                    // earlier.
                    initOrderList();
                } else {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 设置活动重复订单
     */
    private void setHuoDong(Long shopId, int position) {
        // Fetches the shop's activities and stores one GameRuleBean for each rule of each activity
        // running now, then calls recurOrder. recurOrder runs after a status-1 response and after
        // a network failure.
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("店铺活动  " + responseInfo.result.toString());
                ShopGameBeanV2 mShopGameBean = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (1 == mShopGameBean.getStatus()) {
                    List<GameRuleBean> gameList = new ArrayList<>();
                    // Each activity is checked on its own, and null entries are skipped.
                    for (int i = 0; i < mShopGameBean.getData().size(); i++) {
                        if (mShopGameBean.getData().get(i) == null) {
                            continue;
                        }
                        Long now = System.currentTimeMillis();
                        // Keeps an activity only if startTime <= now <= endTime. Example: start
                        // 1000, end 2000 and now 1500 is kept; now 2500 is skipped.
                        if (!(mShopGameBean.getData().get(i).getStartTime() <= now && mShopGameBean.getData().get(i).getEndTime() >= now)) {
                            continue;
                        }

                        // Each rule becomes one bean. Example: an activity with three rules, one
                        // of them null, adds two beans carrying the same activity fields.
                        for (int n = 0; mShopGameBean.getData().get(i).getRuleList() != null && n < mShopGameBean.getData().get(i).getRuleList().size(); n++) {
                            if (mShopGameBean.getData().get(i).getRuleList().get(n) == null) {
                                continue;
                            }
                            GameRuleBean mGameRuleBean = new GameRuleBean();
                            mGameRuleBean.sethId(mShopGameBean.getData().get(i).getId());
                            mGameRuleBean.setBossType(mShopGameBean.getData().get(i).getBossType());
                            mGameRuleBean.setGameType(mShopGameBean.getData().get(i).getGameType());
                            mGameRuleBean.setStartTime(mShopGameBean.getData().get(i).getStartTime());
                            mGameRuleBean.setEndTime(mShopGameBean.getData().get(i).getEndTime());
                            mGameRuleBean.setCanEnjoyTimes(mShopGameBean.getData().get(i).getCanEnjoyTimes());

                            mGameRuleBean.setHname(mShopGameBean.getData().get(i).getName());
                            mGameRuleBean.setHdescs(mShopGameBean.getData().get(i).getDescs());
                            mGameRuleBean.setHnote(mShopGameBean.getData().get(i).getNote());
                            mGameRuleBean.setShopId(shopId);
                            // Copies the rule's own id, name, range, award and goods id, after the
                            // activity fields set above.
                            if (mShopGameBean.getData().get(i).getRuleList() != null && mShopGameBean.getData().get(i).getRuleList().get(n) != null) {
                                mGameRuleBean.setgId(mShopGameBean.getData().get(i).getRuleList().get(n).getId());
                                mGameRuleBean.setGname(mShopGameBean.getData().get(i).getRuleList().get(n).getName());
                                mGameRuleBean.setRang(mShopGameBean.getData().get(i).getRuleList().get(n).getRang());
                                mGameRuleBean.setAward(mShopGameBean.getData().get(i).getRuleList().get(n).getAward());
                                mGameRuleBean.setGoodsId(mShopGameBean.getData().get(i).getRuleList().get(n).getGoodsId());


                                // Goods details are copied only when the goods info and its name
                                // are present; otherwise those fields keep their defaults.
                                if (mShopGameBean.getData().get(i).getRuleList().get(n).getGoodsInfo() != null
                                        && mShopGameBean.getData().get(i).getRuleList().get(n).getGoodsInfo().getName() != null) {
                                    mGameRuleBean.setsId(mShopGameBean.getData().get(i).getRuleList().get(n).getGoodsInfo().getId());
                                    mGameRuleBean.setSname(mShopGameBean.getData().get(i).getRuleList().get(n).getGoodsInfo().getName());
                                    mGameRuleBean.setSdescs(mShopGameBean.getData().get(i).getRuleList().get(n).getGoodsInfo().getDescs());
                                    mGameRuleBean.setPrice(mShopGameBean.getData().get(i).getRuleList().get(n).getGoodsInfo().getPrice());
                                    mGameRuleBean.setOriginalPrice(mShopGameBean.getData().get(i).getRuleList().get(n).getGoodsInfo().getOriginalPrice());
                                    mGameRuleBean.setImageUrl(mShopGameBean.getData().get(i).getRuleList().get(n).getGoodsInfo().getImageUrl());
                                }
                            }
                            gameList.add(mGameRuleBean);
                        }
                    }
                    if (gameList.size() > 0) {
                        // Stored rules for this shop are always cleared first, so an empty result
                        // leaves the shop with no stored rules rather than stale ones.
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(gameList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                    // The order is rebuilt only after the stored rules are updated, so the cart
                    // opened next sees the current activities.
                    recurOrder(position);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure still rebuilds the order, using whatever rules were stored
                // before.
                recurOrder(position);
                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 重复订单
     */
    private void recurOrder(int position) {
        // Builds one ShopCarBean per goods line of the order at position, copying shop, delivery,
        // packing and appointment fields from the order. JumpUtil.recurOrder receives the order
        // and these entries.
        List<ShopCarBean> mShopCarBeans = new ArrayList<>();
        List<OrderListBean.DataBean> list = mMergeOrderListAdapter.getData();
        for (int i = 0; i < list.get(position).getGoods().size(); i++) {
            ShopCarBean mShopCarBean = new ShopCarBean();
            mShopCarBean.setUsername(list.get(position).getUsername());
            // The shop id goes through its string form to become a long, as in the reorder click.
            mShopCarBean.setShopId(Long.parseLong("" + list.get(position).getShopId()));
            mShopCarBean.setShopName(list.get(position).getShopName());
            mShopCarBean.setType(1);
            mShopCarBean.setGoodsId(list.get(position).getGoods().get(i).getGoodsId());
            mShopCarBean.setImageUrl(list.get(position).getGoods().get(i).getImageUrl());
            mShopCarBean.setGoodsName(list.get(position).getGoods().get(i).getName());
            mShopCarBean.setPrice(list.get(position).getGoods().get(i).getGoodsPrice());
            mShopCarBean.setNumber(list.get(position).getGoods().get(i).getTotalCount());
            // A null pickup flag counts as delivery, so such orders are rebuilt with delivery on
            // and in-store off.
            if (list.get(position).getIsZiQu() != null && list.get(position).getIsZiQu() == 1) {//是否是自取  0不是自取 1是自取
                mShopCarBean.setIsPeisong(0);//是否配送 0不配送 1配送
                mShopCarBean.setIsDaodian(1);//是否到店        1到店 0不到店
            } else {//商家配送
                mShopCarBean.setIsPeisong(1);
                mShopCarBean.setIsDaodian(0);
            }
            // The delivery price is stored as a string.
            mShopCarBean.setYunfei("" + list.get(position).getDeliveryPrice());
            mShopCarBean.setLat(list.get(position).getLat());
            mShopCarBean.setLng(list.get(position).getLng());
            mShopCarBean.setPacketPrice(list.get(position).getGoods().get(i).getPacketPrice());
            mShopCarBean.setGoodsPacketPrice(list.get(position).getGoods().get(i).getPacketPrice());
            mShopCarBean.setIsAppointment(list.get(position).getIsAppointment());//是否预约 0 不是 1 是
            mShopCarBean.setAppointAfterDate(list.get(position).getAppointAfterDate());
            mShopCarBean.setAppointAfterTime(list.get(position).getAppointAfterTime());
            mShopCarBean.setFreeYunFei(list.get(position).getFreeYunFei());
            mShopCarBean.setFixedCost(list.get(position).getFixedCost());
            mShopCarBean.setWithinDistance(list.get(position).getWithinDistance());
            mShopCarBean.setOneKmCost(list.get(position).getOneKmCost());
            mShopCarBeans.add(mShopCarBean);
        }
        // An order with no goods lines gives an empty list, and a toast is shown instead of
        // leaving the screen.
        if (mShopCarBeans.size() > 0) {
            JumpUtil.recurOrder(getContext(), list.get(position), mShopCarBeans);
        } else {
            ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Please_choose_merchandise);
        }

    }

    private void stopRefresh() {
        // Only changes the spinner when it is running, so calling this after a load that was not
        // started by a pull has no effect.
        if (contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        initOrderList();
    }
}
