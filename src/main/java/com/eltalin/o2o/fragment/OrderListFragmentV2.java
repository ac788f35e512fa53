/*
 * Shows the signed-in user's orders in a pull-to-refresh list and runs the actions offered on each
 * order. onCreateView reads the order filter from the arguments, builds the views and requests the
 * first page. Paging is driven by a creation-time cursor: pulling down resets it to "0" and
 * empties the list, and pulling up sends the last loaded order's createTime. Adapter callbacks
 * confirm receipt, apply for a refund, delete an order or re-order it; successful cancels and
 * deletes, as well as EventBus order events, reload from the first page. Re-ordering first stores
 * the shop's currently running activities in the local database, then builds cart items and opens
 * the order confirmation screen. The list, the cursor and the isRefresh flag are shared by all of
 * these paths.
 */
package com.eltalin.o2o.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.view.RefundPop;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.baidushenghuo.activity.OrderSureActivity;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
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
import com.eltalin.o2o.adapter.order.OrderListAdapterV2;
import com.eltalin.o2o.bean.ShopGameBeanV2;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderListFragmentV2 extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; initView looks up its children here, and the adapter
     * callbacks pass it as the anchor for the refund and delete dialogs.
     */
    private View view;
    private PullToRefreshListView lv_order;
    private TextView mTvTitle, tv_main_right, tv_view;
    private OrderListAdapterV2 orderListAdapter;
    private SharePreferenceUtils sharePreferenceUtils;
    private LinearLayout ll_head;
    /**
     * Paging cursor sent with every list request. "0" asks for the first page; loadMore replaces
     * it with the createTime of the last loaded order.
     */
    private String createTime = "0";
    /**
     * Page size, sent as a string, so each request asks for up to 10 orders.
     */
    private String size = "10";
    /**
     * Backing list handed to OrderListAdapterV2 in initView. It is only cleared or appended to in
     * place and never reassigned, so the adapter keeps seeing it after notifyDataSetChanged;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<OrderListBean.DataBean> dataBeen = new ArrayList<>();
    /**
     * True for first-page loads and false for pull-up loads; set before each getOrderList call.
     */
    private boolean isRefresh = true;
    /**
     * Reason picked in the refund dialog, kept here until tuiKuan sends it with the cancel
     * request.
     */
    private String cancelReason = "";
    /**
     * Order filter sent to the server as a string. It starts as ORDER_TYPE_ALL and may be replaced
     * from the fragment arguments.
     */
    private int type = ORDER_TYPE_CODE.ORDER_TYPE_ALL;

    /**
     * Holds the argument key under which the caller passes the order filter code.
     */
    public class ORDER_TYPE{
        public static final String ORDER_TYPE="orderType";
    }

    /**
     * Filter codes for the type field. ORDER_TYPE_HOME is never sent to the server: initView turns
     * it into ORDER_TYPE_ALL and shows the header block instead.
     */
    public class ORDER_TYPE_CODE{
        public static final int ORDER_TYPE_ALL=0;
        public static final int ORDER_TYPE_COMMENT=1;
        public static final int ORDER_TYPE_REFUND=4;
        public static final int ORDER_TYPE_HOME=-1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_v2, null);
        // onCreateView can run again on the same fragment instance when its view is rebuilt, while
        // onDestroy unregisters only once. The guard avoids a second register, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        if(getArguments()!=null){
            // getInt returns 0 when the key is absent, so a bundle without the filter shows all
            // orders.
            type=getArguments().getInt(ORDER_TYPE.ORDER_TYPE);
        }
        // Order matters here. type must be read before initView, which maps ORDER_TYPE_HOME, and
        // initView must run before getOrderList, because getOrderList uses orderListAdapter.
        initView();
        getOrderList();
        return view;
    }

    /**
     * Requests one page using the current createTime, size and type. It appends the result to
     * dataBeen, refreshes the adapter and stops the pull spinner on every path.
     */
    private void getOrderList() {

        // Without an access token no request is made; the spinner is stopped and the list is left
        // as it is, so the empty view shows if nothing was loaded.
        if (TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            finishRefresh();
            orderListAdapter.notifyDataSetChanged();
            return;
        }
        ApiOrderActions.getOrderList(createTime,size,type + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                OrderListBean orderListBean = gson.fromJson(responseInfo.result, OrderListBean.class);
                // Callers that load a first page clear dataBeen before calling, so both modes only
                // append here. A null or empty data list adds nothing, which leaves the list
                // unchanged at its end.
                if (1 == orderListBean.getStatus()) {
                    if (isRefresh) {
                        if(orderListBean.getData()!=null&&orderListBean.getData().size()>0){
                            dataBeen.addAll(orderListBean.getData());
                        }
                    } else {
                        if(orderListBean.getData()!=null&&orderListBean.getData().size()>0){
                            dataBeen.addAll(orderListBean.getData());
                        }
                    }

                } else {
                    // A status other than 1 shows the server's error text and keeps the rows
                    // already loaded.
                    ToastUtil.showToast(getActivity(), orderListBean.getError());

                }
                orderListAdapter.notifyDataSetChanged();
                finishRefresh();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the loaded rows are kept and only the spinner and a toast
                // change.
                finishRefresh();
                orderListAdapter.notifyDataSetChanged();
                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView() {
        mTvTitle = (TextView) view.findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) view.findViewById(R.id.tv_main_right);
        tv_view = (TextView) view.findViewById(R.id.tv_view);
        lv_order = (PullToRefreshListView) view.findViewById(R.id.lv_order);
        ll_head = (LinearLayout) view.findViewById(R.id.ll_head);
        mTvTitle.setText(com.eltalin.common.R.string.Tab_Order);
        // The extra tv_view row is shown only when the stored banner show type is exactly "1".
        if ("1".equals(SharePreferenceMethodUtils.getUserBannerShowType())) {
            tv_view.setVisibility(View.VISIBLE);
        } else {
            tv_view.setVisibility(View.GONE);
        }
        // The home entry point is shown as the full list with the header block visible. Converting
        // it here keeps the later requests on code 0.
        if(type==ORDER_TYPE_CODE.ORDER_TYPE_HOME){
            type=ORDER_TYPE_CODE.ORDER_TYPE_ALL;
            ll_head.setVisibility(View.VISIBLE);
        }
        // The empty view is shown by the list whenever the adapter has no rows, for example after
        // a failed first load.
        View emptyView=LayoutInflater.from(getActivity()).inflate(R.layout.item_order_empty,null);
        lv_order.setEmptyView(emptyView);

        orderListAdapter = new OrderListAdapterV2(getActivity(), dataBeen);
        lv_order.setAdapter(orderListAdapter);
        // BOTH turns on pull-down (reload) and pull-up (next page); the listener below maps each
        // direction to its action.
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

    /**
     * Wires the row tap that opens the order detail, and the adapter's per-order action callbacks.
     */
    private void setOnclick() {
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Tap positions are shifted by one for the list's header row, so position 1 maps
                // to dataBeen index 0. For example, tapping the third order gives position 3 and
                // opens dataBeen.get(2).
                if (dataBeen != null && dataBeen.size() > 0 && dataBeen.size() >= position)
                    if (dataBeen.get(position - 1) != null) {
                        OrderUtils.gotoOrderListDetail(getActivity(), dataBeen.get(position - 1).getOrderNo(), dataBeen.get(position - 1).getOrderStatus(), false);
                    }
            }
        });

        // The adapter calls these for the buttons on each order row. Positions it passes are
        // indexes into dataBeen, without the header offset used for row taps.
        orderListAdapter.setCallBackListener(new onCallBackOrderListener() {
            @Override
            public void finishOrder(String orderNo) {
                // With no order number there is nothing to confirm, so no request is sent.
                if (TextUtils.isEmpty(orderNo)) {
                    return;
                }
                ApiOrderActions.finishOrder(orderNo, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result,CommonRequestResultBean.class);
                        if (1==commonRequestResultBean.getStatus()) {
                            ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Confirm_success);
                            // Reloads from the first page after 300 ms through the shared
                            // runnable, the same path that order events use.
                            handler.postDelayed(runnable, 300);

                        }else{
                            ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);

                    }
                });

            }

            @Override
            public void refundOrder(final String orderNo,OrderListBean.DataBean info) {
                // When the stored partial-refund flag is "1" and the order has goods, the user
                // picks items on RefundActivity, which gets the goods list and order number.
                // Otherwise the whole order is cancelled through the reason dialog.
                if (SharePreferenceMethodUtils.getHasPartialRefund().equals("1")&&info.getGoods()!=null&&info.getGoods().size()>0){
                    Intent intent=new Intent(getActivity(),RefundActivity.class);
                    intent.putExtra("goods", (Serializable) info.getGoods());
                    intent.putExtra("orderNo",orderNo);
                    startActivity(intent);
                }else {
                    showClassPopupWindow(view, orderNo);
                }

            }

            @Override
            public void deleteOrder(final String orderNo) {
                // Deletion needs a yes/no confirmation first, so this only opens the dialog.
                showClassPopWindow(view, orderNo);
            }

            @Override
            public void recurOrder(String shopId, int position) {
                // The shopId argument is not used. The shop id is read from the order at position
                // and converted to Long through its string form.
                setHuoDong(Long.parseLong("" + dataBeen.get(position).getShopId()), position);
            }
        });
    }

    /**
     * Runs before a re-order. It fetches the shop's activities, keeps those running now, and
     * flattens every non-null rule of each into one GameRuleBean carrying both the activity fields
     * and the rule fields. For example, one expired activity plus one running activity with three
     * rules, one of them null, gives two beans. The stored rules for this shop are then replaced
     * and recurOrder opens the confirmation screen. When the status is not 1, neither the database
     * write nor the re-order runs.
     */
    private void setHuoDong(final Long shopId, final int position) {

        ApiHomeActions.getShopGame(shopId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("店铺活动  " + responseInfo.result.toString());
                Gson gson = new Gson();
                ShopGameBeanV2 shopGameBean = gson.fromJson(responseInfo.result, ShopGameBeanV2.class);
                if (1 == shopGameBean.getStatus()) {

                    List<GameRuleBean> list = new ArrayList<>();
                    for (int i = 0; i < shopGameBean.getData().size(); i++) {

                        if (shopGameBean.getData().get(i) != null) {
                            // The current time is read once per activity and compared inclusively,
                            // so an activity whose end time equals now still counts.
                            Long t = System.currentTimeMillis();
                            if (shopGameBean.getData().get(i).getStartTime() <= t && shopGameBean.getData().get(i).getEndTime() >= t) {
                                for (int j = 0; shopGameBean.getData().get(i).getRuleList() != null && j < shopGameBean.getData().get(i).getRuleList().size(); j++) {
                                    if (shopGameBean.getData().get(i).getRuleList().get(j) != null) {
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
                                        gameRuleBean.setShopId(shopId);
                                        if (shopGameBean.getData().get(i).getRuleList() != null && shopGameBean.getData().get(i).getRuleList().get(j) != null) {
                                            gameRuleBean.setgId(shopGameBean.getData().get(i).getRuleList().get(j).getId());
                                            gameRuleBean.setGname(shopGameBean.getData().get(i).getRuleList().get(j).getName());
                                            gameRuleBean.setRang(shopGameBean.getData().get(i).getRuleList().get(j).getRang());
                                            gameRuleBean.setAward(shopGameBean.getData().get(i).getRuleList().get(j).getAward());
                                            gameRuleBean.setGoodsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsId());
                                            // Gift goods fields are copied only when the rule's
                                            // goods info exists and has a name; otherwise those
                                            // fields stay unset on the bean.
                                            if (shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null
                                                    && shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                gameRuleBean.setsId(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                gameRuleBean.setSname(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(shopGameBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        list.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }

                    // The shop's stored rules are cleared in both branches, so rules from an
                    // earlier visit never remain. New ones are saved only when at least one rule
                    // is running.
                    if (list.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                        SysDBUtils.getInstance().savePlatFormBeanList(list);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanListById(shopId);
                    }
                    recurOrder(position);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed activity fetch still goes on to the re-order, using whatever rules are
                // already stored for the shop.
                recurOrder(position);
                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }


    /**
     * Rebuilds a cart from the order at index position. Each goods line becomes one ShopCarBean
     * with its quantity, price and packing fee, plus the order's shop, location and delivery-fee
     * settings. The cart and settings are then passed to OrderSureActivity.
     */
    private void recurOrder(int position) {
        List<ShopCarBean> list = new ArrayList<>();
        for (int z = 0; z < dataBeen.get(position).getGoods().size(); z++) {
            ShopCarBean shopCarBean = new ShopCarBean();
            shopCarBean.setUsername(dataBeen.get(position).getUsername());
            shopCarBean.setShopId(Long.parseLong("" + dataBeen.get(position).getShopId()));
            shopCarBean.setShopName(dataBeen.get(position).getShopName());
            shopCarBean.setType(1);
            shopCarBean.setGoodsId(dataBeen.get(position).getGoods().get(z).getGoodsId());
            shopCarBean.setImageUrl(dataBeen.get(position).getGoods().get(z).getImageUrl());
            shopCarBean.setGoodsName(dataBeen.get(position).getGoods().get(z).getName());
            shopCarBean.setPrice(dataBeen.get(position).getGoods().get(z).getGoodsPrice());
            shopCarBean.setNumber(dataBeen.get(position).getGoods().get(z).getTotalCount());
            // A null isZiQu is treated the same as 0, so the cart is set up for delivery.
            if (dataBeen.get(position).getIsZiQu() != null && dataBeen.get(position).getIsZiQu() == 1) {//1:自取  0:配送
                shopCarBean.setIsPeisong(0);
                shopCarBean.setIsDaodian(1);
            } else {
                shopCarBean.setIsPeisong(1);
                shopCarBean.setIsDaodian(0);
            }
            shopCarBean.setYunfei(dataBeen.get(position).getDeliveryPrice() + "");
            shopCarBean.setLat(dataBeen.get(position).getLat());
            shopCarBean.setLng(dataBeen.get(position).getLng());
            shopCarBean.setPacketPrice(dataBeen.get(position).getGoods().get(z).getPacketPrice());
            shopCarBean.setGoodsPacketPrice(dataBeen.get(position).getGoods().get(z).getPacketPrice());
            shopCarBean.setIsAppointment(dataBeen.get(position).getIsAppointment());
            shopCarBean.setAppointAfterDate(dataBeen.get(position).getAppointAfterDate());
            shopCarBean.setAppointAfterTime(dataBeen.get(position).getAppointAfterTime());
            shopCarBean.setFreeYunFei(dataBeen.get(position).getFreeYunFei());
            shopCarBean.setFixedCost(dataBeen.get(position).getFixedCost());
            shopCarBean.setWithinDistance(dataBeen.get(position).getWithinDistance());
            shopCarBean.setOneKmCost(dataBeen.get(position).getOneKmCost());
            list.add(shopCarBean);
        }
        // An order with no goods lines builds an empty cart, so a toast is shown instead of
        // opening the confirmation screen.
        if (list.size() > 0) {
            Intent intent = new Intent(getActivity(), OrderSureActivity.class);
            intent.putExtra("list", (Serializable) list);
            intent.putExtra("shopId", Long.parseLong("" + dataBeen.get(position).getShopId()));
            intent.putExtra("shopName", dataBeen.get(position).getShopName());
            if (dataBeen.get(position).getIsZiQu() != null && dataBeen.get(position).getIsZiQu() == 1) {//1:自取  0:配送
                intent.putExtra("isPeiSong", 0);
                intent.putExtra("isDaoDian", 1);
            } else {
                intent.putExtra("isPeiSong", 1);
                intent.putExtra("isDaoDian", 0);
            }
            intent.putExtra("shoplat", dataBeen.get(position).getLat());
            intent.putExtra("shoplng", dataBeen.get(position).getLng());
            intent.putExtra("yunfei", dataBeen.get(position).getDeliveryPrice() + "");

            // hasOrder is always 0 from this screen. The delivery-fee fields that follow,
            // including freeYunFeiMoney, which is not set on the beans, let the confirmation
            // screen work out the fee again.
            intent.putExtra("hasOrder", 0);
            intent.putExtra("isAppointment", dataBeen.get(position).getIsAppointment());
            intent.putExtra("appointAfterDate", dataBeen.get(position).getAppointAfterDate());
            intent.putExtra("appointAfterTime", dataBeen.get(position).getAppointAfterTime());

            intent.putExtra("freeYunFei",dataBeen.get(position).getFreeYunFei());
            intent.putExtra("freeYunFeiMoney",dataBeen.get(position).getFreeYunFeiMoney());
            intent.putExtra("fixedCost",dataBeen.get(position).getFixedCost());
            intent.putExtra("withinDistance",dataBeen.get(position).getWithinDistance());
            intent.putExtra("oneKmCost",dataBeen.get(position).getOneKmCost());
            startActivity(intent);
        } else {
            ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Please_choose_merchandise);
        }
    }

    private void setHongBao(String orderNo) {
    }

    /**
     * Opens the refund-reason dialog. The v argument is not used; the cancel request starts only
     * once the user confirms a reason.
     */
    private void showClassPopupWindow(View v, final String orderNo) {
        RefundPop refundPop = new RefundPop(getContext());
        refundPop.show();
        refundPop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
            @Override
            public void onClick(String reason) {
                // The reason is stored in the field because tuiKuan reads it from there rather
                // than from a parameter.
                cancelReason = reason;
                tuiKuan(orderNo);
            }
        });

    }

    /**
     * Sends the cancel application with the stored reason. On success it resets the cursor,
     * empties the list and reloads from the first page, so the changed order shows its new state.
     */
    private void tuiKuan(String orderNo) {
        ApiOrderActions.orderCancelApply(orderNo, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    createTime = "0";
                    if (dataBeen != null && dataBeen.size() > 0) {
                        // The list must be emptied before getOrderList, because that method only
                        // appends; skipping this would duplicate every loaded order.
                        dataBeen.clear();
                    }
                    ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Successful_application);
                    isRefresh = true;
                    getOrderList();
                } else {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }

    /**
     * Shows a full-screen, focusable delete confirmation centred over the window of the anchor
     * view v. Confirming dismisses the dialog and deletes the order; tapping cancel or the dimmed
     * area only dismisses it.
     */
    private void showClassPopWindow(View v, final String orderNo) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_dialog_out, null);
        final PopupWindow sortPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true); // 设置popupwindow可点击
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置popupwindow外部可点击
        // The root view covers the whole screen, so a tap on the dimmed area around the dialog
        // dismisses it.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch reach the popup's own views as usual.
                return false;
            }
        });
        // 设置popupwindow的背景
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));

        final TextView outSure = (TextView) view.findViewById(R.id.tv_sure);
        final TextView outCancel = (TextView) view.findViewById(R.id.tv_cancel);
        outSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                delOrder(orderNo);
            }
        });
        outCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    /**
     * Deletes the order and, on success, reloads from the first page using the same reset as
     * tuiKuan, without a success toast.
     */
    private void delOrder(String orderNo) {
        ApiOrderActions.deleteOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean commonRequestResultBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    createTime = "0";
                    if (dataBeen != null && dataBeen.size() > 0) {
                        dataBeen.clear();
                    }
                    isRefresh = true;
                    getOrderList();
                } else {
                    ToastUtil.showToast(getActivity(), commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), com.eltalin.common.R.string.Network_connection_error);

            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the guarded register in onCreateView, so the destroyed
        // fragment stops receiving order events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers events to methods with this name on the main thread, so the list and
     * adapter can be changed directly.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        // event keys that ask for the order list to be reloaded
        switch (commonEvent.getKey()) {
            case CommonEventKey.ORDER_REFRESH:
            case CommonEventKey.EVALUATEORDER:
                // The 300 ms delay is kept here too, so every reload trigger uses the same delayed
                // path.
                handler.postDelayed(runnable, 300);
                break;
        }
    }

    /**
     * Created when the fragment is constructed; finishOrder and the event handler post the shared
     * runnable on it.
     */
    private Handler handler = new Handler();
    /**
     * Resets the cursor, empties the list and requests the first page, the same steps as refresh.
     */
    private Runnable runnable = new Runnable() {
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
     * The next page uses the createTime of the last loaded order as its cursor. For example, if
     * that order's createTime is 12345, the request sends "12345".
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        if (dataBeen.size() > 0) {
            createTime = dataBeen.get(dataBeen.size() - 1).getCreateTime() + "";
            isRefresh = false;
            getOrderList();
        } else {
            // An empty list has no cursor to page from, so only the spinner is stopped.
            finishRefresh();
        }
    }

    /**
     * Pull-down handler. The cursor goes back to "0" and the list is emptied before the first page
     * is requested, because getOrderList only appends.
     */
    private void refresh(PullToRefreshBase<ListView> refreshView) {
        createTime = "0";
        if (dataBeen != null && dataBeen.size() > 0) {
            dataBeen.clear();
        }
        isRefresh = true;
        getOrderList();
    }

    /**
     * onRefreshComplete is posted 100 ms later on the list's queue instead of being called
     * directly. It therefore runs after the current pull handling returns, including on the paths
     * that finish at once, such as a missing token or an empty list.
     */
    private void finishRefresh() {
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);
    }
}
