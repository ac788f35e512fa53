/*
 * Shows the signed-in user's orders in a pull-to-refresh list that pages by creation time, and
 * carries out the per-order actions the adapter reports: confirm, refund, delete and order again.
 * Every change that succeeds follows the same path: set the cursor back to "0", clear dataBeen,
 * set isRefresh and call getOrderList. EventBus refresh events take that path too, after a 300 ms
 * delay through handler and runnable. Ordering again first fetches the shop's current activities
 * into the local SysDBUtils store, then opens OrderSureActivity with a cart built from the chosen
 * order's goods.
 */
package com.eltalin.baidushenghuo.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.view.RefundPop;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.OrderSureActivity;
import com.eltalin.baidushenghuo.adapter.OrderListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackOrderListener;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.o2o.utils.OrderUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list view, its adapter, the paging cursor and the refund reason, which the callbacks
 * below read and change. The protected methods and fields are the points a subclass can reuse or
 * override.
 */
public class OrderBaseFragment extends BaseFragment implements View.OnClickListener {
    protected View view;
    protected TextView mTvTitle, tv_main_right;
    protected TextView tv_view;
    protected PullToRefreshListView lv_order;

    protected SharePreferenceUtils sharePreferenceUtils;
    /**
     * Any other value is the createTime of the last loaded row, which loadMore sends to fetch the
     * next page.
     */
    private String createTime = "0"; //创建时间 0 代表刷新
    private String size = "10";//每页加载条目数
    /**
     * Passed to OrderListAdapter in initView, then changed in place and always followed by
     * notifyDataSetChanged, so the list shows the current rows.
     */
    protected List<OrderListBean.DataBean> dataBeen = new ArrayList<>();
    /**
     * True for a first page or a reload, false for a next page. getOrderList uses it to decide
     * whether an empty answer shows the empty view.
     */
    private boolean isRefresh = true;

    protected OrderListAdapter orderListAdapter;

    /**
     * Created with the fragment and used only to delay runnable by 300 ms after a confirm or an
     * EventBus event.
     */
    protected Handler handler = new Handler();

    /**
     * Set by the RefundPop confirm listener just before GroupRefund or tuiKuan reads it, so each
     * request sends the reason the user just entered.
     */
    private String cancelReason = "";//退款原因
    /**
     * Sent as the string "0" with every list request. Nothing in this class ever changes it.
     */
    private int type = 0;

    private TextView tv_no_reason;
    private ImageView iv_no_reason;
    private RelativeLayout ll_empty;
    private SharedPreferences shoplist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied against a
        // container.
        view = inflater.inflate(R.layout.fragment_order, null);
        // onCreateView can run again for the same fragment instance when its view is rebuilt,
        // while onDestroy unregisters only once, so registering twice is avoided here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        initView();
        // Must run after initView, because both branches of getOrderList use ll_empty and
        // orderListAdapter, which initView assigns.
        getOrderList();
        return view;
    }

    private void getOrderList() {
        // With no access token no request is made. The spinner stops, the empty view shows, and
        // onResume has already switched that view to the not-logged-in text and icon.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            finishRefresh();
            ll_empty.setVisibility(View.VISIBLE);
            orderListAdapter.notifyDataSetChanged();
        } else {
            ApiOrderActions.getOrderList(createTime, size, type + "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("订单列表" + responseInfo.result.toString());
                    // Only status 1 counts as success. Any other status shows the server's error
                    // text and leaves dataBeen as it was.
                    OrderListBean orderListBean = new Gson().fromJson(responseInfo.result, OrderListBean.class);
                    if (1 == orderListBean.getStatus()) {
                        // Callers clear dataBeen before a reload, so in this branch addAll fills
                        // an empty list. In the next-page branch it appends after the rows already
                        // shown.
                        if (isRefresh) {
                            if (orderListBean.getData() != null && orderListBean.getData().size() > 0) {
                                dataBeen.addAll(orderListBean.getData());
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                // An empty first page means the user has no orders, so the empty
                                // view is shown.
                                ll_empty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty next page only means paging has reached the end. The rows
                            // already shown stay, and the empty view is left as it is.
                            if (orderListBean.getData() != null && orderListBean.getData().size() > 0) {
                                dataBeen.addAll(orderListBean.getData());
                                ll_empty.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ToastUtil.showToast(getActivity(), orderListBean.getError());
                    }
                    // Runs for both the success and the error status, so the pull spinner always
                    // stops once a reply arrives.
                    orderListAdapter.notifyDataSetChanged();
                    finishRefresh();
                }


                @Override
                public void onFailure(HttpException e, String s) {
                    // On a network failure dataBeen is not touched. A pull that had already
                    // cleared the list stays empty until the next try.
                    finishRefresh();
                    orderListAdapter.notifyDataSetChanged();
                    ToastUtil.showToast(getActivity(), R.string.Network_connection_error);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so logging in or out elsewhere updates the empty view's text and
        // icon before it is next shown.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            tv_no_reason.setText(getResources().getString(R.string.No_logged_in));
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_denglu);
            iv_no_reason.setImageDrawable(drawable);
        } else {
            tv_no_reason.setText(getResources().getString(R.string.No_order));
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_wudingd);
            iv_no_reason.setImageDrawable(drawable);
        }

    }

    private void initView() {
        ll_empty = (RelativeLayout) view.findViewById(R.id.ll_empty);
        tv_no_reason = (TextView) view.findViewById(R.id.tv_no_reason);
        iv_no_reason = (ImageView) view.findViewById(R.id.iv_no_reason);
        mTvTitle = (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) view.findViewById(R.id.tv_main_right);
        tv_view = (TextView) view.findViewById(R.id.tv_view);
        lv_order = (PullToRefreshListView) view.findViewById(R.id.lv_order);
        mTvTitle.setText(R.string.Tab_Order);
        orderListAdapter = new OrderListAdapter(getActivity(), dataBeen);
        lv_order.setAdapter(orderListAdapter);

        // BOTH turns on pull-down (reload from cursor "0") and pull-up (next page from the last
        // row's createTime).
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        lv_order.onRefreshComplete();
        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = true;
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                isRefresh = false;
                loadMore(refreshView);
            }
        });
        setOnclick();
    }

    protected void setOnclick() {
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list puts its own header at position 0, so list position p
                // maps to dataBeen index p - 1.
                if (dataBeen != null && dataBeen.size() > position - 1) {
                    // A group order, as the inline comment marks it, is isGroupOrder 1 or
                    // orderType 16. Both Integer getters are null-checked first, so a null is
                    // never unboxed.
                    if ((null != dataBeen.get(position - 1).getIsGroupOrder() && 1 == dataBeen.get(position - 1).getIsGroupOrder())
                            || (null != dataBeen.get(position - 1).getOrderType() && 16 == dataBeen.get(position - 1).getOrderType())) {
                        //拼团
                        Intent intent = new Intent(getActivity(), GroupOrderActivity.class);
                        intent.putExtra("orderNo", dataBeen.get(position - 1).getOrderNo());
                        startActivity(intent);
                    } else {
                        // All other orders open through OrderUtils, which gets the order number
                        // and status so it can pick the detail screen.
                        OrderUtils.gotoOrderListDetail(getActivity(), dataBeen.get(position - 1).getOrderNo(), dataBeen.get(position - 1).getOrderStatus(), false);
                    }
                }
            }
        });
        orderListAdapter.setCallBackListener(new onCallBackOrderListener() {
            @Override
            public void finishOrder(String orderNo) {
                // An empty order number returns here, before any request is sent.
                if (TextUtils.isEmpty(orderNo)) {
                    return;
                }
                ApiOrderActions.finishOrder(orderNo, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                        if (1 == commonRequestResultBean.getStatus()) {
                            ToastUtil.showToast(getActivity(), R.string.Confirm_success);
                            // After a confirm succeeds, runnable resets the cursor and reloads
                            // after 300 ms, so the list shows the order's new status.
                            handler.postDelayed(runnable, 300);
                        } else {
                            ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                        }
                    }


                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(getActivity(), R.string.Network_connection_error);
                    }
                });
            }

            @Override
            public void refundOrder(String orderNo, OrderListBean.DataBean orderNo2) {
                //拼团订单 退款
                if ((null != orderNo2.getIsGroupOrder() && 1 == orderNo2.getIsGroupOrder())
                        || (null != orderNo2.getOrderType() && 16 == orderNo2.getOrderType())) {
                    GroupCancelOrder(orderNo);
                } else {
                    showClassPopupWindow(view, orderNo);
                }
            }

            @Override
            public void deleteOrder(String orderNo) {
                // Deleting only opens a confirmation popup; the request is sent from its confirm
                // button.
                showClassPopWindow(view, orderNo);
            }

            @Override
            public void recurOrder(String orderNo, int position) {
                // Unlike the item click, the adapter's position is used directly as a dataBeen
                // index. The shop id goes through a string so that any numeric type becomes a
                // long.
                setHuoDong(Long.parseLong(dataBeen.get(position).getShopId() + ""), position);
            }
        });
    }


    /**
     * Opens the reason dialog. Nothing is sent unless the user confirms, and the confirm listener
     * sends the group refund request.
     */
    private void GroupCancelOrder(String orderNo) {
        RefundPop refundPop = new RefundPop(getContext());
        refundPop.show();
        refundPop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
            @Override
            public void onClick(String reason) {
                // The reason must be stored before GroupRefund, which reads the field instead of
                // taking it as an argument.
                cancelReason = reason;
                GroupRefund(orderNo);
            }
        });
    }

    private void GroupRefund(String orderNo) {
        // On success it follows the same reset-and-reload path as the other order changes. On an
        // error status or a network failure the list stays as it is.
        ApiOrderActions.GroupCancelApply(orderNo, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean ret = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == ret.getStatus()) {
                    createTime = "0";
                    if (dataBeen != null && dataBeen.size() > 0) {
                        dataBeen.clear();
                    }
                    ToastUtil.showToast(getActivity(), R.string.Successful_application);
                    isRefresh = true;
                    getOrderList();
                } else {
                    ToastUtil.showToast(getActivity(), ret.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), R.string.Network_connection_error);
            }
        });
    }

    /**
     * 获取店铺活动后再来一单
     */
    protected void setHuoDong(final Long shopId, final int position) {

        // Gets the shop's activities and caches the rule rows that are active now, so the order
        // confirmation screen can apply them. recurOrder then runs whatever the reply: success,
        // error status or failure.
        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("店铺活动  " + responseInfo.result.toString());
                ShopGameBeanV2 shopGameBean = new Gson().fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (1 == shopGameBean.getStatus()) {
                    List<GameRuleBean> gameRuleBeanList = new ArrayList<GameRuleBean>();
                    for (int i = 0; i < shopGameBean.getData().size(); i++) {
                        if (shopGameBean.getData().get(i) != null) {
                            // Read again for each activity, so each one is checked against the
                            // time at which its turn in the loop comes.
                            Long currentTime = System.currentTimeMillis();
                            // Both ends are inclusive. With startTime 1000, endTime 2000 and now
                            // 1500 the activity counts; at now 2001 it is skipped and adds no
                            // rows.
                            if (shopGameBean.getData().get(i).getStartTime() <= currentTime && shopGameBean.getData().get(i).getEndTime() >= currentTime) {
                                //活动时间内
                                for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                    if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                        // Each rule becomes one flat row. The h fields come from
                                        // the activity, the g fields from the rule and the s
                                        // fields from its goods.
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(shopGameBean.getData().get(i).getId());
                                        gameRuleBean.setBossType(shopGameBean.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(shopGameBean.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(shopGameBean.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(shopGameBean.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(shopGameBean.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(shopGameBean.getData().get(i).getName());
                                        gameRuleBean.setHdescs(shopGameBean.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(shopGameBean.getData().get(i).getNote());
                                        // The shop id comes from the argument, not the reply, so
                                        // the rows match the id used to clear the cache below.
                                        gameRuleBean.setShopId(shopId);

                                        if (shopGameBean.getData().get(i).getRuleList() != null && shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                            gameRuleBean.setgId(shopGameBean.getData().get(i).getRuleList().get(j).getId());
                                            gameRuleBean.setGname(shopGameBean.getData().get(i).getRuleList().get(j).getName());
                                            gameRuleBean.setRang(shopGameBean.getData().get(i).getRuleList().get(j).getRang());
                                            gameRuleBean.setAward(shopGameBean.getData().get(i).getRuleList().get(j).getAward());
                                            gameRuleBean.setGoodsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsId());

                                            // Goods details are copied only when the goods info
                                            // and its name are present. Otherwise the row keeps
                                            // only its activity and rule fields.
                                            if (shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null && shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {

                                                gameRuleBean.setsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                gameRuleBean.setSname(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    if (gameRuleBeanList.size() > 0) {
                        // Old rows for this shop are removed before the new ones are saved, so
                        // activities that have ended do not stay in the cache.
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        // With no activity active now, the shop's cached rows are cleared and none
                        // are saved.
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                    recurOrder(position);
                } else {
                    // An error status leaves the cache as it was, but ordering again still goes
                    // ahead.
                    recurOrder(position);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure also goes ahead with ordering again, with whatever rows the
                // cache already holds.
                recurOrder(position);
                ToastUtil.showToast(getActivity(), R.string.Network_connection_error);
            }
        });
    }


    /**
     * 再来一单
     */
    protected void recurOrder(int position) {
        // Builds one cart row for each goods line of the order at this index. Order-level fields
        // such as shop, delivery mode, fees and booking time are copied onto every row.
        List<ShopCarBean> shopCarBeen = new ArrayList<>();

        for (int i = 0; i < dataBeen.get(position).getGoods().size(); i++) {
            ShopCarBean shopCarBean = new ShopCarBean();
            shopCarBean.setUsername(dataBeen.get(position).getUsername());
            shopCarBean.setShopId(Long.parseLong(dataBeen.get(position).getShopId() + ""));
            shopCarBean.setShopName(dataBeen.get(position).getShopName());
            shopCarBean.setType(1);
            shopCarBean.setGoodsId(dataBeen.get(position).getGoods().get(i).getGoodsId());
            shopCarBean.setImageUrl(dataBeen.get(position).getGoods().get(i).getImageUrl());
            shopCarBean.setGoodsName(dataBeen.get(position).getGoods().get(i).getName());
            shopCarBean.setPrice(dataBeen.get(position).getGoods().get(i).getGoodsPrice());
            //数量
            shopCarBean.setNumber(dataBeen.get(position).getGoods().get(i).getTotalCount());
            //是否配送
            if (dataBeen.get(position).getIsZiQu() == 1) {
                shopCarBean.setIsPeisong(0);
                shopCarBean.setIsDaodian(1);
            } else {
                shopCarBean.setIsPeisong(1);
                shopCarBean.setIsDaodian(0);
            }
            //运费
            shopCarBean.setYunfei(dataBeen.get(position).getDeliveryPrice() + "");
            shopCarBean.setLat(dataBeen.get(position).getLat());
            shopCarBean.setLng(dataBeen.get(position).getLng());
            // The line's packet price is stored in both packet-price fields of the cart row.
            shopCarBean.setPacketPrice(dataBeen.get(position).getGoods().get(i).getPacketPrice());
            shopCarBean.setGoodsPacketPrice(dataBeen.get(position).getGoods().get(i).getPacketPrice());
            //是否预定
            shopCarBean.setIsAppointment(dataBeen.get(position).getIsAppointment());
            //预定送达时间
            shopCarBean.setAppointAfterDate(dataBeen.get(position).getAppointAfterDate());
            shopCarBean.setAppointAfterTime(dataBeen.get(position).getAppointAfterTime());
            shopCarBean.setFreeYunFei(dataBeen.get(position).getFreeYunFei());
            shopCarBean.setFixedCost(dataBeen.get(position).getFixedCost());
            shopCarBean.setWithinDistance(dataBeen.get(position).getWithinDistance());
            shopCarBean.setOneKmCost(dataBeen.get(position).getOneKmCost());
            shopCarBeen.add(shopCarBean);
        }
        // An order with no goods lines builds no rows, so the user is asked to choose goods
        // instead of being sent to the confirmation screen.
        if (shopCarBeen.size() > 0) {
            Intent intent = new Intent(getActivity(), OrderSureActivity.class);
            // Relies on ArrayList being Serializable, and on each ShopCarBean being serializable
            // too, for the list to travel in the intent.
            intent.putExtra("list", (Serializable) shopCarBeen);
            intent.putExtra("shopId", Long.parseLong(dataBeen.get(position).getShopId() + ""));
            intent.putExtra("shopName", dataBeen.get(position).getShopName());
            if (dataBeen.get(position).getIsZiQu() == 1) {
                intent.putExtra("isPeiSong", 0);
                intent.putExtra("isDaoDian", 1);
            } else {
                intent.putExtra("isPeiSong", 1);
                intent.putExtra("isDaoDian", 0);
            }
            intent.putExtra("shoplat", dataBeen.get(position).getLat());
            intent.putExtra("shoplng", dataBeen.get(position).getLng());
            intent.putExtra("yunfei", dataBeen.get(position).getDeliveryPrice() + "");
            intent.putExtra("hasOrder", 0);
            intent.putExtra("isAppointment", dataBeen.get(position).getIsAppointment());
            //预定送达时间
            intent.putExtra("appointAfterDate", dataBeen.get(position).getAppointAfterDate());
            intent.putExtra("appointAfterTime", dataBeen.get(position).getAppointAfterTime());
            intent.putExtra("freeYunFei", dataBeen.get(position).getFreeYunFei());
            // freeYunFeiMoney is passed only as an extra. The cart rows do not carry it.
            intent.putExtra("freeYunFeiMoney", dataBeen.get(position).getFreeYunFeiMoney());
            intent.putExtra("fixedCost", dataBeen.get(position).getFixedCost());
            intent.putExtra("withinDistance", dataBeen.get(position).getWithinDistance());
            intent.putExtra("oneKmCost", dataBeen.get(position).getOneKmCost());
            startActivity(intent);
        } else {
            ToastUtil.showToast(getActivity(), R.string.Please_choose_merchandise);
        }
    }

    /**
     * 退款弹层
     */
    protected void showClassPopupWindow(View view, final String orderNo) {


        // Used for refunds of orders that are not group orders; the view argument is not used. The
        // confirm listener stores the reason and then calls tuiKuan.
        RefundPop refundPop = new RefundPop(getContext());
        refundPop.show();
        refundPop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
            @Override
            public void onClick(String reason) {
                cancelReason = reason;
                tuiKuan(orderNo);
            }
        });


    }

    /**
     * 申请退款
     */
    protected void tuiKuan(String orderNo) {
        // Sends the stored cancelReason. On success it clears the list and reloads from cursor
        // "0".
        ApiOrderActions.orderCancelApply(orderNo, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean ret = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == ret.getStatus()) {
                    createTime = "0";
                    if (dataBeen != null && dataBeen.size() > 0) {
                        dataBeen.clear();
                    }
                    ToastUtil.showToast(getActivity(), R.string.Successful_application);
                    isRefresh = true;
                    getOrderList();
                } else {
                    ToastUtil.showToast(getActivity(), ret.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), R.string.Network_connection_error);
            }
        });
    }

    /**
     * 删除
     */

    protected void showClassPopWindow(View view, final String orderNo) {
        // A full-screen confirmation for deleting an order. Only its confirm button sends the
        // delete request.
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_out, null);
        // Full size and focusable, so the dim backdrop covers the screen and the back key reaches
        // the popup.
        final PopupWindow sortPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        // A PopupWindow needs a background to dismiss on outside touches and the back key. This
        // placeholder is replaced below by the half-black color, which also dims the backdrop.
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A tap on the backdrop itself dismisses the popup without deleting.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets each touch pass on to the popup's own views and click
                // handling.
                return false;
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.black_50));

        TextView tv_sure = (TextView) popView.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) popView.findViewById(R.id.tv_cancel);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the request, so the popup is gone whatever the request returns.
                sortPopupWindow.dismiss();
                delOrder(orderNo);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
            }
        });

        // Centered in the window of the given anchor view.
        sortPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 删除订单
     */
    protected void delOrder(String orderNo) {
        // On success it reloads from cursor "0" with no toast. On an error status it shows the
        // server's error text.
        ApiOrderActions.deleteOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean ret = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == ret.getStatus()) {
                    createTime = "0";
                    if (dataBeen != null && dataBeen.size() > 0) {
                        dataBeen.clear();
                    }
                    isRefresh = true;
                    getOrderList();
                } else {
                    ToastUtil.showToast(getActivity(), ret.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), R.string.Network_connection_error);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView, so this fragment gets no more events
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The shared reset-and-reload used after a confirm and after EventBus events. It restarts
     * paging at "0" with an empty list and isRefresh set.
     */
    protected Runnable runnable = new Runnable() {
        @Override
        public void run() {
            createTime = "0";
            if (dataBeen != null && dataBeen.size() > 0) {
                dataBeen.clear();
            }
            isRefresh = true;
            getOrderList();

        }
    };

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so the list and views can
     * be touched here.
     */
    public void onEventMainThread(CommonEvent event) {
        int s = event.getKey();
        switch (s) {
            case CommonEventKey.ORDER_REFRESH:
            case CommonEventKey.EVALUATEORDER:
                // Both keys trigger the same reload after a 300 ms delay. Any other key is
                // ignored.
                handler.postDelayed(runnable, 300);
                break;
        }
    }

    /**
     * @param mRefreshView 上拉加载
     */
    private void loadMore(final PullToRefreshBase<ListView> mRefreshView) {
        if (dataBeen.size() > 0) {
            // The cursor is the last row's createTime. With 10 rows loaded and the last one at
            // createTime 1700, the next request sends "1700" and its rows are appended.
            createTime = dataBeen.get(dataBeen.size() - 1).getCreateTime() + "";
            isRefresh = false;

            getOrderList();
        } else {
            // With no rows there is no cursor to page from, so only the spinner is stopped.
            finishRefresh();
        }
    }

    /**
     * @param mRefreshView 下拉刷新
     */
    private void refresh(PullToRefreshBase<ListView> mRefreshView) {
        // Clearing the list and notifying right away removes the old rows while the new page
        // loads.
        createTime = "0";
        if (dataBeen != null && dataBeen.size() > 0) {
            dataBeen.clear();
            orderListAdapter.notifyDataSetChanged();
        }
        isRefresh = true;
        getOrderList();
    }

    /**
     * 延迟完成刷新动作
     */
    private void finishRefresh() {
        // Posted to the list's queue 100 ms later, so the spinner stops after the current refresh
        // callback has returned, even when getOrderList finishes without sending a request.
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);
    }

    protected void setHongBao(String s) {
    }
}
