/*
 * Shows the signed-in user's orders of one category in a paged list that can be pulled to refresh,
 * and runs the per-order actions: pay, evaluate, confirm receipt, delete, reorder and refund. The
 * category comes from the fragment arguments and goes with every list request. The first page
 * replaces the adapter data, and each later page is fetched using the last loaded order's create
 * time as its cursor. Login, logout, order-refresh and evaluate events from EventBus, resume,
 * becoming visible, pull-to-refresh and the status view's retry all lead back to initOrderList,
 * which reloads the first page.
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
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.adapter.MeiTuanOrderListAdapter;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.ShopEvaluateUtils;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeCenterBannerView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类订单
 */
public class MeiTuanCategoryOrderListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View mView;
    private RecyclerView mRecyclerViewOrderList;
    /**
     * Page size as a string, sent with every list request and passed to the API unchanged.
     */
    private String size = "10";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MultipleStatusView multipleStatusView;
    private BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> mMergeOrderListAdapter;
    /**
     * Order category sent as the type parameter; "0" is the fallback and is also the only category
     * that gets the banner header.
     */
    private String mType = "0";
    /**
     * Set once any first-page request has finished, whether it worked or failed; until then
     * setUserVisibleHint does not trigger a refresh.
     */
    private boolean mIsReadlyInitDatas = false;
    /**
     * Reason picked in the refund popup, held here so tuiKuan can send it with the cancel request.
     */
    private String cancelReason = "";
    /**
     * Set only when the header is inflated for category "0"; stays null for other categories, so
     * onRefresh checks it before refreshing the banner.
     */
    private EgglaHomeCenterBannerView bannerOrder;

    /**
     * Inflates the layout and wires the views before returning it. The isRegistered check matters
     * because onCreateView can run again on the same fragment instance, and EventBus throws when a
     * subscriber registers twice; unregistering is left to onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.meituan_fragment_categoryorderlist, container, false);
        initView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mView;
    }

    /**
     * Data loading starts here rather than in onCreateView, so initView has already set
     * multipleStatusView and the RecyclerView that initOrderList and initAdapter use.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDatas();
        initListener();

    }

    private void initListener() {


    }

    private void initDatas() {
        initExtras();
        initOrderList();
    }

    /**
     * Reads the category from the arguments. A null or empty value falls back to "0", and with no
     * arguments at all the field keeps its initial "0".
     */
    private void initExtras() {
        Bundle mExtras = getArguments();
        if (mExtras != null) {
            mType = mExtras.getString(Extras.ORDER_TYPE);
            if (ValidateUtil.isNull(mType)) {
                mType = "0";
            }
        }
    }

    /**
     * Reloads each time the fragment becomes visible to the user, but only after the first load
     * has finished, so the first request is not repeated while it is still pending.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mIsReadlyInitDatas) {
                onRefresh();
            }
        }
    }

    /**
     * Every resume reloads the first page, so changes made in screens opened from this list (pay,
     * detail, refund) show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * Loads the first page and either builds the adapter or replaces its data. With no access
     * token it shows the not-logged-in state and makes no request, and the login button on that
     * state opens the login screen.
     */
    private void initOrderList() {
        if (!ValidateUtil.isNotNull(SharePreferenceMethodUtils.getAccessToken())) {
            multipleStatusView.showNoLogin();
            return;
        }
        // The cursor "0" asks for the newest page; loadMoreOrderList sends a create time in its
        // place.
        ApiOrderActions.getOrderList("0", size, mType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Marked before parsing, so a response that parses to an error still enables
                // visibility-triggered refreshes.
                mIsReadlyInitDatas = true;
                stopRefresh();
                OrderListBean mergeOrderListBean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                // The list is shown only when the status is 1 and the data list is non-empty;
                // status 1 with an empty list, or any other status, shows the empty view.
                if (1 == mergeOrderListBean.getStatus() && mergeOrderListBean.getData() != null) {
                    if (ValidateUtil.isAbsList(mergeOrderListBean.getData())) {
                        initAdapter(mergeOrderListBean.getData());
                        multipleStatusView.showContent();

                    } else {

                        multipleStatusView.showEmpty();

                    }
                } else {
                    multipleStatusView.showEmpty();
                    if (mMergeOrderListAdapter == null) {

                        multipleStatusView.showEmpty();
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On network failure the error view is shown only when no list has ever been
                // built; otherwise the old rows stay on screen and only the message appears.
                mIsReadlyInitDatas = true;
                stopRefresh();

                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
                if (mMergeOrderListAdapter == null) {

                    multipleStatusView.showError();

                }
            }
        });
    }

    /**
     * Fetches the next page from the rows already loaded, using the last row's create time as the
     * cursor. For example, if the last loaded order has createTime 1700, the request sends "1700"
     * with size "10" and the same category.
     */
    private void loadMoreOrderList() {
        List<OrderListBean.DataBean> mData = mMergeOrderListAdapter.getData();
        ApiOrderActions.getOrderList("" + mData.get(mData.size() - 1).getCreateTime(), size, mType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OrderListBean mOrderListBean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                if (1 == mOrderListBean.getStatus() && mOrderListBean.getData() != null) {
                    // Any non-empty page is appended and the footer goes back to idle. A page of
                    // zero rows marks the end, so no more load requests follow until setNewData
                    // resets the adapter.
                    if (mOrderListBean.getData().size() > 0) {
                        mMergeOrderListAdapter.addData(mOrderListBean.getData());
                        mMergeOrderListAdapter.notifyDataSetChanged();
                        mMergeOrderListAdapter.loadMoreComplete();
                    } else {
                        mMergeOrderListAdapter.loadMoreEnd();
                    }
                } else {
                    // A non-1 status and a network failure both put the footer in its failed
                    // state, from which the user can retry the same cursor.
                    mMergeOrderListAdapter.loadMoreFail();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                mMergeOrderListAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Builds the adapter and all its listeners only once. Later calls just swap in the new first
     * page with setNewData, which also lets paging start again after an earlier loadMoreEnd.
     */
    private void initAdapter(List<OrderListBean.DataBean> mList) {
        if (mMergeOrderListAdapter == null) {
            mMergeOrderListAdapter = new MeiTuanOrderListAdapter(mList);
            // The banner header is added only for category "0", and only on this first build.
            if (mType.equals("0")) {
                View view = View.inflate(getContext(), R.layout.view_meituanorderlist_header, null);
                bannerOrder = view.findViewById(R.id.banner_order);
                mMergeOrderListAdapter.addHeaderView(view);
            }
            mMergeOrderListAdapter.setLoadMoreView(new MLoadMoreView());
            // Passing the RecyclerView lets the adapter start loadMoreOrderList when the user
            // scrolls to the footer.
            mMergeOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {

                    loadMoreOrderList();

                }
            }, mRecyclerViewOrderList);
            mMergeOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                    // The order is looked up in the adapter's current data, so the position must
                    // be the data index of the tapped row.
                    final OrderListBean.DataBean dataBean = mMergeOrderListAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.tv_contact_name:
                            // Opens the dialer with the shop's number filled in and places no
                            // call.
                            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBean.getShopPhone()));
                            startActivity(phoneIntent);
                            break;
                        case R.id.tv_del://删除订单
                            showClassPopWindow(view, dataBean.getOrderNo());
                            break;
                        case R.id.tv_payment:
                            // The payment button's action depends on the order status. Statuses
                            // with no case here do nothing.
                            switch (dataBean.getOrderStatus()) {
                                case 1://待支付
                                    String orderType = "";
                                    // Order type 16 is sent to the pay screen as "group"; every
                                    // other type, including null, sends an empty string.
                                    if (dataBean.getOrderType() != null && 16 == dataBean.getOrderType()) {
                                        orderType = "group";
                                    }
                                    JumpUtil.gotoPay(getContext(), "" + dataBean.getOrderNo(), "" + dataBean.getTotalPrice(), null, orderType, "" + dataBean.getCreateTime(), null);
                                    break;
                                case 9://已完成
                                    // Evaluation is skipped when the app's package name matches
                                    // the one named here.
                                    if (!getContext().getPackageName().equals("com.eltalin.xiyandaojia")) {
                                        ShopEvaluateUtils.gotoEvaluate(getContext(), "" + dataBean.getOrderNo());
                                    }

                                    break;
                                case 19:
                                case 29:
                                    // Statuses 19 and 29 both confirm the order through
                                    // finishOrder. An empty order number returns early, and on
                                    // success the first page reloads so the row shows its new
                                    // status.
                                    if (TextUtils.isEmpty(dataBean.getOrderNo())) return;
                                    ApiOrderActions.finishOrder(dataBean.getOrderNo(), new RequestCallBack<String>() {
                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            CommonRequestResultBean mCommonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                                            if (1 == mCommonRequestResultBean.getStatus()) {
                                                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Confirm_success);
                                                initOrderList();
                                            } else {
                                                ToastUtil.showToast(getActivity(), mCommonRequestResultBean.getError());
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException error, String msg) {
                                            NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
                                        }
                                    });
                                    break;
                                case 51://自取订单，自己点击完成
                                    // For status 51 the order is finished only when getIsZiQu is 3
                                    // and the order number is not null. In any other case the tap
                                    // does nothing.
                                    if (dataBean.getIsZiQu() == null || dataBean.getIsZiQu() - 3 != 0)
                                        return;
                                    if (!ValidateUtil.isNotNull(dataBean.getOrderNo())) return;
                                    ApiOrderActions.finishOrder(dataBean.getOrderNo(), new RequestCallBack<String>() {
                                        @Override
                                        public void onSuccess(ResponseInfo<String> responseInfo) {
                                            CommonRequestResultBean mCommonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                                            if (1 == mCommonRequestResultBean.getStatus()) {
                                                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Confirm_success);
                                                initOrderList();
                                            } else {
                                                ToastUtil.showToast(getActivity(), mCommonRequestResultBean.getError());
                                            }
                                        }

                                        @Override
                                        public void onFailure(HttpException error, String msg) {
                                            NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
                                        }
                                    });
                                    break;
                            }
                            break;

                        case R.id.tv_recyr_order:
                            // Reorder takes the group path only for order type 16 whose first
                            // goods entry and its goods id are both non-null. Every other order
                            // first refreshes the shop's stored activities and then rebuilds the
                            // cart.
                            if (dataBean.getOrderType() == null || 16 != dataBean.getOrderType() || !ValidateUtil.isAbsList(dataBean.getGoods()) || dataBean.getGoods().get(0) == null || dataBean.getGoods().get(0).getGoodsId() == null) {
                                // Shop id is converted to text and parsed back to a long, so a
                                // null id becomes "null" and the parse throws.
                                setHuoDong(Long.parseLong("" + dataBean.getShopId()), position);
                            } else {
                                JumpUtil.groupRecurOrder(getContext(), "" + dataBean.getShopId(), "" + dataBean.getGoods().get(0).getGoodsId(), dataBean.getShopName());
                            }
                            break;
                        case R.id.tv_refund://申请退款

                            // Partial refund opens RefundActivity with the order's goods list as a
                            // Serializable extra. It needs both the stored flag "1" and at least
                            // one goods line; otherwise the whole-order reason popup is shown.
                            if (SharePreferenceMethodUtils.getHasPartialRefund().equals("1") && dataBean.getGoods() != null && dataBean.getGoods().size() > 0) {
                                Intent intent = new Intent(getActivity(), RefundActivity.class);
                                intent.putExtra("goods", (Serializable) dataBean.getGoods());
                                intent.putExtra("orderNo", dataBean.getOrderNo());
                                startActivity(intent);
                            } else {
                                showClassPopupWindow(dataBean.getOrderNo());
                            }
                            break;
                        default:
                            break;
                    }

                }
            });

            mMergeOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap on the row opens the group order screen for type 16. Other orders go
                    // to the general detail screen, which also gets the status and false.
                    OrderListBean.DataBean mDataBean = mMergeOrderListAdapter.getData().get(position);
                    //拼团订单详情
                    if (mDataBean.getOrderType() != null && mDataBean.getOrderType() - 16 == 0) {
                        Intent intent = new Intent(getContext(), GroupOrderActivity.class);
                        intent.putExtra("orderNo", mDataBean.getOrderNo());
                        startActivity(intent);

                    } else {
                        OrderUtils.gotoOrderListDetail(getActivity(), mDataBean.getOrderNo(), mDataBean.getOrderStatus(), false);
                    }
                }
            });
            mRecyclerViewOrderList.setAdapter(mMergeOrderListAdapter);
        } else {
            // Later first-page loads replace the data and keep the existing listeners and header.
            mMergeOrderListAdapter.setNewData(mList);
            mMergeOrderListAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Asks the user to confirm deleting an order. The popup fills the screen and is focusable, and
     * tapping anywhere on its root view or on cancel only closes it.
     */
    private void showClassPopWindow(View parent, final String orderNo) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_out, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Returning false leaves touches to the popup's normal handling, so outside touches still
        // reach its dismiss logic.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //popupWindow在弹窗的时候背景半透明
        popupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancel);
        // Dismisses first and then sends the delete request, so the popup is gone before the
        // network reply arrives.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                delOrder(orderNo);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Shown centred on the window of the tapped view; the parent only supplies the window
        // token.
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Deletes on the server and reloads the first page when the status is 1. Otherwise it shows
     * the server's error text and leaves the list unchanged.
     */
    private void delOrder(String orderNo) {
        ApiOrderActions.deleteOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    initOrderList();
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Before a normal reorder, downloads the shop's activities and stores the currently active
     * ones locally by shop id, then rebuilds the cart through recurOrder. When the status is not 1
     * nothing is stored and the reorder does not start.
     */
    private void setHuoDong(Long aLong, final int position) {
            ApiHomeActions.getShopGame("" + aLong, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("店铺活动  " + responseInfo.result.toString());
                ShopGameBeanV2 mShopGameBeanV2 = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (1 == mShopGameBeanV2.getStatus()) {
                    List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
                    // Flattens activities into one GameRuleBean per non-null rule, copying the
                    // activity fields into each bean. For example, one running activity with three
                    // rules, one of them null, adds two beans.
                    for (int i = 0; i < mShopGameBeanV2.getData().size(); i++) {
                        if (mShopGameBeanV2.getData().get(i) == null) continue;

                        Long mCurrentTime = System.currentTimeMillis();//当前时间,
                        // An activity counts only while the current time lies within its start and
                        // end times, both inclusive. With start 1000 and end 5000, times 1000
                        // through 5000 pass and 5001 does not.
                        if (mShopGameBeanV2.getData().get(i).getStartTime() <= mCurrentTime && mShopGameBeanV2.getData().get(i).getEndTime() >= mCurrentTime) {
                            for (int j = 0; mShopGameBeanV2.getData().get(i).getRuleList() != null && j < mShopGameBeanV2.getData().get(i).getRuleList().size(); j++) {
                                if (mShopGameBeanV2.getData().get(i).getRuleList().get(j) == null) continue;
                                GameRuleBean gamebean = new GameRuleBean();
                                gamebean.sethId(mShopGameBeanV2.getData().get(i).getId());
                                gamebean.setBossType(mShopGameBeanV2.getData().get(i).getBossType());
                                gamebean.setGameType(mShopGameBeanV2.getData().get(i).getGameType());
                                gamebean.setStartTime(mShopGameBeanV2.getData().get(i).getStartTime());
                                gamebean.setEndTime(mShopGameBeanV2.getData().get(i).getEndTime());
                                gamebean.setCanEnjoyTimes(mShopGameBeanV2.getData().get(i).getCanEnjoyTimes());
                                gamebean.setHname(mShopGameBeanV2.getData().get(i).getName());
                                gamebean.setHdescs(mShopGameBeanV2.getData().get(i).getDescs());
                                gamebean.setHnote(mShopGameBeanV2.getData().get(i).getNote());
                                gamebean.setShopId(aLong);
                                // Goods details are copied only when the rule has goods info with
                                // a non-null name; otherwise the bean keeps just the activity and
                                // rule fields.
                                if (mShopGameBeanV2.getData().get(i).getRuleList() != null && mShopGameBeanV2.getData().get(i).getRuleList().get(j) != null) {
                                    gamebean.setgId(mShopGameBeanV2.getData().get(i).getRuleList().get(j).getId());
                                    gamebean.setGname(mShopGameBeanV2.getData().get(i).getRuleList().get(j).getName());
                                    gamebean.setRang(mShopGameBeanV2.getData().get(i).getRuleList().get(j).getRang());
                                    gamebean.setAward(mShopGameBeanV2.getData().get(i).getRuleList().get(j).getAward());
                                    gamebean.setGoodsId(mShopGameBeanV2.getData().get(i).getRuleList().get(j).getGoodsId());
                                    if (mShopGameBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo() != null) {
                                        if (mShopGameBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                            gamebean.setsId(mShopGameBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                            gamebean.setSname(mShopGameBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                            gamebean.setSdescs(mShopGameBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                            gamebean.setPrice(mShopGameBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                            gamebean.setOriginalPrice(mShopGameBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                            gamebean.setImageUrl(mShopGameBeanV2.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                        }
                                    }
                                }
                                gameRuleBeanList.add(gamebean);
                            }
                        }
                    }

                    // The shop's old rows are cleared in both branches, so an activity that has
                    // ended does not stay in the local store. New rows are saved only when at
                    // least one was built.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(aLong);
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {

                        SysDBUtils.getInstance().cleartPlatFormBeanListById(aLong);
                    }

                    recurOrder(position);

                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure still starts the reorder, using whatever activity data was
                // stored before, and then shows the error message.
                recurOrder(position);
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Turns every goods line of the order at this position into a cart entry of type 1 for the
     * same shop, then opens the reorder flow with the order and those entries. An order with no
     * goods lines shows a choose-merchandise toast.
     */
    private void recurOrder(int position) {
        List<ShopCarBean> mShopCarBeans = new ArrayList<>();
        List<OrderListBean.DataBean> mData = mMergeOrderListAdapter.getData();
        for (int i = 0; i < mData.get(position).getGoods().size(); i++) {
            ShopCarBean mShopCarBean = new ShopCarBean();
            mShopCarBean.setUsername(mData.get(position).getUsername());
            mShopCarBean.setShopId(Long.parseLong("" + mData.get(position).getShopId()));
            mShopCarBean.setShopName(mData.get(position).getShopName());
            mShopCarBean.setType(1);
            mShopCarBean.setGoodsId(mData.get(position).getGoods().get(i).getGoodsId());
            mShopCarBean.setImageUrl(mData.get(position).getGoods().get(i).getImageUrl());
            mShopCarBean.setGoodsName(mData.get(position).getGoods().get(i).getName());
            mShopCarBean.setPrice(mData.get(position).getGoods().get(i).getGoodsPrice());
            mShopCarBean.setNumber(mData.get(position).getGoods().get(i).getTotalCount());
            // getIsZiQu equal to 1 sets isDaodian to 1 and isPeisong to 0; null or any other value
            // sets the reverse.
            if (mData.get(position).getIsZiQu() != null && mData.get(position).getIsZiQu() == 1) {
                mShopCarBean.setIsPeisong(0);
                mShopCarBean.setIsDaodian(1);
            } else {
                mShopCarBean.setIsPeisong(1);
                mShopCarBean.setIsDaodian(0);
            }
            // Delivery price is stored as text by string concatenation.
            mShopCarBean.setYunfei(mData.get(position).getDeliveryPrice() + "");
            mShopCarBean.setLat(mData.get(position).getLat());
            mShopCarBean.setLng(mData.get(position).getLng());
            mShopCarBean.setPacketPrice(mData.get(position).getGoods().get(i).getPacketPrice());
            // The same per-goods packet price is written to both packet price fields.
            mShopCarBean.setGoodsPacketPrice(mData.get(position).getGoods().get(i).getPacketPrice());
            mShopCarBean.setIsAppointment(mData.get(position).getIsAppointment());
            mShopCarBean.setAppointAfterDate(mData.get(position).getAppointAfterDate());
            mShopCarBean.setAppointAfterTime(mData.get(position).getAppointAfterTime());
            mShopCarBean.setFreeYunFei(mData.get(position).getFreeYunFei());
            mShopCarBean.setFixedCost(mData.get(position).getFixedCost());
            mShopCarBean.setWithinDistance(mData.get(position).getWithinDistance());
            mShopCarBean.setOneKmCost(mData.get(position).getOneKmCost());

            mShopCarBeans.add(mShopCarBean);
        }
        if (mShopCarBeans.size() > 0) {
            JumpUtil.recurOrder(getContext(), mData.get(position), mShopCarBeans);
        } else {
            ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Please_choose_merchandise);
        }
    }

    /**
     * Whole-order refund: shows the reason popup, and its confirm callback stores the chosen
     * reason and sends the cancel request.
     */
    private void showClassPopupWindow(final String orderNo) {
        RefundPop mRefundPop = new RefundPop(getContext());
        mRefundPop.show();
        mRefundPop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
            @Override
            public void onClick(String result) {
                cancelReason = result;
                tuiKuan(orderNo);

            }
        });

    }

    /**
     * Requests cancellation with the reason from the popup and reloads the first page when the
     * status is 1. Otherwise it shows the server's error text.
     */
    private void tuiKuan(String orderNo) {
        ApiOrderActions.orderCancelApply(orderNo, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean mCommonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == mCommonRequestResultBean.getStatus()) {
                    initOrderList();

                } else {
                    ToastUtil.showToast(getActivity(), mCommonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                NetTripUtil.showFailureMessage(getContext(), com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }

    /**
     * Must run before any load, since the load callbacks use the swipe layout and the status view.
     * It starts the status view in its loading state until the first response arrives.
     */
    private void initView() {
        mRecyclerViewOrderList = (RecyclerView) mView.findViewById(R.id.fragment_mergeorderlist_rv);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerViewOrderList.setLayoutManager(mLinearLayoutManager);
        // The swipe layout's id comes from a different module's R class than the other views.
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(com.eltalin.signin.R.id.content_view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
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
        multipleStatusView.showLoading();

    }

    /**
     * Clears the pull-to-refresh spinner only when it is showing, so loads that did not come from
     * a pull leave it alone.
     */
    private void stopRefresh() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Pull-to-refresh, retry, resume and visibility all come here. The banner is refreshed only
     * when the category "0" header exists, and the first page of orders is always reloaded.
     */
    @Override
    public void onRefresh() {
        if (bannerOrder != null) {
            bannerOrder.onRefresh();
        }
        initOrderList();
    }

    /**
     * Unregisters in onDestroy rather than onDestroyView, so events that arrive between those two
     * calls still reach this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    /**
     * EventBus delivers CommonEvent to this method on the main thread by its name. Login, logout,
     * order refresh and evaluation all reload the first page, and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.LOGIN:
                initOrderList();
                break;
            case CommonEventKey.LOGOUT:
                initOrderList();
                break;
            case CommonEventKey.ORDER_REFRESH:
                initOrderList();
                break;
            case CommonEventKey.EVALUATEORDER:
                initOrderList();
                break;

        }
    }

    /**
     * Argument key that callers use to pass the category read by initExtras.
     */
    public class Extras {
        public final static String ORDER_TYPE = "orderType";
    }
}
