/*
 * Shows one order's details in a fragment. It fetches the order by its number and fills text
 * fields, lists and section visibility from the reply. It offers cancel, pay, confirm-finish,
 * refund, chat and dial actions. On each resume it first requests the order's comment states and
 * keeps the per-goods entries in orderCommentListBean. It then calls getOrderDetail from both the
 * success and the failure callback of that request, so the goods list can merge the comment flags.
 * Pull-to-refresh, a pay-success EventBus event, a confirmed finish and an accepted refund request
 * also reload the details. Those reloads skip the comment step.
 */
package com.eltalin.o2o.fragment.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.view.RefundPop;
import com.google.gson.Gson;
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
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MyListView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.adapter.order.OrderDetailListAdapter;
import com.eltalin.o2o.factory.ChatFactory;
import com.eltalin.o2o.utils.PayUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the click listener for the chat, pick-up and dial views wired in initView
 * and initData. It is also the swipe listener, so a pull gesture calls onRefresh.
 */
public class OrderDetailsFragmentV2 extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Root of the inflated layout. Every findViewById in initView goes through it, so it must be
     * set before initView runs.
     */
    private View view;
    /**
     * Bound once in initView. The detail, comment and action callbacks then only change their text
     * and visibility; none of them is re-bound.
     */
    private TextView tv_discount, tv_total_price, tv_post_price, tv_shopname, tv_name, tv_phone,
            tv_address, tv_paytypename, tv_delivery_price, tv_beizhu, tv_order_time, tv_timename, tv_do,
            tv_Total, tv_cancel, tv_number, tv_status, tv_post_name, tv_post_phone, tv_delivery_address,
            tv_shop_name, tv_shop_phone, tv_shop_address, tv_delivery_time, tv_huodong_jian, tv_huodong_shou,
            tv_huodong_zeng, tv_order_sort, tv_style, tv_refund, tv_pack_price, tv_evaluate_postman, tv_evaluate_shop,
            tv_urgent, tv_hx_chart_shop, tv_hx_chart_postman, tv_evaluate_postman_2,
            tv_post_name_2, tv_post_phone_2;
    private FrameLayout flCallShop;
    private FrameLayout flCallPost;
    private TextView tv_postFailReason;
    /**
     * Section containers that getOrderDetail shows or hides according to status code, fulfilment
     * mode, order type and which lists the reply carries.
     */
    private LinearLayout ll_shop, ll_discount, ll_room, ll_post, ll_address, ll_price, ll_pay_type,
            ll_post_2,
            ll_delivery_time, ll_huodong, ll_huodong_jian, ll_huodong_shou, ll_shop_info, ll_huodong_zeng,
            ll_pickup, ll_delivery, ll_btn, ll_status, ll_beizhu;
    private ListView lv_room;
    private ExpandableListView expandableListView;
    private ScrollView sv_scrollview;
    /**
     * mylistview holds the flat goods list used when the order number does not start with P.
     */
    private MyListView mylistview, lv_shop_spces;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Pick-up code copied from the last reply that had info. The ll_pickup click hands it to
     * Popup, so before any reply it passes the empty string.
     */
    private String verifyCode = "";
    private OrderDetailAdapter orderDetailAdapter;
    private RoomAdapter roomAdapter;
    /**
     * Rebuilt from getOrderInfoList on each successful reply whose order number starts with P. The
     * boolean passed to it depends on whether the status is 9.
     */
    private OrderGoodsExpandListViewAdapter expandListViewAdapter;
    private RecyclerView recyclerView;
    private OrderDetailListAdapter orderDetailListAdapter;
    private OrderSureShopSpecsTypeAdapter shopSpecsTypeAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    private TextView tv_pickup;
    /**
     * Replaced by every reply that Gson parses, before its status is checked, so a failed reply
     * also becomes the current bean. toPay reads whatever bean holds when the pay button is
     * pressed.
     */
    private OrderDetailBean bean = new OrderDetailBean();
    private Double canJuPrice = 0.0;
    private Integer canJuCount = 0;
    private TextView mTvTitle;
    /**
     * Sum of count times unit price over the goods of the last reply. It is reset to zero before
     * each summation, so refreshes never accumulate.
     */
    private double totalprice;

    /**
     * Chat account and display names for the shop and the postman. They are filled from the
     * reply's account info. The postman pair is then overwritten by the first sub-order's account
     * info when a sub-order list exists. They stay null until a reply supplies them.
     */
    private String hx_chart_shop;
    private String hx_chart_shopName;
    private String hx_chart_postman;
    private String hx_chart_postmanName;
    /**
     * Postman user names from the reply. The second one is set only when the reply names a
     * secondary postman.
     */
    private String postmanUserName = "";
    private String postmanUserName_2 = "";
    private Long shopId = 0l;

    /**
     * Order key for every request in this class. An empty value makes onResume and getOrderDetail
     * do nothing. A leading P selects the grouped sub-order layout.
     */
    public String orderNo;

    /**
     * Fulfilment mode copied from the reply. The switch in getOrderDetail handles modes 0, 1 and 2
     * and leaves any other value untouched.
     */
    private int isZiqu = 0;

    /**
     * Comment-state entries of comment type 1, filled by getOrderDataie. Only the status-9, non-P
     * branch of getOrderDetail reads them, copying each entry's isComment onto the goods item with
     * the same id.
     */
    protected List<OrderCommentListBean.DataBean> orderCommentListBean = new ArrayList<>();

    /**
     * The framework uses this constructor when it recreates the fragment. orderNo then comes from
     * the arguments in onCreateView.
     */
    public OrderDetailsFragmentV2() {

    }

    /**
     * Stores the number both in the field and in the arguments bundle. A fragment the framework
     * recreates through the no-argument constructor still finds orderNo when onCreateView reads
     * the arguments.
     */
    public OrderDetailsFragmentV2(String orderNo) {
        this.orderNo = orderNo;
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root element's layout attributes are not resolved
        // against container.
        view = inflater.inflate(R.layout.fragment_order_details_v2, null);
        // The arguments win over the field, which covers the recreated-fragment case where only
        // the bundle survived.
        if (getArguments() != null) orderNo = getArguments().getString("orderNo");
        // EventBus throws if the same subscriber registers twice. The check lets onCreateView run
        // again for a new view while the single unregister stays in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must come first: both initData and initListener dereference views that only
        // initView assigns.
        initView();
        initData();
        initListener();
        return view;
    }

    /**
     * Wires only the cancel button. Pay, confirm and refund listeners are attached later from
     * getOrderDetail, because they depend on the status code.
     */
    private void initListener() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends an empty reason string. On success the screen closes, so no reload
                // follows.
                ApiOrderActions.cancelOrder(orderNo, "", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Gson gson = new Gson();
                        CommonRequestResult result = gson.fromJson(responseInfo.result, CommonRequestResult.class);
                        // A status of 1 is the success marker here, as in every other reply this
                        // class parses. Any other value shows the server's error text.
                        if (1 == result.getStatus()) {
                            // The buttons are hidden before the attachment check, so the bar
                            // disappears even when the toast and finish are skipped.
                            ll_btn.setVisibility(View.GONE);
                            if (isAdded()) {
                                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Cancel_order_successfully));
                                // Posts ORDER_REFRESH before closing the activity. Other EventBus
                                // subscribers can then reload while this screen goes away.
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                                getActivity().finish();
                            }

                        } else {
                            if (isAdded()) {
                                ToastUtil.showToast(getActivity(), result.getError());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // getResources on a detached fragment throws an IllegalStateException.
                        // Every resource lookup after a network reply is therefore wrapped in
                        // isAdded.
                        if (isAdded()) {
                            ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                        }
                    }
                });

            }
        });
    }

    /**
     * Runs from onCreateView and again after every successful detail reply. The click listeners
     * are replaced with equivalent ones, and the chat visibility test re-reads the stored
     * preferences each time.
     */
    private void initData() {
        tv_hx_chart_shop.setOnClickListener(this);
        tv_hx_chart_postman.setOnClickListener(this);
        ll_pickup.setOnClickListener(this);


        tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAdded()) {
                    showClassPopupWindow(v);
                }
            }
        });
        // The chat buttons need two stored flags: the chat preference and the IM init status. Both
        // must be non-null and equal to the string 1.
        String imStatus = SharePreferenceMethodUtils.getTXIMInitSuccess();
        //聊天功能是否开启
        if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasHXChart())
                && "1".equals(SharePreferenceMethodUtils.getHasHXChart())
                && ValidateUtil.isNotNull(imStatus)
                && imStatus.equals("1")) { //开启
            // Only ever sets VISIBLE. When the flags are off, the buttons keep whatever visibility
            // the layout or an earlier call gave them.
            tv_hx_chart_shop.setVisibility(View.VISIBLE);
            tv_hx_chart_postman.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 动态设置高度
     */
    private void setHeight() {
        // Gives lv_room the summed height of all its rows, so a list inside the ScrollView shows
        // every row instead of scrolling on its own. For example, three rows measuring 120, 120
        // and 96 px give a list height of 336 px. Divider heights are not added. roomAdapter must
        // already be assigned.
        int totalHeight = 0;
        int measuredHeight;
        for (int i = 0, len = roomAdapter.getCount(); i < len; i++) {
            // A null convertView makes the adapter build a fresh row for each index. Measuring
            // never reuses or keeps these rows.
            View listItem = roomAdapter.getView(i, null, lv_room);
            // Passing 0 for both specs means UNSPECIFIED. Each row reports its natural height,
            // with no width constraint.
            listItem.measure(0, 0);
            measuredHeight = listItem.getMeasuredHeight();
            totalHeight += measuredHeight;
        }
        ViewGroup.LayoutParams params = lv_room.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = totalHeight;
        lv_room.setLayoutParams(params);
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // Without an order number no request is sent, and the swipe spinner is not stopped here
        // either.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }

        ApiOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("订单详情" + responseInfo.result.toString());
                Gson gson = new Gson();
                // Gson fills every field from the reply. A status other than 1 skips all UI work
                // and shows the server error instead.
                bean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                if (1 == bean.getStatus()) {

                    // A status-1 reply without info skips the whole detail block. It still reaches
                    // the order-type check, the initData rerun and the scroll-to-top.
                    if (bean.getInfo() != null) {
                        // Posts the whole bean under event key 51 for other subscribers. This
                        // fragment's own onEventMainThread ignores that key.
                        EventBus.getDefault().post(new CommonEvent(51, bean));  //订单详情界面调用订单详情
                        isZiqu = bean.getInfo().getIsZiQu();
                        verifyCode = bean.getInfo().getVerifyCode();
                        canJuPrice = bean.getInfo().getCanJuPrice();
                        canJuCount = bean.getInfo().getCanJuCount();
                        // When the account object is missing, the chat names from the previous
                        // reply stay in the fields.
                        if (bean.getInfo().getHxAccountInfoVO() != null) {
                            hx_chart_shop = bean.getInfo().getHxAccountInfoVO().getShopUsername();
                            hx_chart_shopName = bean.getInfo().getHxAccountInfoVO().getShopName();
                            hx_chart_postman = bean.getInfo().getHxAccountInfoVO().getPostmanUsername();
                            hx_chart_postmanName = bean.getInfo().getHxAccountInfoVO().getPostmanName();
                        }
                        if (isAdded()) {
                            tv_delivery_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + bean.getInfo().getDeliveryPrice());
                            tv_Total.setText(getResources().getString(com.eltalin.common.R.string.currency) + bean.getInfo().getTotalPrice());
                        }

                        // The appended empty string turns each value into a String for setText. A
                        // null value shows as the text null rather than blank.
                        tv_name.setText(bean.getInfo().getBuyer() + "");
                        tv_phone.setText(bean.getInfo().getTelephone() + "");
                        tv_address.setText(bean.getInfo().getAddress() + "");
                        tv_delivery_address.setText(bean.getInfo().getAddress() + "");
                        tv_shop_phone.setText(bean.getInfo().getShopPhone());
                        tv_shop_address.setText(bean.getInfo().getShopAddress());
                        // A missing packing price shows the currency sign followed by 0.0, so the
                        // row never keeps stale text.
                        if (bean.getInfo().getPacketPrice() != null) {
                            if (isAdded()) {
                                tv_pack_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + bean.getInfo().getPacketPrice());
                            }
                        } else {
                            if (isAdded()) {
                                tv_pack_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + "0.0");
                            }
                        }
                        postmanUserName = bean.getInfo().getPostManUsername();
                        shopId = bean.getInfo().getShopId();
                        String orderStatus_ = "";
                        //替换语言
                        String languageStatus = SharePreferenceMethodUtils.getSysSameLanguage();
                        // For any stored language other than cn, the status and shop name come
                        // from language-specific strings via LanguageUtils. An empty result falls
                        // back to the plain server names.
                        if (ValidateUtil.isNotNull(languageStatus) && !languageStatus.equals("cn")) {
                            orderStatus_ = LanguageUtils.getGsonString(bean.getInfo().getOrderStatusNameLang(), getActivity());

                            String shopName_ = LanguageUtils.getGsonString(bean.getInfo().getShopNameLang(), getActivity());
                            if (ValidateUtil.isNotNull(shopName_)) {
                                tv_shopname.setText(shopName_);
                                tv_shop_name.setText(shopName_);
                            } else {
                                tv_shopname.setText(bean.getInfo().getShopName());
                                tv_shop_name.setText(bean.getInfo().getShopName());
                            }
                            if (ValidateUtil.isNull(orderStatus_)) {
                                orderStatus_ = bean.getInfo().getOrderStatusName();
                            }
                        } else {
                            orderStatus_ = bean.getInfo().getOrderStatusName();
                            tv_shopname.setText(bean.getInfo().getShopName());
                            tv_shop_name.setText(bean.getInfo().getShopName());
                        }
                        // The cancelled case replaces the status text with the
                        // cancelled-and-refund resource and shows the reason line. When the server
                        // sends no reason, only the label and colon appear.
                        if (4 == bean.getInfo().getOrderStatus()) {   //取消订单
                            if (isAdded()) {
                                tv_status.setText(getResources().getString(com.eltalin.common.R.string.The_order_has_been_cancelled_and_the_refund));
                                tv_postFailReason.setVisibility(View.VISIBLE);
                                if (ValidateUtil.isNotNull(bean.getInfo().getPostFailReason())) {
                                    tv_postFailReason.setText(getResources().getString(R.string.Denial_Reason) + ":" + bean.getInfo().getPostFailReason());
                                } else {
                                    tv_postFailReason.setText(getResources().getString(R.string.Denial_Reason) + ":");
                                }
                            }
                        } else {
                            tv_status.setText(orderStatus_);
                        }
                        tv_number.setText(bean.getInfo().getOrderNo() + "");
                        // The creation timestamp is formatted by DateTimeUtils. The same raw value
                        // is later passed to PayUtils by toPay.
                        tv_order_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getCreateTime()) + ""); //下单时间
                        setShopName();
                        totalprice = 0;
                        // Goods subtotal. For example, 2 × 3.5 plus 1 × 4 gives per values 7.0 and
                        // 4.0, so totalprice is 11.0 and the text becomes the currency sign
                        // followed by 11.0. DoubleUtil does the multiplication and addition.
                        for (int i = 0; i < bean.getInfo().getGoods().size(); i++) {
                            double per = DoubleUtil.mul(bean.getInfo().getGoods().get(i).getTotalCount(),
                                    bean.getInfo().getGoods().get(i).getGoodsPrice());
                            totalprice = DoubleUtil.sum(totalprice, per);

                        }
                        if (isAdded()) {
                            tv_total_price.setText(getResources().getString(com.eltalin.common.R.string.currency) + totalprice + "");
                        }
                        // The discount row is shown only when the reply's totalMoney exceeds
                        // totalPrice. For example, totalMoney 30 and totalPrice 25 show the row,
                        // but with the server's awardMoney, not the computed 5. Otherwise the text
                        // is set to 0.0 and the row's visibility is left as it was.
                        if (bean.getInfo().getTotalMoney() > bean.getInfo().getTotalPrice()) {
                            ll_discount.setVisibility(View.VISIBLE);
                            if (isAdded()) {
                                tv_discount.setText(getResources().getString(com.eltalin.common.R.string.currency) + bean.getInfo().getAwardMoney() + "");
                            }
                        } else {
                            if (isAdded()) {
                                tv_discount.setText(getResources().getString(com.eltalin.common.R.string.currency) + "0.0");
                            }
                        }
                        if (isAdded()) {
                            tv_Total.setText(getResources().getString(com.eltalin.common.R.string.currency) + bean.getInfo().getTotalPrice() + "");
                        }

                        // The RoomAdapter is rebuilt from each response's specs, so refreshes
                        // show the latest list. Creating it needs an attached fragment.
                        if (bean.getInfo().getSpecs() != null && bean.getInfo().getSpecs().size() > 0) {
                            if (isAdded()) {
                                roomAdapter = new RoomAdapter(getActivity(), bean.getInfo().getSpecs());
                                // setHeight runs before setAdapter because it measures through the
                                // roomAdapter field, not through the list's own adapter.
                                setHeight();
                                lv_room.setAdapter(roomAdapter);
                            }
                        } else {
                            ll_room.setVisibility(View.GONE);
                        }


                        // An empty note hides the whole remark section instead of showing a blank
                        // line.
                        if (!TextUtils.isEmpty(bean.getInfo().getNote())) {
                            tv_beizhu.setText(bean.getInfo().getNote());
                        } else {
                            ll_beizhu.setVisibility(View.GONE);
                        }

                        // Maps the server's payment-type key to a label, some from resources and
                        // some fixed text. An unknown key matches the default branch and leaves
                        // the previous label in place.
                        if (!TextUtils.isEmpty(bean.getInfo().getPayType())) {
                            String payType = bean.getInfo().getPayType();
                            switch (payType) {
                                case "alipay":
                                    tv_paytypename.setText(getActivity().getResources().getString(com.eltalin.common.R.string.Alipay));
                                    break;
                                case "wx":
                                    tv_paytypename.setText(getActivity().getResources().getString(R.string.Wechat));
                                    break;
                                case "wx_gzh":
                                    tv_paytypename.setText("微信公众号");
                                    break;
                                case "wx_xcx":
                                    tv_paytypename.setText("微信小程序");
                                    break;
                                case "wx_pub_qr":
                                    tv_paytypename.setText("微信支付收款二维码");
                                    break;
                                case "alipay_qr":
                                    tv_paytypename.setText("支付宝收款二维码");
                                    break;
                                case "wallet":
                                    tv_paytypename.setText("钱包余额");
                                    break;
                                case "arrive":
                                    tv_paytypename.setText(getActivity().getResources().getString(R.string.Cash_on_delivery));
                                    break;
                                case "bankCard":
                                    tv_paytypename.setText("银行卡");
                                    break;
                                case "paypal":
                                    tv_paytypename.setText("paypal");
                                    break;
                                default:
                                    break;

                            }

                        } else {
                            if (isAdded()) {
                                tv_paytypename.setText(getResources().getString(com.eltalin.common.R.string.unpaid));  //支付方式
                            }

                        }

                        // Status 1 forces the unpaid label over any payment-type label chosen
                        // above. The null check comes first because the Integer is unboxed for the
                        // subtraction.
                        if (bean.getInfo().getOrderStatus() != null && bean.getInfo().getOrderStatus() - 1 == 0 && isAdded()) {
                            tv_paytypename.setText(getResources().getString(com.eltalin.common.R.string.unpaid));
                        }


                        // A null mode skips every mode-specific row, so time, style, pick-up and
                        // address sections keep their layout defaults.
                        if (bean.getInfo().getIsZiQu() != null) {

                            switch (bean.getInfo().getIsZiQu()) {
                                case 0://配送
                                    // The finished test compares the app's localized Order_Finish
                                    // string with the server's status name. A finished order shows
                                    // the postman's finish time; any other shows the
                                    // estimated-time label with the pick-up time or the ASAP text.
                                    if (isAdded() && getResources().getString(com.eltalin.common.R.string.Order_Finish).equals(bean.getInfo().getOrderStatusName())) {
                                        // Concatenating an empty string means the text is never
                                        // empty, so the zero comparison alone picks the formatted
                                        // time or ASAP.
                                        if (!TextUtils.isEmpty(bean.getInfo().getPostmanFinishTime() + "") && 0 != bean.getInfo().getPostmanFinishTime()) {
                                            tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getPostmanFinishTime()) + "");

                                        } else {
                                            if (isAdded()) {
                                                tv_delivery_time.setText(getResources().getString(com.eltalin.common.R.string.ASAP));

                                            }

                                        }
                                    } else {
                                        if (isAdded()) {
                                            tv_timename.setText(getResources().getString(com.eltalin.common.R.string.Estimate_Delivery_Time));
                                            if (0 != bean.getInfo().getZiQuTime() && !TextUtils.isEmpty(bean.getInfo().getZiQuTime() + "")) {
                                                tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getZiQuTime()) + "");
                                            } else {
                                                tv_delivery_time.setText(getResources().getString(com.eltalin.common.R.string.ASAP));
                                            }

                                        }
                                    }

                                    if (bean.getInfo().getOrderStatusName().contains("配送或到店消费")) {
                                        if (isAdded()) {
                                            tv_status.setText(getResources().getString(com.eltalin.common.R.string.Shop_Sure_Order));
                                        }
                                    }

                                    if (4 == bean.getInfo().getOrderStatus()) {   //取消订单
                                        if (isAdded()) {
                                            tv_status.setText(getResources().getString(com.eltalin.common.R.string.The_order_has_been_cancelled_and_the_refund));
                                        }
                                    } else {
                                        tv_status.setText(orderStatus_);
                                    }
                                    if (isAdded()) {
                                        tv_style.setText(getResources().getString(com.eltalin.common.R.string.distribution));
                                    }

                                    ll_delivery.setVisibility(View.VISIBLE);
                                    try {
                                        // An urgent value of 1 shows the urgent tag and any other
                                        // value hides it. The surrounding catch swallows any
                                        // exception and leaves the tag's visibility unchanged.
                                        if (1 - bean.getInfo().getIsUrgent() == 0) {
                                            tv_urgent.setVisibility(View.VISIBLE);
                                        } else {
                                            tv_urgent.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {

                                    }
                                    break;
                                case 1://自取
                                    // In pick-up mode the code section is shown only when a verify
                                    // code exists. The queue number is shown when
                                    // ValidateUtil.isAbsLong accepts it. The address and delivery
                                    // sections are hidden.
                                    ll_pickup.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(bean.getInfo().getVerifyCode())) {
                                        tv_pickup.setText(bean.getInfo().getVerifyCode());
                                    } else {
                                        ll_pickup.setVisibility(View.GONE);
                                    }
                                    if (ValidateUtil.isAbsLong(bean.getInfo().getPreDayNo())) {
                                        tv_order_sort.setText(bean.getInfo().getPreDayNo() + "");
                                        tv_order_sort.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_order_sort.setVisibility(View.GONE);
                                    }
                                    if (isAdded()) {
                                        tv_timename.setText(getResources().getString(com.eltalin.common.R.string.Self_lifting_time));
                                    }

                                    // A zero pick-up time hides the time row rather than showing
                                    // the ASAP text that delivery mode uses.
                                    if (0 != bean.getInfo().getZiQuTime() && !TextUtils.isEmpty(bean.getInfo().getZiQuTime() + "")) {
                                        tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getZiQuTime()) + "");
                                    } else {
                                        ll_delivery_time.setVisibility(View.GONE);
                                    }
                                    ll_address.setVisibility(View.GONE);
                                    if (4 == bean.getInfo().getOrderStatus()) {
                                        if (isAdded()) {
                                            tv_status.setText(getResources().getString(com.eltalin.common.R.string.The_order_has_been_cancelled_and_the_refund));
                                        }
                                    } else {
                                        tv_status.setText(orderStatus_);
                                    }
                                    if (isAdded()) {
                                        tv_style.setText(getResources().getString(com.eltalin.common.R.string.Self_lifting));
                                    }

                                    ll_delivery.setVisibility(View.GONE);
                                    break;
                                case 2://堂食
                                    // Mirrors the pick-up branch but uses fixed text for the time
                                    // label, style and status messages. No resource lookup
                                    // happens, so no isAdded guard is needed.
                                    ll_pickup.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(bean.getInfo().getVerifyCode())) {
                                        tv_pickup.setText(bean.getInfo().getVerifyCode());
                                    } else {
                                        ll_pickup.setVisibility(View.GONE);
                                    }
                                    tv_timename.setText("堂食时间:");
                                    if (0 != bean.getInfo().getZiQuTime() && !TextUtils.isEmpty(bean.getInfo().getZiQuTime() + "")) {
                                        tv_delivery_time.setText(DateTimeUtils.timeStamp2Date(bean.getInfo().getZiQuTime()) + "");
                                    } else {
                                        ll_delivery_time.setVisibility(View.GONE);
                                    }
                                    ll_address.setVisibility(View.GONE);
                                    if (bean.getInfo().getOrderStatusName().contains("配送或到店消费")) {
                                        tv_status.setText("商家已接单，等待您的到店消费~");
                                    } else if (4 == bean.getInfo().getOrderStatus()) {
                                        tv_status.setText("订单已取消，退款将于两个工作日内完成。");
                                    } else {
                                        tv_status.setText(orderStatus_);
                                    }
                                    tv_style.setText("堂食");
                                    ll_delivery.setVisibility(View.GONE);
                                    break;
                                default:
                                    break;
                            }
                        }

                        // 骑手信息只在这些状态下显示
                        if (21 != bean.getInfo().getOrderStatus() && 7 != bean.getInfo().getOrderStatus()
                                && 13 != bean.getInfo().getOrderStatus() && 8 != bean.getInfo().getOrderStatus() && 19 != bean.getInfo().getOrderStatus()
                                && 9 != bean.getInfo().getOrderStatus() && 51 != bean.getInfo().getOrderStatus() && 61 != bean.getInfo().getOrderStatus()) {
                            // Any status outside the eight listed codes hides both the rider row
                            // and its call button. For example, status 19 keeps them visible and
                            // fills the name and phone, while status 16 hides them.
                            ll_post.setVisibility(View.GONE);
                            flCallPost.setVisibility(View.GONE);
                        } else {
                            ll_post.setVisibility(View.VISIBLE);
                            flCallPost.setVisibility(View.VISIBLE);
                            tv_post_name.setText(bean.getInfo().getPostmanName());
                            tv_post_phone.setText(bean.getInfo().getPostmanPhone());
                        }
                        // The second rider block depends only on a non-empty secondary username,
                        // not on the status code. postmanUserName_2 is updated only in that case.
                        if (!TextUtils.isEmpty(bean.getInfo().getSecondaryPostManUsername())) {
                            ll_post_2.setVisibility(View.VISIBLE);
                            tv_post_name_2.setText(bean.getInfo().getSecondaryPostmanName());
                            tv_post_phone_2.setText(bean.getInfo().getSecondaryPostmanPhone());
                            postmanUserName_2 = bean.getInfo().getSecondaryPostManUsername();
                        } else {
                            ll_post_2.setVisibility(View.GONE);
                        }
                        // Status 9 passes true as the adapters' flag; every other status passes
                        // false. In both branches an order number starting with P shows the
                        // expandable sub-order list, and any other shows the flat goods list with
                        // the shop header.
                        if (bean.getInfo().getOrderStatus() == 9) {
                            if (orderNo.startsWith("P")) {
                                expandableListView.setVisibility(View.VISIBLE);
                                mylistview.setVisibility(View.GONE);
                                ll_shop.setVisibility(View.GONE);
                                if (isAdded()) {
                                    expandListViewAdapter = new OrderGoodsExpandListViewAdapter(getActivity(), bean.getInfo().getOrderInfoList(), true);
                                    expandableListView.setAdapter(expandListViewAdapter);
                                }

                            } else {
                                expandableListView.setVisibility(View.GONE);
                                mylistview.setVisibility(View.VISIBLE);
                                ll_shop.setVisibility(View.VISIBLE);
                                // Merges comment flags into the goods before the adapter is built.
                                // For each comment entry, the inner loop finds the first goods
                                // item whose id string equals the entry's objId string and copies
                                // isComment, then breaks. For example, an entry with objId 101 and
                                // isComment 1 marks goods 101. Entries with no matching goods
                                // change nothing.
                                if (orderCommentListBean != null && orderCommentListBean.size() > 0) {
                                    for (int j = 0; j < orderCommentListBean.size(); j++) {


                                        for (int i = 0; i < bean.getInfo().getGoods().size(); i++) {
                                            if (orderCommentListBean.get(j).getObjId().toString()
                                                    .equals(bean.getInfo().getGoods().get(i).getGoodsId().toString())) {
                                                bean.getInfo().getGoods().get(i).setIsComment(orderCommentListBean.get(j).getIsComment());
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (isAdded()) {
                                    orderDetailAdapter = new OrderDetailAdapter(getActivity(), bean.getInfo().getGoods(), true, bean.getInfo().getOrderType());
                                    mylistview.setAdapter(orderDetailAdapter);
                                }

                            }
                        } else {
                            if (orderNo.startsWith("P")) {
                                expandableListView.setVisibility(View.VISIBLE);
                                mylistview.setVisibility(View.GONE);
                                ll_shop.setVisibility(View.GONE);
                                if (isAdded()) {
                                    expandListViewAdapter = new OrderGoodsExpandListViewAdapter(getActivity(), bean.getInfo().getOrderInfoList(), false);
                                    expandableListView.setAdapter(expandListViewAdapter);
                                }

                            } else {
                                expandableListView.setVisibility(View.GONE);
                                mylistview.setVisibility(View.VISIBLE);
                                ll_shop.setVisibility(View.VISIBLE);
                                if (isAdded()) {
                                    orderDetailAdapter = new OrderDetailAdapter(getActivity(), bean.getInfo().getGoods(), false, bean.getInfo().getOrderType());
                                    mylistview.setAdapter(orderDetailAdapter);
                                }

                            }
                        }
                        // Expands every group, so each sub-order's items are visible without a
                        // tap. Group indexes come from the same list the adapter was built from.
                        if (expandableListView != null && bean.getInfo().getOrderInfoList() != null && bean.getInfo().getOrderInfoList().size() > 0) {
                            for (int i = 0; i < bean.getInfo().getOrderInfoList().size(); i++) {
                                expandableListView.expandGroup(i);
                            }
                        }
                        // A non-empty sub-order list replaces the single-shop block with the
                        // recycler and hides the shop call button. The postman chat target then
                        // comes from the first sub-order, overriding the top-level account info.
                        if (bean.getInfo().getOrderInfoList() != null && bean.getInfo().getOrderInfoList().size() > 0) {
                            ll_shop_info.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            flCallShop.setVisibility(View.GONE);
                            if (bean.getInfo().getOrderInfoList().get(0) != null && bean.getInfo().getOrderInfoList().get(0).getHxAccountInfoVO() != null) {
                                hx_chart_postman = bean.getInfo().getOrderInfoList().get(0).getHxAccountInfoVO().getPostmanHxAccount();
                                hx_chart_postmanName = bean.getInfo().getOrderInfoList().get(0).getHxAccountInfoVO().getPostmanName();
                            }
                            if (isAdded()) {
                                final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                                orderDetailListAdapter = new OrderDetailListAdapter(getActivity(), bean.getInfo().getOrderInfoList());
                                manager.setOrientation(LinearLayoutManager.VERTICAL);
                                recyclerView.setLayoutManager(manager);
                                recyclerView.setAdapter(orderDetailListAdapter);
                                // Disabling nested scrolling lets the recycler move with the outer
                                // ScrollView instead of scrolling inside it.
                                recyclerView.setNestedScrollingEnabled(false);
                            }
                        }


                        // Sets the bottom action bar by status code. Status 1 shows pay and
                        // cancel; 19 and 29 show confirm-finish; 16 shows the reason line; 3, 4
                        // and 41 hide the bar; any other code hides the bar and the main button.
                        // Listeners are replaced on each reply.
                        switch (bean.getInfo().getOrderStatus()) {
                            case 1:
                                ll_btn.setVisibility(View.VISIBLE);
                                tv_do.setVisibility(View.VISIBLE);
                                tv_cancel.setVisibility(View.VISIBLE);
                                tv_do.setText(getResources().getString(com.eltalin.common.R.string.payment));
                                tv_do.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toPay();
                                    }
                                });
                                break;
                            case 3:
                                ll_btn.setVisibility(View.GONE);

                                ll_btn.setVisibility(View.GONE);

                                break;
                            case 4:
                                ll_btn.setVisibility(View.GONE);

                                ll_btn.setVisibility(View.GONE);
                                ll_btn.setVisibility(View.GONE);


                                break;
                            case 16:
                                tv_postFailReason.setVisibility(View.VISIBLE);
                                if (ValidateUtil.isNotNull(bean.getInfo().getPostFailReason())) {
                                    tv_postFailReason.setText(getResources().getString(R.string.Denial_Reason) + ":" + bean.getInfo().getPostFailReason());
                                } else {
                                    tv_postFailReason.setText(getResources().getString(R.string.Denial_Reason) + ":");
                                }

                                break;
                            case 19:
                                ll_btn.setVisibility(View.VISIBLE);
                                tv_do.setVisibility(View.VISIBLE);
                                tv_do.setText(getResources().getString(com.eltalin.common.R.string.sure_finishu));
                                tv_do.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finishOrder();
                                    }
                                });

                                break;
                            case 29:
                                ll_btn.setVisibility(View.VISIBLE);
                                tv_do.setVisibility(View.VISIBLE);
                                tv_do.setText(getResources().getString(com.eltalin.common.R.string.sure_finishu));
                                tv_do.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finishOrder();

                                    }
                                });
                                break;
                            case 41:
                                ll_btn.setVisibility(View.GONE);
                                break;
                            default:
                                ll_btn.setVisibility(View.GONE);
                                tv_do.setVisibility(View.GONE);
                                break;
                        }

                        //未申请退款之前的订单状态才可以进行退款操作
                        if (bean.getInfo().getIsRefundApply() == 0) {
                            // Runs after the switch and can override it. With isRefundApply 0 and
                            // status 16, the switch leaves the bar alone and this block shows it
                            // with the refund button. With isRefundApply non-zero and status 19,
                            // the bar the switch showed is hidden again, so the confirm button
                            // disappears too.
                            if (bean.getInfo().getOrderStatus() != 1 && bean.getInfo().getOrderStatus() != 3 &&
                                    bean.getInfo().getOrderStatus() != 4 && bean.getInfo().getOrderStatus() != 9 &&
                                    bean.getInfo().getOrderStatus() != 41 && bean.getInfo().getOrderStatus() != 19) {

                                ll_btn.setVisibility(View.VISIBLE);
                                tv_refund.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_btn.setVisibility(View.GONE);
                            tv_refund.setVisibility(View.GONE);
                        }


                        // Award types 1, 2, and 3 or 4 write the reduce, gift and shared third row
                        // respectively. A later entry of the same type overwrites an earlier one.
                        // Each row whose text is still empty afterwards is hidden, so an empty
                        // award list leaves the section visible with its empty rows hidden.
                        if (bean.getInfo().getGameAward() != null) {
                            ll_huodong.setVisibility(View.VISIBLE);

                            for (int i = 0; i < bean.getInfo().getGameAward().size(); i++) {
                                if (bean.getInfo().getGameAward().get(i).getGameType() == 1) {
                                    tv_huodong_jian.setText(getResources().getString(com.eltalin.common.R.string.Full) + bean.getInfo().getGameAward().get(i).getRang() +
                                            getResources().getString(com.eltalin.common.R.string.Less) + bean.getInfo().getGameAward().get(i).getAward());

                                } else if (bean.getInfo().getGameAward().get(i).getGameType() == 2) {
                                    tv_huodong_zeng.setText(getResources().getString(com.eltalin.common.R.string.Full) + bean.getInfo().getGameAward().get(i).getRang() +
                                            getResources().getString(com.eltalin.common.R.string.Gift) + bean.getInfo().getGameAward().get(i).getGoodsName());

                                } else if (bean.getInfo().getGameAward().get(i).getGameType() == 3) {
                                    tv_huodong_shou.setText(getResources().getString(com.eltalin.common.R.string.Full) + bean.getInfo().getGameAward().get(i).getRang() +
                                            getResources().getString(com.eltalin.common.R.string.Less) + bean.getInfo().getGameAward().get(i).getAward());
                                } else if (bean.getInfo().getGameAward().get(i).getGameType() == 4) {
                                    tv_huodong_shou.setText(getResources().getString(com.eltalin.common.R.string.Full) + bean.getInfo().getGameAward().get(i).getRang() +
                                            getResources().getString(com.eltalin.common.R.string.Gift) + bean.getInfo().getGameAward().get(i).getGoodsName());
                                }
                            }

                            // The appended empty string turns the CharSequence into a String for
                            // the emptiness test.
                            if (TextUtils.isEmpty(tv_huodong_jian.getText() + "")) {
                                ll_huodong_jian.setVisibility(View.GONE);
                            }
                            if (TextUtils.isEmpty(tv_huodong_zeng.getText() + "")) {
                                ll_huodong_zeng.setVisibility(View.GONE);

                            }
                            if (TextUtils.isEmpty(tv_huodong_shou.getText() + "")) {
                                ll_huodong_shou.setVisibility(View.GONE);
                            }

                        } else {
                            ll_huodong.setVisibility(View.GONE);
                        }

                    }

                    // Runs after all the filling above, so order type 9 hides the status,
                    // delivery, shop, time, payment and price sections and the main button,
                    // whatever the status handling chose.
                    if (bean.getInfo() != null && bean.getInfo().getOrderType() == 9) {
                        ll_status.setVisibility(View.GONE);
                        tv_style.setText("");
                        ll_delivery.setVisibility(View.GONE);
                        ll_shop_info.setVisibility(View.GONE);
                        ll_delivery_time.setVisibility(View.GONE);
                        ll_pay_type.setVisibility(View.GONE);
                        ll_price.setVisibility(View.GONE);
                        tv_do.setVisibility(View.GONE);
                    }
                    // Rerun so the chat buttons' visibility is rechecked against the stored flags
                    // after every successful reply.
                    initData();

                    // The 100 ms delay lets the newly set adapters lay out before the page scrolls
                    // back to its top. The Handler uses the Looper of the thread running this
                    // callback.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            sv_scrollview.smoothScrollTo(0, 0);
                        }
                    }, 100);
                } else {
                    if (isAdded()) {
                        ToastUtil.showToast(getActivity(), bean.getError());
                    }

                }
                // The spinner is stopped on every completed request, whatever the status. The null
                // check covers a reply arriving before initView has run.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isAdded()) {
                    // The failure message is fixed text, not a resource. Nothing is retried, and
                    // the views keep their previous contents.
                    ToastUtil.showToast(getActivity(), "获取订单详情,请稍后重试!");
                }

                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Loads the order's comment states before the details. Type 1 entries are kept for the goods
     * merge. Types 2, 4 and 3 hide the first-postman, second-postman and shop evaluate buttons
     * when isComment is 1, and show them otherwise.
     */
    private void getOrderDataie() {

        ApiOrderActions.getIsComment(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                // This local bean shadows the detail field bean, so the comment reply never
                // replaces the order data toPay reads.
                OrderCommentListBean bean = gson.fromJson(responseInfo.result, OrderCommentListBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        // The list is cleared only when the reply has data. An empty reply keeps
                        // the previous entries for the next merge.
                        orderCommentListBean.clear();
                        for (int i = 0; i < bean.getData().size(); i++) {
                            if (bean.getData().get(i).getCommentType() == 1) {
                                orderCommentListBean.add(bean.getData().get(i));
                            }

                            if (bean.getData().get(i).getCommentType() == 2) {
                                if (bean.getData().get(i).getIsComment() == 1) {
                                    tv_evaluate_postman.setVisibility(View.GONE);
                                } else {
                                    tv_evaluate_postman.setVisibility(View.VISIBLE);
                                }

                            }
                            if (bean.getData().get(i).getCommentType() == 4) {
                                if (bean.getData().get(i).getIsComment() == 1) {
                                    tv_evaluate_postman_2.setVisibility(View.GONE);
                                } else {
                                    tv_evaluate_postman_2.setVisibility(View.VISIBLE);
                                }

                            }

                            if (bean.getData().get(i).getCommentType() == 3) {
                                if (bean.getData().get(i).getIsComment() == 1) {
                                    tv_evaluate_shop.setVisibility(View.GONE);
                                } else {
                                    tv_evaluate_shop.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
                // Chained here and in onFailure, so the detail merge always sees the freshest
                // comment list this request could provide.
                getOrderDetail();

            }

            @Override
            public void onFailure(HttpException e, String s) {
                getOrderDetail();

            }
        });
    }

    /**
     * 确认完成订单
     */
    private void finishOrder() {
        // Confirms completion of the order. On success it shows a toast, reloads the details,
        // hides the main button at once and posts ORDER_REFRESH. On any other status it shows the
        // server error.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        ApiOrderActions.finishOrder(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    if (isAdded()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Confirm_success));
                    }

                    getOrderDetail();
                    // Hidden right away because the reload is asynchronous; the next reply then
                    // sets the button state for the new status.
                    tv_do.setVisibility(View.GONE);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                } else {
                    if (isAdded()) {
                        ToastUtil.showToast(getActivity(), bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (isAdded()) {
                    ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                }
            }
        });
    }


    /**
     * 去支付
     */
    private void toPay() {
        // Payment starts only when the last parsed reply has info and a total above zero. A zero
        // or negative total, or a click before any reply, does nothing. The order number, total
        // and creation time are passed as strings, with null as the third argument.
        if (bean != null && bean.getInfo() != null && bean.getInfo().getTotalPrice() > 0) {
            if (isAdded()) {
                PayUtils.gotoPay(getActivity(), bean.getInfo().getOrderNo() + "",
                        bean.getInfo().getTotalPrice() + "",
                        null, bean.getInfo().getCreateTime() + "");
            }

        }


    }


    /**
     * Binds every view field from the root and wires the call buttons and swipe listener. The
     * preference helper is created only when the fragment is attached, so sharePreferenceUtils can
     * stay null.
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
        ll_shop_info = (LinearLayout) view.findViewById(R.id.ll_shop_info);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        tv_beizhu = (TextView) view.findViewById(R.id.tv_beizhu);
        tv_timename = (TextView) view.findViewById(R.id.tv_timename);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_do = (TextView) view.findViewById(R.id.tv_do);
        tv_Total = (TextView) view.findViewById(R.id.tv_Total);
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        tv_postFailReason = (TextView) view.findViewById(R.id.tv_postFailReason);
        tv_order_sort = (TextView) view.findViewById(R.id.tv_order_sort);
        ll_btn = (LinearLayout) view.findViewById(R.id.ll_btn);
        ll_status = (LinearLayout) view.findViewById(R.id.ll_status);
        tv_post_name = (TextView) view.findViewById(R.id.tv_post_name);
        tv_post_phone = (TextView) view.findViewById(R.id.tv_post_phone);
        tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        tv_shop_phone = (TextView) view.findViewById(R.id.tv_shop_phone);
        tv_shop_address = (TextView) view.findViewById(R.id.tv_shop_address);
        tv_urgent = (TextView) view.findViewById(R.id.tv_urgent);
        ll_room = (LinearLayout) view.findViewById(R.id.ll_room);
        ll_discount = (LinearLayout) view.findViewById(R.id.ll_discount);
        ll_post = (LinearLayout) view.findViewById(R.id.ll_post);
        ll_post_2 = (LinearLayout) view.findViewById(R.id.ll_post_2);
        ll_address = (LinearLayout) view.findViewById(R.id.ll_address);
        ll_pay_type = (LinearLayout) view.findViewById(R.id.ll_pay_type);
        ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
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
        tv_hx_chart_shop = (TextView) view.findViewById(R.id.tv_hx_chart_shop);
        tv_hx_chart_postman = (TextView) view.findViewById(R.id.tv_hx_chart_postman);
        tv_evaluate_postman_2 = (TextView) view.findViewById(R.id.tv_evaluate_postman_2);

        tv_post_name_2 = (TextView) view.findViewById(R.id.tv_post_name_2);
        tv_post_phone_2 = (TextView) view.findViewById(R.id.tv_post_phone_2);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_shop);
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.sr_manage);
        // The generic findViewById infers FrameLayout from the field type, so no cast is needed.
        flCallShop = view.findViewById(R.id.fl_call_shop);
        flCallPost = view.findViewById(R.id.fl_call_post);
        flCallShop.setOnClickListener(this);
        flCallPost.setOnClickListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        // The four color resources are cycled by the swipe spinner while a refresh runs.
        mSwipeLayout.setColorSchemeResources(com.eltalin.common.R.color.holo_blue_bright, com.eltalin.common.R.color.holo_green_light, com.eltalin.common.R.color.holo_orange_light, com.eltalin.common.R.color.holo_red_light);
        if (isAdded()) {
            sharePreferenceUtils = new SharePreferenceUtils(getActivity());
        }

    }

    /**
     * Called by EventBus on the main thread because of its method name. Only the pay-success key
     * reloads the details; every other key is ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() == CommonEventKey.PAY_CALLBACK_SUCCESS) {
            getOrderDetail();
        }
    }


    //展示退款原因弹窗
    private void showClassPopupWindow(View view) {
        // The pop asks for a reason. Confirming stores the text in cancelReason and sends the
        // refund request; closing without confirming sends nothing.
        RefundPop pop = new RefundPop(getContext());
        pop.show();
        pop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
            @Override
            public void onClick(String content) {
                cancelReason = content;
                tuiKuan();
            }
        });

    }

    /**
     * Last reason entered in the refund pop; tuiKuan sends it with the order number.
     */
    public String cancelReason = "";

    /**
     * 申请退款
     */
    private void tuiKuan() {
        // Sends the refund application. On success it reloads the details, so the isRefundApply
        // value from the new reply hides the refund button and bar.
        ApiOrderActions.orderCancelApply(orderNo, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Gson gson = new Gson();
                CommonRequestResultBean bean = gson.fromJson(response.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    if (isAdded()) {
                        ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Successful_application));
                    }
                    getOrderDetail();
                } else {
                    if (isAdded()) {
                        ToastUtil.showToast(getActivity(), bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (isAdded()) {
                    ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView. The subscription lasts until the fragment
        // itself is destroyed, across view recreations.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads comment states and then details. An empty order number
        // skips both.
        if (!TextUtils.isEmpty(orderNo)) {
            getOrderDataie();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id. The chat cases pass the stored account and name, which are
        // null before a reply supplies them. The pick-up case shows the verify code in a Popup.
        switch (v.getId()) {
            case R.id.tv_hx_chart_shop:
                Intent chartIntent = ChatFactory.createActicityChatIntent(getContext(), hx_chart_shop, hx_chart_shopName);
                startActivity(chartIntent);
                break;
            case R.id.tv_hx_chart_postman:
                Intent chartIntent_ = ChatFactory.createActicityChatIntent(getContext(), hx_chart_postman, hx_chart_postmanName);
                startActivity(chartIntent_);
                break;
            case R.id.ll_pickup:
                new Popup(getActivity(), verifyCode).popSOS();
                break;
            case R.id.fl_call_shop: {
                // The number is read back from the shop-phone view, so it is whatever the last
                // reply wrote there. An empty value opens nothing.
                String phoneNumber = GetTextUtil.getTextViewText(tv_shop_phone);
                if (ValidateUtil.isNotNull(phoneNumber)) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    startActivity(intent1);
                }
                break;
            }

            case R.id.fl_call_post:
                // Uses the first rider's phone text. The second rider's number has no call button
                // here.
                String phoneNumberPost = GetTextUtil.getTextViewText(tv_post_phone);
                if (ValidateUtil.isNotNull(phoneNumberPost)) {
                    Intent intentPost = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumberPost));
                    startActivity(intentPost);
                }
                break;


        }
    }

    @Override
    public void onRefresh() {
        getOrderDetail();
    }

    private void setShopName() {
    }


}
