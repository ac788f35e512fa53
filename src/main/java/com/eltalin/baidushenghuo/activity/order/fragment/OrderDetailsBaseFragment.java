/*
 * Loads one order's details from the server and renders them into a scrolling detail screen, with
 * actions to pay, cancel, confirm completion, apply for a refund and rate the shop or postman.
 * Each resume first fetches the order's comment flags through getOrderDataie; then, whether that
 * call succeeds or fails, getOrderDetail fetches the order itself. Pull-to-refresh, the
 * pay-success event and successful actions call getOrderDetail again. The parsed response is kept
 * in fields such as bean, verifyCode, shopId and postmanUserName, which click handlers read later.
 * initView must run before initData and initListener, because both use the views it finds.
 * Subclasses can hook setShopName and reuse the protected views and fields.
 */
package com.eltalin.baidushenghuo.activity.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.view.RefundPop;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.PaymentActivity;
import com.eltalin.baidushenghuo.activity.order.EvaluateOrderActivity;
import com.eltalin.baidushenghuo.adapter.OrderDetailAdapter;
import com.eltalin.baidushenghuo.adapter.OrderSureShopSpecsTypeAdapter;
import com.eltalin.baidushenghuo.adapter.RoomAdapter;
import com.eltalin.baidushenghuo.adapter.order.OrderGoodsExpandListViewAdapter;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.OrderCommentListBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.Popup;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 订单详情
 */
public class OrderDetailsBaseFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Built anew on each detail load that has a non-empty spec list; setHeight reads it to size
     * lv_room.
     */
    private RoomAdapter roomAdapter;
    private OrderDetailAdapter orderDetailAdapter;
    private TextView tv_discount, tv_total_price, tv_name, tv_phone, tv_address,
            tv_paytypename, tv_order_time, tv_status, tv_beizhu, tv_cancel, tv_do, tv_Total,
            tv_number, tv_post_name, tv_post_phone, tv_delivery_address, tv_style,
            tv_pack_price, tv_delivery_price, tv_order_number,
            tv_post_price, tv_delivery_time;
    protected TextView tv_shopname, tv_shop_name, tv_shop_phone, tv_urgent, tv_huodong_shou,
            tv_huodong_jian, tv_huodong_zeng, tv_shop_address;
    /**
     * Pickup code from the last successful load. It starts as "", so the pickup popup gets an
     * empty code before any load arrives.
     */
    private String verifyCode = "";
    private LinearLayout ll_huodong_zeng, ll_huodong_jian, ll_huodong_shou, ll_beizhu, ll_room, ll_discount,
            ll_huodong, ll_btn, ll_post, ll_address, ll_shop, ll_delivery;
    protected LinearLayout ll_pickup;
    private ListView lv_room;
    private MyListView mylistview;
    /**
     * Replaced wholesale by each detail response, including ones whose status is not 1. toPay and
     * subclasses read whichever response came last.
     */
    protected OrderDetailBean bean = new OrderDetailBean();
    /**
     * Order number used by every server call here. Fragments made with the no-argument constructor
     * leave it null, and getOrderDetail and finishOrder then return without a request.
     */
    public String orderNo;
    /**
     * Copied from the latest detail info for subclasses. Both fields take whatever the server
     * sent, which may be null.
     */
    protected Double canJuPrice = 0.0;
    protected Integer canJuCount = 0;
    /**
     * Only the pickup block is handled. It is wired to this listener by initData and opens a popup
     * showing the cached verifyCode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pickup:
                new Popup(getActivity(), verifyCode).popSOS();
                break;
        }

    }

    private OrderGoodsExpandListViewAdapter expandListViewAdapter;

    private ExpandableListView expandableListView;

    private OrderSureShopSpecsTypeAdapter shopSpecsTypeAdapter;
    private ScrollView sv_scrollview;
    private MyListView lv_shop_spces;
    protected View view;
    protected TextView tv_pickup;
    protected SwipeRefreshLayout mSwipeLayout;
    private TextView tv_timename;
    /**
     * Sent as the "id" extra when rating the postman. It is refreshed from each successful detail
     * load.
     */
    private String postmanUserName = "";

    protected SharePreferenceUtils sharePreferenceUtils;
    /**
     * Filled by the refund popup's confirm callback just before tuiKuan sends it as the refund
     * reason.
     */
    public String cancelReason = "";
    /**
     * The chat accounts and display names of the shop and postman are cached from each successful
     * detail load.
     */
    private String hx_chart_shop;
    private LinearLayout ll_delivery_time;
    private String hx_chart_postman;
    protected TextView tv_refund;
    private  String hx_chart_shopName;
    private  String hx_chart_postmanName;
    private TextView mTvTitle;
    /**
     * Sent as the "id" extra when rating the shop. It is a Long here, while the postman path sends
     * a String under the same key.
     */
    private Long shopId = 0L;
    /**
     * Delivery mode from the last load, for subclasses. A null value in the response becomes 0.
     */
    protected int isZiqu = 0;
    /**
     * Comment-status entries from the last successful getOrderDataie call. getOrderDetail reads
     * them to decide which rating buttons and goods flags to show, so it must be filled before the
     * detail arrives.
     */
    protected List<OrderCommentListBean.DataBean> orderCommentListBean = new ArrayList<>();
    protected TextView tv_evaluate_postman, tv_evaluate_shop;

    /**
     * Stores the order number that all later requests use. Nothing is fetched until onResume.
     */
    public OrderDetailsBaseFragment(String orderNo) {
        this.orderNo = orderNo;
    }

    public OrderDetailsBaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout params are not taken from
        // the container.
        view = inflater.inflate(R.layout.fragment_order_details, null);
        // The guard keeps a second onCreateView on the same instance from registering twice, which
        // greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: initView finds the views and creates sharePreferenceUtils, and initData
        // and initListener then attach listeners to those views.
        initView();
        initData();
        initListener();
        return view;
    }

    /**
     * Wires the cancel button and the two rating buttons. The pay and confirm actions on tv_do are
     * attached later, per order status, inside getOrderDetail.
     */
    private void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel request always sends an empty code string.
                String code = "";
                ApiOrderActions.cancelOrder(orderNo, code, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        CommonRequestResult status = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                        // A status of 1 means the server cancelled the order. The button bar is
                        // hidden, other screens are told to refresh their order lists, and the
                        // hosting activity is closed.
                        if (1 == status.getStatus()) {
                            ll_btn.setVisibility(View.GONE);
                            ToastUtil.showToast(getActivity(), getResources().getString(R.string.Cancel_order_successfully));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                            getActivity().finish();
                        } else {
                            // Any other status shows the server's error text and leaves the screen
                            // as it is.
                            ToastUtil.showToast(getActivity(), status.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ToastUtil.showToast(getActivity(), getResources().getString(R.string.Network_connection_error));
                    }
                });
            }

        });


        tv_evaluate_postman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateOrder("postman");
            }
        });
        tv_evaluate_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluateOrder("shop");
            }
        });

    }

    /**
     * Opens the rating screen for the shop or the postman. "shop" sends shopId and "postman" sends
     * postmanUserName as the "id" extra; any other type string does nothing.
     */
    public void evaluateOrder(String type) {

        if (type.equals("shop")) {
            Intent intent = new Intent(getActivity(), EvaluateOrderActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("type", "shop");
            intent.putExtra("id", shopId);
            startActivity(intent);
        } else if (type.equals("postman")) {
            Intent intent = new Intent(getActivity(), EvaluateOrderActivity.class);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("type", "postman");
            intent.putExtra("id", postmanUserName);
            startActivity(intent);
        }

    }

    /**
     * Runs once from onCreateView and again after each detail load. It re-attaches this fragment
     * as the pickup block's click listener.
     */
    protected void initData() {
        ll_pickup.setOnClickListener(this);
    }

    /**
     * Gives lv_room an explicit height equal to the sum of its rows, so that a list inside the
     * ScrollView shows every row instead of scrolling on its own. Each row is built from
     * roomAdapter and measured with unspecified size specs (0), so three rows measured at 40 px
     * each give a height of 120 px. roomAdapter must be set before this is called.
     */
    public void setHeight() {
        int totalHeight = 0;
        int count = roomAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = roomAdapter.getView(i, null, lv_room);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();

        }
        ViewGroup.LayoutParams params = lv_room.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = totalHeight;
        lv_room.setLayoutParams(params);
    }

    /**
     * 获取订单详情
     */
    protected void getOrderDetail() {
        // With no order number there is nothing to fetch. The swipe spinner is then left as it
        // was, because the stop calls sit in the callbacks.
        if (TextUtils.isEmpty(orderNo)) return;
        ApiOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("订单详情" + responseInfo.result.toString());
                Gson gson = new Gson();
                // The parsed response replaces the shared bean even when its status is not 1.
                bean = gson.fromJson(responseInfo.result, OrderDetailBean.class);

                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null) {
                        // The parsed bean is broadcast under event key 51 before any view is
                        // filled, so subscribers get it even if later rendering stops early.
                        EventBus.getDefault().post(new CommonEvent(51, bean));
                        isZiqu = bean.getInfo().getIsZiQu() != null ? bean.getInfo().getIsZiQu() : 0;
                        verifyCode = bean.getInfo().getVerifyCode();
                        // Raw copies are taken for subclasses and the click handlers. verifyCode
                        // drives the pickup popup, and postmanUserName and shopId are read by
                        // evaluateOrder.
                        canJuPrice = bean.getInfo().getCanJuPrice();
                        canJuCount = bean.getInfo().getCanJuCount();
                        hx_chart_shop = bean.getInfo().getShopHxAccount();
                        hx_chart_shopName = bean.getInfo().getShopName();
                        hx_chart_postman = bean.getInfo().getPostmanHxAccount();
                        hx_chart_postmanName = bean.getInfo().getPostmanName();
                        // Prices are shown as the currency string followed by the raw number, with
                        // no formatting. tv_Total is set again further down.
                        tv_delivery_price.setText(getResources().getString(R.string.currency) + bean.getInfo().getDeliveryPrice());
                        tv_Total.setText(getResources().getString(R.string.currency) + bean.getInfo().getTotalPrice());
                        //下单人姓名
                        tv_name.setText(bean.getInfo().getBuyer() + "");
                        //手机号
                        tv_phone.setText(bean.getInfo().getTelephone() + "");
                        tv_address.setText(bean.getInfo().getAddress() + "");
                        tv_delivery_address.setText(bean.getInfo().getAddress() + "");
                        tv_shop_phone.setText(bean.getInfo().getShopPhone());
                        tv_shop_address.setText(bean.getInfo().getShopAddress());
                        tv_order_number.setText(bean.getInfo().getPreDayNo() + "");
                        // A missing packing price is shown as the currency string followed by 0.0
                        // rather than "null".
                        if (bean.getInfo().getPacketPrice() != null) {
                            tv_pack_price.setText(getResources().getString(R.string.currency) + bean.getInfo().getPacketPrice() + "");
                        } else {
                            tv_pack_price.setText(getResources().getString(R.string.currency) + "0.0");
                        }
                        postmanUserName = bean.getInfo().getPostManUsername();
                        shopId = bean.getInfo().getShopId();
                        String status = "";
                        // The display language comes from the "sameLanguage" preference, which
                        // defaults to "cn". Only the value "en" switches status and shop name to
                        // the localized JSON fields decoded by LanguageUtils.
                        String sameLanguage = sharePreferenceUtils.getString("sameLanguage", "cn");
                        if (TextUtils.isEmpty(sameLanguage) == false && sameLanguage.equals("en")) {
                            status = LanguageUtils.getGsonString(bean.getInfo().getOrderStatusNameLang(), getActivity());
                            tv_shopname.setText(LanguageUtils.getGsonString(bean.getInfo().getShopNameLang(), getActivity()));
                        } else {
                            status = bean.getInfo().getOrderStatusName();
                            tv_shopname.setText(bean.getInfo().getShopName());
                        }

                        // Status 4 replaces the server's status name with the cancelled-and-refund
                        // message. The delivery-mode switch below may set tv_status again.
                        if (4 == bean.getInfo().getOrderStatus()) {
                            tv_status.setText(getResources().getString(R.string.The_order_has_been_cancelled_and_the_refund));
                        } else
                            tv_status.setText(status);

                        tv_number.setText(bean.getInfo().getOrderNo() + "");
                        tv_order_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getCreateTime()) + "");

                        tv_shop_name.setText(bean.getInfo().getShopName());
                        // Hook for subclasses. It runs after the shop name views are filled, so it
                        // can override them.
                        setShopName();
                        // The goods subtotal is rebuilt from zero on each load as the sum of count
                        // × unit price, using DoubleUtil. For example, 2 × 3.5 plus 1 × 4.0 gives
                        // 7.0 + 4.0 = 11.0, shown as the currency string followed by 11.0.
                        totalprice = 0d;
                        for (int n = 0; n < bean.getInfo().getGoods().size(); n++) {
                            int count = bean.getInfo().getGoods().get(n).getTotalCount().intValue(); // 单品数量
                            double goodsPrice = bean.getInfo().getGoods().get(n).getGoodsPrice();
                            double subTotal = DoubleUtil.mul(count, goodsPrice);
                            totalprice = DoubleUtil.sum(totalprice, subTotal);
                        }
                        tv_total_price.setText(getResources().getString(R.string.currency) + totalprice + "");

                        // The discount row is made visible only when the pre-discount total
                        // exceeds the payable total, and the award amount is then shown. Otherwise
                        // the text reads 0.0 and the row's visibility is left unchanged.
                        if (bean.getInfo().getTotalMoney() > bean.getInfo().getTotalPrice()) {
                        	ll_discount.setVisibility(View.VISIBLE);
                            tv_discount.setText(getResources().getString(R.string.currency) + bean.getInfo().getAwardMoney() + "");

                        } else {
                            tv_discount.setText(getResources().getString(R.string.currency) + "0.0");
                        }
                        tv_Total.setText(getResources().getString(R.string.currency) + bean.getInfo().getTotalPrice() + "");
                        // The spec list section is only populated when the response carries at
                        // least one spec.
                        if (bean.getInfo().getSpecs() != null && bean.getInfo().getSpecs().size() > 0) {
                            // Each load builds the adapter with that response's spec list and
                            // remeasures it. Rows hidden in this method are never made visible
                            // again by it.
                            roomAdapter = new RoomAdapter(getActivity(), bean.getInfo().getSpecs());
                            setHeight();
                            lv_room.setAdapter(roomAdapter);
                        } else {
                            ll_room.setVisibility(View.GONE);
                        }

                        // An empty note hides the whole note row.
                        if (!TextUtils.isEmpty(bean.getInfo().getNote()))
                            tv_beizhu.setText(bean.getInfo().getNote());
                        else ll_beizhu.setVisibility(View.GONE);
                        //判断是否评论
                        if (bean.getInfo().getOrderStatus() == 9) {

                            if (orderCommentListBean != null && orderCommentListBean.size() > 0) {
                                for (int i = 0; i < orderCommentListBean.size(); i++) {
                                    if (orderCommentListBean.get(i).getCommentType() == 2) {

                                        if (orderCommentListBean.get(i).getIsComment() == 0) {
                                            tv_evaluate_postman.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_evaluate_postman.setVisibility(View.GONE);
                                        }
                                    }
                                    if (orderCommentListBean.get(i).getCommentType() == 3) {

                                        if (orderCommentListBean.get(i).getIsComment() == 0) {
                                            tv_evaluate_shop.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_evaluate_shop.setVisibility(View.GONE);
                                        }
                                    }

                                }
                            }
                        } else {
                            tv_evaluate_postman.setVisibility(View.GONE);
                            tv_evaluate_shop.setVisibility(View.GONE);
                        }


                        //支付方式bankCard：银行卡、alipay：支付宝、wx：微信、arrive：到付
                        if (TextUtils.isEmpty(bean.getInfo().getPayType())) {
                            tv_paytypename.setText(getResources().getString(R.string.unpaid));
                        } else {
                            switch (bean.getInfo().getPayType()) {
                                case "bankCard":
                                    tv_paytypename.setText("银行卡");
                                    break;
                                case "alipay":
                                    tv_paytypename.setText("支付宝");
                                    break;
                                case "arrive":
                                    tv_paytypename.setText("货到付款");
                                    break;
                                case "paypal":
                                    tv_paytypename.setText("paypal");
                                    break;
                                case "wallet":
                                    tv_paytypename.setText("钱包余额");
                                    break;
                                case "wx_gzh":
                                    tv_paytypename.setText("微信公众号");
                                    break;
                                case "wx_xcx":
                                    tv_paytypename.setText("微信小程序");
                                    break;
                                case "wx":
                                    tv_paytypename.setText("微信");
                                    break;
                                case "wx_pub_qr":
                                    tv_paytypename.setText("微信支付收款二维码");
                                    break;
                                case "alipay_qr":
                                    tv_paytypename.setText("支付宝收款二维码");
                                    break;
                            }

                        }
                        // isZiQu picks the layout. 0 shows delivery time, address and the urgent
                        // badge; 1 and 2 show the pickup code and hide the address and delivery
                        // blocks. A null value or any other number skips all of this.
                        if (bean.getInfo().getIsZiQu() != null) {
                            switch (bean.getInfo().getIsZiQu()) {
                                //0 : 配送
                                case 0:
                                    // For a completed delivery order the postman's finish time is
                                    // shown; otherwise the estimated time comes from ziQuTime. In
                                    // both cases a zero time shows the ASAP text and any other
                                    // value is formatted as a date.
                                    if ("订单已完成".equals(bean.getInfo().getOrderStatusName())) {//订单完成状态
                                        if (TextUtils.isEmpty(bean.getInfo().getPostmanFinishTime() + "") || 0 == bean.getInfo().getPostmanFinishTime()) {
                                            tv_delivery_time.setText(getResources().getString(R.string.ASAP));
                                        } else {
                                            tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanFinishTime()) + "");
                                        }
                                    } else {
                                        tv_timename.setText(getResources().getString(R.string.Estimate_Delivery_Time));
                                        if (0==bean.getInfo().getZiQuTime()||TextUtils.isEmpty(bean.getInfo().getZiQuTime() + "")) {
                                            tv_delivery_time.setText(getResources().getString(R.string.ASAP));
                                        } else {
                                            tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getZiQuTime()));
                                        }
                                    }
                                    // In the delivery case this text takes the place of the
                                    // status assignment that follows.
                                    if(bean.getInfo().getOrderStatusName().contains("配送或到店消费")){
                                        tv_status.setText(getResources().getString(R.string.Shop_Sure_Order));
                                    }else if(4 == bean.getInfo().getOrderStatus()){
                                        tv_status.setText(getResources().getString(R.string.The_order_has_been_cancelled_and_the_refund));
                                    }else {
                                        tv_status.setText(status);
                                    }

                                    tv_style.setText(getResources().getString(R.string.distribution));
                                    ll_delivery.setVisibility(View.VISIBLE);
                                    try {

                                        // The badge shows only when isUrgent equals 1, since 1 − 1
                                        // = 0. Any exception while reading the flag leaves the
                                        // badge as it was.
                                        if (1 - bean.getInfo().getIsUrgent() == 0) {
                                            tv_urgent.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_urgent.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                    }
                                    break;
                                case 1:

                                    // The pickup block is shown with the verify code and hidden
                                    // when there is no code. A zero ziQuTime hides the whole time
                                    // row, and rows hidden here stay hidden on later loads.
                                    ll_pickup.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(bean.getInfo().getVerifyCode())) {
                                        tv_pickup.setText(bean.getInfo().getVerifyCode());
                                    } else {
                                        ll_pickup.setVisibility(View.GONE);
                                    }
                                    tv_timename.setText(getResources().getString(R.string.Self_lifting_time));
                                    if (0==bean.getInfo().getZiQuTime()||TextUtils.isEmpty(bean.getInfo().getZiQuTime() + "")) {
                                        ll_delivery_time.setVisibility(View.GONE);
                                    } else {
                                        tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getZiQuTime()));
                                    }

                                    ll_address.setVisibility(View.GONE);
                                    if (4 == bean.getInfo().getOrderStatus()) {
                                        tv_status.setText(getResources().getString(R.string.The_order_has_been_cancelled_and_the_refund));
                                    } else
                                        tv_status.setText(status);
                                    tv_style.setText(getResources().getString(R.string.Self_lifting));
                                    ll_delivery.setVisibility(View.GONE);
                                    break;
                                //2 : 堂食
                                case 2:
                                    // Mode 2 follows the same steps as pickup, with its own fixed
                                    // label and status texts.
                                    ll_pickup.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(bean.getInfo().getVerifyCode())) {
                                        tv_pickup.setText(bean.getInfo().getVerifyCode());
                                    } else {
                                        ll_pickup.setVisibility(View.GONE);
                                    }
                                    tv_timename.setText( "堂食时间:");
                                    if (0==bean.getInfo().getZiQuTime()||TextUtils.isEmpty(bean.getInfo().getZiQuTime() + "")) {
                                        ll_delivery_time.setVisibility(View.GONE);
                                    } else {
                                        tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getZiQuTime()));
                                    }

                                    ll_address.setVisibility(View.GONE);

                                    if(bean.getInfo().getOrderStatusName().contains("配送或到店消费")){
                                        tv_status.setText("商家已接单，等待您的到店消费~");
                                    }else if(4 == bean.getInfo().getOrderStatus()){
                                        tv_status.setText("订单已取消，退款将于两个工作日内完成。");
                                    }else {
                                        tv_status.setText(status);
                                    }

                                    tv_style.setText("堂食");
                                    ll_delivery.setVisibility(View.GONE);
                                    break;
                                default:
                                    break;
                            }
                        }


                        // Postman name and phone are filled only for statuses 21, 7, 13, 8, 19, 9,
                        // 51 and 61. Any other status hides the postman block.
                        if (21 == bean.getInfo().getOrderStatus() || 7 == bean.getInfo().getOrderStatus() || 13 == bean.getInfo().getOrderStatus()
                                || 8 == bean.getInfo().getOrderStatus() || 19 == bean.getInfo().getOrderStatus() || 9 == bean.getInfo().getOrderStatus()
                                || 51 == bean.getInfo().getOrderStatus() || 61 == bean.getInfo().getOrderStatus()
                                ) {
                            tv_post_name.setText(bean.getInfo().getPostmanName());
                            tv_post_phone.setText(bean.getInfo().getPostmanPhone());
                        } else {
                            ll_post.setVisibility(View.GONE);
                        }

                        //订单详情
                        if (bean.getInfo().getOrderStatus() == 9) {
                            //外卖单 P开头的订单
                            if (orderNo.startsWith("P")) {

                                expandableListView.setVisibility(View.VISIBLE);
                                mylistview.setVisibility(View.GONE);
                                ll_shop.setVisibility(View.GONE);

                                expandListViewAdapter = new OrderGoodsExpandListViewAdapter(getActivity(),
                                        bean.getInfo().getOrderInfoList(), true);
                                expandableListView.setAdapter(expandListViewAdapter);

                            } else {
                                expandableListView.setVisibility(View.GONE);
                                mylistview.setVisibility(View.VISIBLE);
                                ll_shop.setVisibility(View.VISIBLE);

                                // Each type-1 comment entry copies its isComment flag onto the
                                // first goods item whose id matches its objId as a string. For
                                // example, objId 15 against goods ids 12 and 15 flags the second
                                // item only.
                                if (orderCommentListBean != null && orderCommentListBean.size() > 0) {
                                    for (int i = 0; i < orderCommentListBean.size(); i++) {
                                        for (int j = 0; j < bean.getInfo().getGoods().size(); j++) {
                                            if (orderCommentListBean.get(i).getCommentType() == 1 && orderCommentListBean.get(i).getObjId().toString().equals(bean.getInfo().getGoods().get(j).getGoodsId().toString())) {
                                                bean.getInfo().getGoods().get(j).setIsComment(orderCommentListBean.get(i).getIsComment());
                                                break;
                                            }
                                        }
                                    }
                                }
                                orderDetailAdapter = new OrderDetailAdapter(getActivity(), bean.getInfo().getGoods(), true, bean.getInfo().getOrderType());
                                mylistview.setAdapter(orderDetailAdapter);


                            }

                        } else {
                            //外卖单 P开头的订单
                            if (orderNo.startsWith("P")) {
                                expandableListView.setVisibility(View.VISIBLE);
                                mylistview.setVisibility(View.GONE);
                                ll_shop.setVisibility(View.GONE);
                                expandListViewAdapter = new OrderGoodsExpandListViewAdapter(getActivity(),
                                        bean.getInfo().getOrderInfoList(), false);
                                expandableListView.setAdapter(expandListViewAdapter);
                            } else {
                                expandableListView.setVisibility(View.GONE);
                                mylistview.setVisibility(View.VISIBLE);
                                ll_shop.setVisibility(View.VISIBLE);
                                orderDetailAdapter = new OrderDetailAdapter(getActivity(), bean.getInfo().getGoods(), false,
                                        bean.getInfo().getOrderType());
                                mylistview.setAdapter(orderDetailAdapter);

                            }
                        }
                        // 大分类展开
                        if (expandableListView != null && bean.getInfo().getOrderInfoList() != null && bean.getInfo().getOrderInfoList().size() > 0) {
                            for (int i = 0; i < bean.getInfo().getOrderInfoList().size(); i++) {
                                expandableListView.expandGroup(i);
                            }
                        }
                            // The action bar depends on order status. 1 shows pay and cancel; 29
                            // and 19 show confirm-completion; 3, 41 and 4 hide the bar; any other
                            // status hides the bar and the action button. tv_do's click listener
                            // is replaced on each load, so it always matches the latest status.
                            switch (bean.getInfo().getOrderStatus()) {
                                case 1:
                                    ll_btn.setVisibility(View.VISIBLE);
                                    tv_do.setVisibility(View.VISIBLE);
                                    tv_cancel.setVisibility(View.VISIBLE);
                                    tv_do.setText("去支付");
                                    tv_do.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            toPay();
                                        }

                                    });
                                    break;
                                case 29:
                                    ll_btn.setVisibility(View.VISIBLE);
                                    tv_do.setVisibility(View.VISIBLE);
                                    tv_do.setText("确认完成");
                                    tv_do.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            finishOrder();
                                        }

                                    });
                                    break;
                                case 19:
                                    ll_btn.setVisibility(View.VISIBLE);
                                    tv_do.setVisibility(View.VISIBLE);
                                    tv_do.setText("确认完成");
                                    tv_do.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            finishOrder();
                                        }

                                    });
                                    break;
                                case 3:
                                case 41:
                                    ll_btn.setVisibility(View.GONE);
                                    break;
                                case 4:
                                    //已退回
                                    ll_btn.setVisibility(View.GONE);
                                    ll_btn.setVisibility(View.GONE);
                                    ll_btn.setVisibility(View.GONE);
                                    break;

                                default:
                                    ll_btn.setVisibility(View.GONE);
                                    tv_do.setVisibility(View.GONE);
                                    break;
                            }
                        // This runs after the status switch, so its visibility changes win. With
                        // no refund applied, statuses outside 1, 3, 4, 9, 41 and 19 show the bar
                        // and refund button, which can re-show a bar the default case hid. With a
                        // refund applied the whole bar is hidden, including a pay or confirm
                        // button shown above.
                        if(bean.getInfo().getIsRefundApply()==0){
                            if (bean.getInfo().getOrderStatus() != 1 && bean.getInfo().getOrderStatus() != 3 && bean.getInfo().getOrderStatus() != 4 && bean.getInfo().getOrderStatus() != 9&& bean.getInfo().getOrderStatus() != 41&&bean.getInfo().getOrderStatus() != 19) {
                                ll_btn.setVisibility(View.VISIBLE);
                                tv_refund.setVisibility(View.VISIBLE);
                            }
                        }else {

                                ll_btn.setVisibility(View.GONE);
                                tv_refund.setVisibility(View.GONE);

                        }


                        //满减满赠活动处理
                        if (bean.getInfo().getGameAward() != null) {
                            ll_huodong.setVisibility(View.VISIBLE);
                            for (int i = 0; i < bean.getInfo().getGameAward().size(); i++) {
                                if (bean.getInfo().getGameAward().get(i).getGameType() == 1) {
                                    tv_huodong_jian.setText("已满"+bean.getInfo().getGameAward().get(i).getRang()+"减"+bean.getInfo().getGameAward().get(i).getAward());
                                } else if (bean.getInfo().getGameAward().get(i).getGameType() == 2) {
                                    tv_huodong_zeng.setText("已满"+bean.getInfo().getGameAward().get(i).getRang()+"赠"+bean.getInfo().getGameAward().get(i).getGoodsName());
                                } else if (bean.getInfo().getGameAward().get(i).getGameType() == 3) {
                                    tv_huodong_shou.setText("已满"+bean.getInfo().getGameAward().get(i).getRang()+"减"+bean.getInfo().getGameAward().get(i).getAward());
                                } else if (bean.getInfo().getGameAward().get(i).getGameType() == 4) {
                                    tv_huodong_shou.setText("已满"+bean.getInfo().getGameAward().get(i).getRang()+"赠"+bean.getInfo().getGameAward().get(i).getGoodsName());
                                }
                            }

                            if (TextUtils.isEmpty(tv_huodong_jian.getText()+"")) {
                                ll_huodong_jian.setVisibility(View.GONE);
                            }
                            if (TextUtils.isEmpty(tv_huodong_zeng.getText()+"")) {
                                ll_huodong_zeng.setVisibility(View.GONE);
                            }
                            if (TextUtils.isEmpty(tv_huodong_shou.getText()+"")) {
                                ll_huodong_shou.setVisibility(View.GONE);
                            }
                        } else {
                            ll_huodong.setVisibility(View.GONE);
                        }

                    }
                    // Runs for any status-1 response, even when info is null, and re-attaches the
                    // pickup click listener.
                    initData();
                    // 滚回页面顶部
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            sv_scrollview.smoothScrollTo(0, 0);
                        }
                    }, 100);

                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }

                // The pull-to-refresh spinner is stopped on every completed response, whatever its
                // status, and also on failure below.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), "获取订单详情,请稍后重试!");
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Fetches which parts of the order (goods, postman, shop) are already rated, then always
     * chains into getOrderDetail. That order lets the detail rendering read fresh comment data.
     */
    public void getOrderDataie() {
        ApiOrderActions.getIsComment(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                OrderCommentListBean orderCommentListBean2 = new Gson().fromJson(responseInfo.result, OrderCommentListBean.class);
                if (1 == orderCommentListBean2.getStatus()) {
                    // The cached list is replaced only when the server returns at least one entry.
                    // An empty or failed reply keeps the previous entries.
                    if (orderCommentListBean2.getData() != null && orderCommentListBean2.getData().size() > 0) {
                        orderCommentListBean.clear();
                        orderCommentListBean.addAll(orderCommentListBean2.getData());

                        for (int i = 0; i < orderCommentListBean2.getData().size(); i++) {
                            if (orderCommentListBean2.getData().get(i).getCommentType() == 2) {

                                // Here an isComment of 1 hides the button and any other value
                                // shows it. getOrderDetail later re-applies the rule for status 9
                                // and hides both buttons for other statuses.
                                if (orderCommentListBean2.getData().get(i).getIsComment() == 1) {
                                    tv_evaluate_postman.setVisibility(View.GONE);
                                } else {
                                    tv_evaluate_postman.setVisibility(View.VISIBLE);
                                }
                            }
                            if (orderCommentListBean2.getData().get(i).getCommentType() == 3) {

                                if (orderCommentListBean2.getData().get(i).getIsComment() == 1) {
                                    tv_evaluate_shop.setVisibility(View.GONE);
                                } else {
                                    tv_evaluate_shop.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }
                }
                // Runs on both success and failure, so a failed comment fetch never blocks loading
                // the order.
                getOrderDetail();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getOrderDetail();
            }
        });

    }

    /**
     * Confirms that the order is complete. On success it reloads the detail, hides the action
     * button and tells other screens to refresh their order lists. A network failure is ignored.
     */
    private void finishOrder() {
        if (TextUtils.isEmpty(orderNo)) return;
        ApiOrderActions.finishOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean result = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == result.getStatus()) {
                    ToastUtil.showToast(getActivity(), "确认成功");
                    getOrderDetail();
                    tv_do.setVisibility(View.GONE);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                } else {
                    ToastUtil.showToast(getActivity(), result.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    //去支付
    private void toPay() {

        // Opens the payment screen only when a detail has loaded and the payable total is above
        // zero. Order number, total and creation time are all passed as strings.
        if (bean != null && bean.getInfo() != null && bean.getInfo().getTotalPrice() > 0) {
            Intent intent = new Intent(getActivity(), PaymentActivity.class);
            intent.putExtra("orderNo", bean.getInfo().getOrderNo() + "");
            intent.putExtra("totalprice", bean.getInfo().getTotalPrice() + "");
            intent.putExtra("creatTime", bean.getInfo().getCreateTime() + "");
            startActivity(intent);
        }


    }

    /**
     * Empty hook, called after the shop name views are filled, which subclasses can override.
     */
    protected void setShopName() {
    }

    /**
     * Looks up every view in the inflated layout, sets up pull-to-refresh and creates the
     * preference helper. All of this must happen before any detail loads, since getOrderDetail
     * reads sharePreferenceUtils.
     */
    private void initView() {

        tv_discount = (TextView) view.findViewById(R.id.tv_discount);
        tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);

        tv_post_price = (TextView) view.findViewById(R.id.tv_post_price);

        tv_shopname = (TextView) view.findViewById(R.id.tv_shopname);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_delivery_address = (TextView) view.findViewById(R.id.tv_delivery_address);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        ll_huodong = (LinearLayout) view.findViewById(R.id.ll_huodong);

        ll_huodong_jian = (LinearLayout) view.findViewById(R.id.ll_huodong_jian);
        ll_huodong_shou = (LinearLayout) view.findViewById(R.id.ll_huodong_shou);
        ll_huodong_zeng = (LinearLayout) view.findViewById(R.id.ll_huodong_zeng);
        tv_huodong_shou = (TextView) view.findViewById(R.id.tv_huodong_shou);
        tv_huodong_jian = (TextView) view.findViewById(R.id.tv_huodong_jian);
        tv_huodong_zeng = (TextView) view.findViewById(R.id.tv_huodong_zeng);
        tv_paytypename = (TextView) view.findViewById(R.id.tv_paytypename);
        tv_delivery_price = (TextView) view.findViewById(R.id.tv_delivery_price);
        tv_order_time = (TextView) view.findViewById(R.id.tv_order_time);
        tv_delivery_time = (TextView) view.findViewById(R.id.tv_delivery_time);
        ll_shop = (LinearLayout) view.findViewById(R.id.ll_shop);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        tv_beizhu = (TextView) view.findViewById(R.id.tv_beizhu);
        tv_order_number = (TextView) view.findViewById(R.id.tv_order_number);
        tv_timename = (TextView) view.findViewById(R.id.tv_timename);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_do = (TextView) view.findViewById(R.id.tv_do);
        tv_Total = (TextView) view.findViewById(R.id.tv_Total);
        tv_number = (TextView) view.findViewById(R.id.tv_number);

        ll_btn = (LinearLayout) view.findViewById(R.id.ll_btn);

        tv_post_name = (TextView) view.findViewById(R.id.tv_post_name);
        tv_post_phone = (TextView) view.findViewById(R.id.tv_post_phone);

        tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        tv_shop_phone = (TextView) view.findViewById(R.id.tv_shop_phone);
        tv_shop_address = (TextView) view.findViewById(R.id.tv_shop_address);
        tv_urgent = (TextView) view.findViewById(R.id.tv_urgent);
        ll_room = (LinearLayout) view.findViewById(R.id.ll_room);
        ll_discount = (LinearLayout) view.findViewById(R.id.ll_discount);
        ll_post = (LinearLayout) view.findViewById(R.id.ll_post);
        ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
        ll_pickup = (LinearLayout) view.findViewById(R.id.ll_pickup);
        ll_delivery = (LinearLayout) view.findViewById(R.id.ll_delivery);
        ll_beizhu = (LinearLayout) view.findViewById(R.id.ll_beizhu);


        tv_pickup = (TextView) view.findViewById(R.id.tv_pickup);

        lv_room = (ListView) view.findViewById(R.id.lv_room);

        expandableListView = (ExpandableListView) view.findViewById(R.id.exListView);
        mylistview = (MyListView) view.findViewById(R.id.mylistview);


        sv_scrollview = (ScrollView) view.findViewById(R.id.sv_scrollview);
        ll_delivery_time = (LinearLayout) view.findViewById(R.id.ll_delivery_time);
        lv_shop_spces = (MyListView) view.findViewById(R.id.lv_shop_spces);
        tv_style = (TextView) view.findViewById(R.id.tv_style);

        tv_refund = (TextView) view.findViewById(R.id.tv_refund);
        tv_pack_price = (TextView) view.findViewById(R.id.tv_pack_price);
        tv_evaluate_postman = (TextView) view.findViewById(R.id.tv_evaluate_postman);
        tv_evaluate_shop = (TextView) view.findViewById(R.id.tv_evaluate_shop);
        //下拉刷新
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_manage);
        // Pull-to-refresh calls onRefresh, which reloads only the detail and not the comment
        // flags.
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);

        //获取配置
        sharePreferenceUtils = new SharePreferenceUtils(getActivity());
    }

    @Override
    public void onRefresh() {
        // Only the detail is reloaded here. The cached comment entries from the last resume are
        // reused.
        getOrderDetail();
    }

    /**
     * EventBus delivers this on the main thread. Only a successful payment callback triggers a
     * detail reload; other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.PAY_CALLBACK_SUCCESS:
                getOrderDetail();
                break;

        }
    }

    /**
     * Shows the refund-reason popup. Confirming stores the entered text in cancelReason and
     * submits it immediately through tuiKuan.
     */
    protected void showClassPopupWindow(View parent) {
        RefundPop refundPop = new RefundPop(getContext());
        refundPop.show();

        refundPop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
            @Override
            public void onClick(String content) {
                cancelReason = content;
                tuiKuan();
            }
        });

    }

    /**
     * Sends the refund application with the current cancelReason. A status of 1 toasts success and
     * reloads the detail, so the refund button follows the server's isRefundApply flag.
     */
    protected void tuiKuan() {
        ApiOrderActions.orderCancelApply(orderNo, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean status = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == status.getStatus()) {

                    ToastUtil.showToast(getActivity(), "申请成功");
                    getOrderDetail();

                } else {
                    ToastUtil.showToast(getActivity(), status.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.Positioning_failed));
            }
        });
    }

    /**
     * Running goods subtotal, reset to zero at the start of each detail render.
     */
    private double totalprice;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the destroyed fragment stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including a return from the payment or rating screens, reloads comment
        // flags and then the detail.
        getOrderDataie();
    }


}
