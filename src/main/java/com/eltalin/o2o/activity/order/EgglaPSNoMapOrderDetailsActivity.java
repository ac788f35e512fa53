/*
 * Shows the details of one delivery order that is looked up by its order number. initData reads
 * the ORDER_NUM extra, and getOrderDetail fetches the order over HTTP and parses the JSON with
 * Gson. On status 1 with an info block, the response is stored in Orderinfo and initDatas2View
 * fills the views and decides which rows and buttons are visible. Orderinfo is the state that
 * click handling and getCurrencyUnit share: until a response arrives it is null, and onClick
 * ignores every tap. The refund button opens either a per-item refund screen or a reason popup,
 * and a confirmed reason is sent as a cancel request.
 */
package com.eltalin.o2o.activity.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.view.RefundPop;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.baidushenghuo.views.goodslist.EgglaGoodsListView;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.factory.ChatFactory;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 * 不带地图的快递
 */

public class EgglaPSNoMapOrderDetailsActivity extends EgglaBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key that callers use to pass the order number, read back in initData.
     */
    public static final String ORDER_NUM = "orderNum";
    /**
     * Order number taken from the launching intent; getOrderDetail returns at once when it is null
     * or empty.
     */
    private String orderNum;
    /**
     * The whole parsed detail response; only its info block is used, and only after its status
     * check passes.
     */
    private OrderDetailBean orderDetailsbean;
    /**
     * Info block of the last successful detail response, shared by the click handlers, refund flow
     * and getCurrencyUnit; it stays null until that response has been handled.
     */
    private OrderDetailBean.InfoBean Orderinfo;
    /**
     * Reason picked in the refund popup, stored just before tuiKuan sends it, so it always holds
     * the most recent confirmed choice.
     */
    private String cancelReason = "";

    private RoundedImageView egglaActivityZtorderdetailsRimgShop;//店铺logo
    private TextView egglaActivityZtorderdetailsTvShopname;//店铺名称
    private TextView egglaActivityZtorderdetailsTvCommodityName;//商品信息
    private TextView egglaActivityZtorderdetailsTvTotalcount;
    private TextView egglaActivityZtorderdetailsTvTotalprice;
    private TextView egglaItemOrderlistTvZtAddress;//自提地址
    private TextView egglaItemOrderlistTvLianxisj;//联系商家
    private TextView egglaActivityZtorderdetailsTvCutmoney;//优惠
    private TextView egglaActivityZtorderdetailsTvBottomTotalprice;//总价
    private TextView egglaActivityZtorderdetailsTvOrdernum;//订单号
    private TextView egglaActivityZtorderdetailsTvPaytype;//支付方式
    private TextView egglaActivityZtorderdetailsTvOrdertime;//下单时间
    private EgglaGoodsListView egglaActivityZtorderdetailsElv;//商品列表
    private FrameLayout egglaActivityZtorderdetailsLayoutMj;//优惠 满减
    private TextView egglaActivityZtorderdetailsTvStatus;//订单状态
    private Button egglaActivityZtorderdetailsBtRefund;//申请退款
    private TextView egglaActivityZtorderdetailsTvFinshtime;//完成时间
    private FrameLayout egglaActivityZtorderdetailsLayoutFinshtime;//完成时间
    private TextView egglaItemOrderlistTvLianxiqs;//联系骑手
    private TextView egglaItemOrderlistTvPsUsrename;//收货人名字
    private TextView egglaItemOrderlistTvPsUserphone;//收货人手机号码
    private FrameLayout flPsmoney;//跑腿费用
    private TextView egglaActivityPsnomaporderdetailsTvPsmoney;//跑腿费用
    private FrameLayout egglaActivityZtorderdetailsLayoutRedpack;//红包view
    private TextView egglaActivityZtorderdetailsTvRedpack;//红包金额
    private TextView tvOrderNote;//备注
    private FrameLayout flNote;//备注 view
    private TextView tvPsicon;//配送费用图标
    private TextView tvJianicon;//优惠图标
    private TextView tvRedicon;//红包图标
    private TextView egglaItemOrderlistTvMsgsj;//联系商家信息
    private LinearLayout llCallps;//联系骑手
    private TextView egglaItemOrderlistTvMsgqs;//联系骑手信息
    private TextView tvBackstatus;//退款状态
    private String hx_chart_shop;//商家环信id
    private String hx_chart_shopName;//商家名称
    private String hx_chart_postman;//配送方环信id
    private String hx_chart_postmanName;//配送方用户名
    /**
     * Cached from preferences in initDatas2View; the chat tap handlers in onClick read the
     * preference again and not this field.
     */
    private String hasHXChart;//是否开启环信
    /**
     * Preference value read in initDatas2View; the chat shortcuts appear only when it and
     * hasHXChart both equal "1".
     */
    private String tximInitSuccess;
    /**
     * Row for the platform service fee, shown only when the fee is present and greater than zero.
     */
    private FrameLayout flFuwu;
    private TextView tvFuiwu;
    /**
     * Row for the packet price, shown under the same rule: present and greater than zero.
     */
    private FrameLayout flPacket;
    private TextView tvPacketPrice;

    @Override
    public void initView() {
        // Binds each view field from the layout; all later code assumes these lookups succeeded.
        egglaActivityZtorderdetailsRimgShop = (RoundedImageView) findViewById(R.id.eggla_activity_psnomaporderdetails_rimg_shop);
        egglaActivityZtorderdetailsTvShopname = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_shopname);
        egglaActivityZtorderdetailsTvCommodityName = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_commodity_name);
        egglaActivityZtorderdetailsTvTotalcount = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_totalcount);
        egglaActivityZtorderdetailsTvTotalprice = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_totalprice);
        egglaItemOrderlistTvZtAddress = (TextView) findViewById(R.id.eggla_item_orderlist_tv_zt_address);
        egglaItemOrderlistTvLianxisj = (TextView) findViewById(R.id.eggla_item_orderlist_tv_lianxisj);
        egglaActivityZtorderdetailsTvCutmoney = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_cutmoney);
        egglaActivityZtorderdetailsTvBottomTotalprice = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_bottom_totalprice);
        egglaActivityZtorderdetailsTvOrdernum = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_ordernum);
        egglaActivityZtorderdetailsTvPaytype = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_paytype);
        egglaActivityZtorderdetailsTvOrdertime = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_ordertime);
        egglaActivityZtorderdetailsElv = (EgglaGoodsListView) findViewById(R.id.eggla_activity_psnomaporderdetails_elv);
        egglaActivityZtorderdetailsLayoutMj = (FrameLayout) findViewById(R.id.eggla_activity_psnomaporderdetails_layout_mj);
        egglaActivityZtorderdetailsTvStatus = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_status);
        egglaActivityZtorderdetailsBtRefund = (Button) findViewById(R.id.eggla_activity_psnomaporderdetails_bt_refund);
        egglaActivityZtorderdetailsTvFinshtime = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_finshtime);
        egglaActivityZtorderdetailsLayoutFinshtime = (FrameLayout) findViewById(R.id.eggla_activity_psnomaporderdetails_layout_finshtime);
        egglaItemOrderlistTvLianxiqs = (TextView) findViewById(R.id.eggla_item_orderlist_tv_lianxiqs);
        egglaItemOrderlistTvPsUsrename = (TextView) findViewById(R.id.eggla_item_orderlist_tv_ps_usrename);
        egglaItemOrderlistTvPsUserphone = (TextView) findViewById(R.id.eggla_item_orderlist_tv_ps_userphone);
        flPsmoney = (FrameLayout) findViewById(R.id.eggla_activity_psnomaporderdetails_layout_psmoney);
        egglaActivityPsnomaporderdetailsTvPsmoney = (TextView) findViewById(R.id.eggla_activity_psnomaporderdetails_tv_psmoney);
        egglaActivityZtorderdetailsLayoutRedpack = (FrameLayout) findViewById(R.id.eggla_activity_ztorderdetails_layout_redpack);
        egglaActivityZtorderdetailsTvRedpack = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_redpack);
        tvOrderNote = (TextView) findViewById(R.id.tv_ps_nomap_order_note);
        flNote = (FrameLayout) findViewById(R.id.fl_zqorder_note);
        tvPsicon = (TextView) findViewById(R.id.tv_psicon);
        tvJianicon = (TextView) findViewById(R.id.tv_jianicon);
        tvRedicon = (TextView) findViewById(R.id.tv_redicon);
        egglaItemOrderlistTvMsgsj = (TextView) findViewById(R.id.eggla_item_orderlist_tv_msgsj);
        llCallps = (LinearLayout) findViewById(R.id.ll_callps);
        egglaItemOrderlistTvMsgqs = (TextView) findViewById(R.id.eggla_item_orderlist_tv_msgqs);
        tvBackstatus = (TextView) findViewById(R.id.tv_backstatus);
        flFuwu = (FrameLayout) findViewById(R.id.fl_fuwu);
        tvFuiwu = (TextView) findViewById(R.id.tv_fuiwu);

        flPacket = (FrameLayout) findViewById(R.id.fl_packet);
        tvPacketPrice = (TextView) findViewById(R.id.tv_packet_price);

        // Only the value read on the next line feeds the language check; this call's return value
        // is dropped.
        SharePreferenceMethodUtils.getSysSameLanguage();
        String cn = SharePreferenceMethodUtils.getSysSameLanguage();
        // When a language is stored and it is not "cn", the three fee labels lose their compound
        // drawables. For example, "en" removes the icons, while null or "cn" keeps them.
        if (ValidateUtil.isNotNull(cn) && !cn.equals("cn")) {
            tvJianicon.setCompoundDrawables(null, null, null, null);
            tvRedicon.setCompoundDrawables(null, null, null, null);
            tvPsicon.setCompoundDrawables(null, null, null, null);
        }


        setStatusBarColor(com.mobile.auth.R.color.colorAccent, true);

    }

    /**
     * Registers this activity for the four views that are always clickable. The chat and
     * refund-status views get their listener later in initDatas2View, and only when they are
     * shown. The fields must already be bound by initView when this runs.
     */
    private void initListener() {
        egglaItemOrderlistTvLianxiqs.setOnClickListener(this);
        egglaItemOrderlistTvLianxisj.setOnClickListener(this);
        egglaActivityZtorderdetailsBtRefund.setOnClickListener(this);
        egglaActivityZtorderdetailsTvOrdernum.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Every action below reads order data, so taps that arrive before a detail response has
        // been applied do nothing.
        if (Orderinfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.eggla_item_orderlist_tv_lianxiqs://联系骑手
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself. The number comes from getPostmanPhone only, even though the
                // visibility of this block also accepts a phone-like postman username.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Orderinfo.getPostmanPhone())));
                break;
            case R.id.eggla_item_orderlist_tv_lianxisj://联系商家
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Orderinfo.getShopPhone())));
                break;
            case R.id.eggla_activity_psnomaporderdetails_bt_refund://退款
                refund();

                break;
            case R.id.eggla_activity_psnomaporderdetails_tv_ordernum:
                // Copies the order number as plain text to the system clipboard and confirms with
                // a short toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", Orderinfo.getOrderNo());
                cm.setPrimaryClip(mClipData);
                ToastUtils.showShort(R.string.signin_dialog_editor_copy_success);
                break;

            case R.id.tv_backstatus:
                // Shows a dialog only when the server sent a non-empty rejection reason; otherwise
                // the tap on the refund-status label does nothing.
                if (Orderinfo != null && ValidateUtil.isNotNull(Orderinfo.getReBackReason())) {
                    //提示用户
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(GetTextUtil.getResText(this, com.eltalin.common.R.string.notifyTitle));
                    builder.setMessage(GetTextUtil.getResText(this, R.string.Denial_Reason) + ":" + Orderinfo.getReBackReason());
                    builder.setPositiveButton(GetTextUtil.getResText(this, com.eltalin.common.R.string.OK), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog b = builder.create();
                    b.show();

                }

                break;
            case R.id.eggla_item_orderlist_tv_msgqs:
                //联系骑手
            {
                // Reads the chat preference again at tap time and opens the chat only when it
                // equals "1". The postman account id and name were filled in by initDatas2View
                // from the chat account block of the response.
                String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
                if (com.common.utils.ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")) {
                    startActivity(ChatFactory.createActicityChatIntent(EgglaPSNoMapOrderDetailsActivity.this, hx_chart_postman, hx_chart_postmanName));
                    // Slides the new screen in from the right; 0 means no exit animation for this
                    // screen.
                    overridePendingTransition(R.anim.slide_in_right, 0);
                }
            }
            break;
            case R.id.eggla_item_orderlist_tv_msgsj:
                //联系商家
            {
                // Same gate as the postman chat, but it uses the shop account id and shop name
                // taken from the response.
                String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
                if (com.common.utils.ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")) {
                    startActivity(ChatFactory.createActicityChatIntent(EgglaPSNoMapOrderDetailsActivity.this, hx_chart_shop, hx_chart_shopName));
                    overridePendingTransition(R.anim.slide_in_right, 0);
                }
            }
            break;
        }
    }

    /**
     * Takes the per-item path when the partial-refund preference equals "1" and the order has at
     * least one goods entry: RefundActivity receives the goods list and the order number. Any
     * other case falls back to the whole-order reason popup.
     */
    private void refund() {
        if(SharePreferenceMethodUtils.getHasPartialRefund().equals("1")&&Orderinfo.getGoods()!=null&&Orderinfo.getGoods().size()>0){
            Intent intent = new Intent(EgglaPSNoMapOrderDetailsActivity.this, RefundActivity.class);
            // The goods list travels as a Serializable extra, so the list and its GoodsBean items
            // must be serializable for the intent to carry them.
            intent.putExtra("goods", (Serializable) Orderinfo.getGoods());
            intent.putExtra("orderNo", Orderinfo.getOrderNo());
            startActivity(intent);
        }else {
            showClassPopupWindow(Orderinfo.getOrderNo());
        }
    }


    /**
     * Shows the reason popup first and attaches the confirm listener afterwards. Confirming stores
     * the chosen reason in cancelReason and then sends the cancel request for orderNo, which is
     * final so the anonymous listener can capture it.
     */
    private void showClassPopupWindow(final String orderNo) {
        RefundPop refundPop = new RefundPop(this);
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
     * Sends a cancel application for the order with the reason held in cancelReason.
     */
    private void tuiKuan(String orderNum) {
        ApiOrderActions.orderCancelApply(orderNum, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A status of 1 only hides the refund button; the page is not reloaded, so the
                // status text and refund-status label keep their earlier values.
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
                } else {
                    // Any other status shows the server's error text; a transport failure shows a
                    // generic network-error message instead.
                    ToastUtils.showShort(commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void initData() {
        // Makes the title bar transparent with a white back arrow; without extras no request is
        // made and the page keeps its layout defaults.
        setTitleBg(android.R.color.transparent);

        setBackIcon(R.drawable.ic_back_white);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNum = bundle.getString(ORDER_NUM);
            getOrderDetail();
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        if (TextUtils.isEmpty(orderNum)) return;
        // Each call replaces orderDetailsbean, and on success also Orderinfo, so a repeated call
        // redraws the page from the newest response.
        ApiOrderActions.getOrderInfo(orderNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla订单详情", responseInfo.result);
                Gson gson = new Gson();
                orderDetailsbean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                // Only status 1 with a non-null info block updates the page. Any other response,
                // like a failed request whose onFailure is empty, leaves the views untouched.
                if (1 == orderDetailsbean.getStatus() && orderDetailsbean.getInfo() != null) {
                    // Orderinfo must be assigned before initDatas2View runs, because that method
                    // and getCurrencyUnit read the field directly and not only the argument.
                    Orderinfo = orderDetailsbean.getInfo();
                    try {
                        // Exceptions thrown while filling views are logged instead of ending the
                        // activity. Views set before the failing step keep their new values, and
                        // later ones stay as they were.
                        initDatas2View(Orderinfo);
                    } catch (Exception e) {
                        LogUtils.eTag("订单详情出错", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Fills every view from res. Some visibility decisions are made more than once, and the last
     * write wins. For example, the refund button is first set from the status checks, then hidden
     * for isJifenOrder, then hidden again for free orders.
     */
    private void initDatas2View(OrderDetailBean.InfoBean res) {

        hasHXChart = SharePreferenceMethodUtils.getHasHXChart();

        tximInitSuccess = SharePreferenceMethodUtils.getTXIMInitSuccess();

        int orderStatus = res.getOrderStatus();
        boolean isJifenOrder = false;
        // Order type 9 sets isJifenOrder. That flag switches both totals to the integral value,
        // hides the refund button, the delivery-fee row and the finish-time row, and picks the
        // integral label when the pay type is empty.
        if (res.getOrderType() == 9) isJifenOrder = true;


        // The fee is boxed, hence the null check. A null fee or a fee of 0 hides the row; for
        // example, 1.5 shows the money flag followed by 1.5.
        if (res.getPlatformServiceFee() != null && res.getPlatformServiceFee() > 0) {
            flFuwu.setVisibility(View.VISIBLE);
            tvFuiwu.setText(sysCommon.getMoneyFlag(this) + res.getPlatformServiceFee());
        } else {
            flFuwu.setVisibility(View.GONE);
        }

        if (Orderinfo.getPacketPrice() != null && Orderinfo.getPacketPrice() > 0) {
            flPacket.setVisibility(View.VISIBLE);
            tvPacketPrice.setText(sysCommon.getMoneyFlag(this) + Orderinfo.getPacketPrice());
        } else {
            flPacket.setVisibility(View.GONE);
        }


        // Picks a contact value for the postman: the postman phone if it is non-empty, else the
        // postman username if RegexUtils.isMobileSimple accepts it as a mobile number, else "". An
        // empty result hides the whole contact-postman block.
        String str = ValidateUtil.isNotNull(Orderinfo.getPostmanPhone()) ? Orderinfo.getPostmanPhone() : RegexUtils.isMobileSimple(Orderinfo.getPostManUsername()) ? Orderinfo.getPostManUsername() : "";
        if (TextUtils.isEmpty(str)) {
            llCallps.setVisibility(View.GONE);
        } else {
            llCallps.setVisibility(View.VISIBLE);
            // Postman chat needs both preference flags equal to "1" and an order status other than
            // 9; otherwise only the chat entry is hidden and the rest of the block stays.
            if (com.common.utils.ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")
                    && com.common.utils.ValidateUtil.isNotNull(tximInitSuccess)
                    && tximInitSuccess.equals("1")
                    && res.getOrderStatus() != 9) {
                egglaItemOrderlistTvMsgqs.setVisibility(View.VISIBLE);
                egglaItemOrderlistTvMsgqs.setOnClickListener(this);
            } else {
                egglaItemOrderlistTvMsgqs.setVisibility(View.GONE);
            }

        }
        // Shop chat needs the same two flags but does not depend on the order status.
        if (com.common.utils.ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")
                && com.common.utils.ValidateUtil.isNotNull(tximInitSuccess)
                && tximInitSuccess.equals("1")) {
            egglaItemOrderlistTvMsgsj.setVisibility(View.VISIBLE);
            egglaItemOrderlistTvMsgsj.setOnClickListener(this);
        } else {
            egglaItemOrderlistTvMsgsj.setVisibility(View.GONE);
        }
        // An empty shop or postman account id hides its chat entry even when the flags allowed it.
        // When the account block is null, the id fields keep their previous values and the
        // visibility chosen above stands.
        if (res.getHxAccountInfoVO() != null) {
            hx_chart_shop = res.getHxAccountInfoVO().getShopUsername();
            hx_chart_shopName = res.getHxAccountInfoVO().getShopName();
            if (com.common.utils.ValidateUtil.isNull(hx_chart_shop)) {
                egglaItemOrderlistTvMsgsj.setVisibility(View.GONE);
            }
            hx_chart_postman = res.getHxAccountInfoVO().getPostmanUsername();
            hx_chart_postmanName = res.getHxAccountInfoVO().getPostmanName();
            if (com.common.utils.ValidateUtil.isNull(hx_chart_postman)) {
                egglaItemOrderlistTvMsgqs.setVisibility(View.GONE);
            }

        }


        String orderStatusName = res.getOrderStatusName();
        String orderStatusNameLang = res.getOrderStatusNameLang();


        // The stored language decides how the status is shown. Empty or "cn" uses the plain status
        // name; any other value uses LanguageUtils on the language-keyed string from the response.
        String canghua = SharePreferenceMethodUtils.getSysSameLanguage();


        if (!TextUtils.isEmpty(canghua)) {
            if (canghua.equals("cn")) {
                egglaActivityZtorderdetailsTvStatus.setText(orderStatusName);
            } else {
                egglaActivityZtorderdetailsTvStatus.setText(LanguageUtils.getGsonString(orderStatusNameLang, mContext));
            }
        } else {
            egglaActivityZtorderdetailsTvStatus.setText(orderStatusName);
        }

        // Only status 9 shows the finish-time row; every other status hides it. Even a shown row
        // can be hidden again further down, when no finish timestamp exists or for isJifenOrder.
        if (orderStatus == 9) {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.VISIBLE);
        } else if (orderStatus == 3 || orderStatus == 4) {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        } else {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }

        // Glide loads the shop image asynchronously and falls back to the launcher icon when
        // loading fails.
        Glide.with(this)
                .load(res.getShopImageUrl())
                .error(R.mipmap.ic_launcher)
                .into(egglaActivityZtorderdetailsRimgShop);//商家头像


        // For a non-"cn" language: the localized shop name, else the plain name, else "". For "cn"
        // or no language: the plain name, else "".
        if (ValidateUtil.isNotNull(canghua) && !canghua.equals("cn")) {
            String gsonString = LanguageUtils.getGsonString(res.getShopNameLang(), this);
            if (ValidateUtil.isNotNull(gsonString)) {
                egglaActivityZtorderdetailsTvShopname.setText(gsonString);
            } else {
                if (ValidateUtil.isNotNull(res.getShopName())) {
                    egglaActivityZtorderdetailsTvShopname.setText(res.getShopName());
                } else {
                    egglaActivityZtorderdetailsTvShopname.setText("");
                }
            }
        } else {
            if (ValidateUtil.isNotNull(res.getShopName())) {
                egglaActivityZtorderdetailsTvShopname.setText(res.getShopName());
            } else {
                egglaActivityZtorderdetailsTvShopname.setText("");
            }
        }//商家名称


        //商品
        if (res.getGoods() != null && res.getGoods().size() > 0) {
            // Builds a product summary joined by "+". The non-"cn" path uses localized names and
            // skips empty ones or the literal "null", so A, empty, B becomes "A+B". The other path
            // appends each raw name with "+" except after the last, so X, Y, Z becomes "X+Y+Z".
            String content = "";
            for (int m = 0; m < res.getGoods().size(); m++) {
                OrderDetailBean.InfoBean.GoodsBean goodsBean = res.getGoods().get(m);
                if (!TextUtils.isEmpty(canghua) && !canghua.equals("cn")) {
                    String name = LanguageUtils.getGsonString(goodsBean.getNameLang(), this);

                    if (TextUtils.isEmpty(name) || name.equals("null")) {
                        continue;
                    }
                    content = TextUtils.isEmpty(content) ? name : content + "+" + name;
                } else {
                    if (m == res.getGoods().size() - 1) {
                        content = content + goodsBean.getName();
                    } else {
                        content = content + goodsBean.getName() + "+";
                    }
                }
            }
            egglaActivityZtorderdetailsTvCommodityName.setText(content);
        }


        // The delivery fee is always written with the currency unit, zero included; its row is
        // hidden only for isJifenOrder further down.
        egglaActivityPsnomaporderdetailsTvPsmoney.setText(getCurrencyUnit() + res.getDeliveryPrice());//配送费用


        //优惠活动
        List<OrderDetailBean.InfoBean.GameAwardBean> gameAward = res.getGameAward();
        // Scans the awards in order and stops at the first of type 1 (the reduction row) or types
        // 11 to 14 (the red-packet row). At most one of the two rows is filled; for example, [type
        // 12, type 1] fills only the red-packet row. Rows are never set to GONE here, so the
        // layout default applies when nothing matches.
        if (gameAward != null && res.getGameAward().size() > 0) {
            for (OrderDetailBean.InfoBean.GameAwardBean itme
                    : res.getGameAward()) {
                int gameType = itme.getGameType();
                if (gameType == 1) {
                    egglaActivityZtorderdetailsLayoutMj.setVisibility(View.VISIBLE);
                    egglaActivityZtorderdetailsTvCutmoney.setText(getCurrencyUnit() + itme.getAward());
                    break;
                } else if (gameType == 11 || gameType == 12 || gameType == 13 || gameType == 14) {
                    egglaActivityZtorderdetailsLayoutRedpack.setVisibility(View.VISIBLE);
                    egglaActivityZtorderdetailsTvRedpack.setText(getCurrencyUnit() + itme.getAward());
                    break;
                }


            }
        }

        // Total count text is the localized prefix, the count, then the localized suffix, with no
        // spaces added.
        egglaActivityZtorderdetailsTvTotalcount.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_totle) + "" + res.getTotalCount() + GetTextUtil.getResText(mContext, R.string.eggla_orderlist_shopnum));


        // The integral path passes an extra true flag to the goods list and shows the integral
        // value without any currency unit. The normal path prefixes both totals with the currency
        // unit from getCurrencyUnit.
        if (isJifenOrder) {
            egglaActivityZtorderdetailsElv.setGoodsList(res.getGoods(), true, getCurrencyUnit());
            egglaActivityZtorderdetailsTvTotalprice.setText(res.getIntegral() + "");
            egglaActivityZtorderdetailsTvBottomTotalprice.setText(res.getIntegral() + "");

        } else {
            egglaActivityZtorderdetailsElv.setGoodsList(res.getGoods(), getCurrencyUnit());
            egglaActivityZtorderdetailsTvTotalprice.setText(getCurrencyUnit() + res.getTotalPrice());
            egglaActivityZtorderdetailsTvBottomTotalprice.setText(getCurrencyUnit() + res.getTotalPrice());
        }

        egglaActivityZtorderdetailsTvOrdernum.setText(res.getOrderNo());

        // The note row appears only when the note is non-empty.
        if (com.common.utils.ValidateUtil.isNull(res.getNote())) {
            //隐藏
            flNote.setVisibility(View.GONE);
        } else {
            tvOrderNote.setText(res.getNote());
            flNote.setVisibility(View.VISIBLE);
        }


        // Maps the pay-type code to a label. An unknown code leaves the view's earlier text in
        // place. "credit" and "transit" share one label, and the four QR and official-account
        // codes use fixed Chinese text whatever the language. An empty code shows the integral
        // label for isJifenOrder and the unpaid label otherwise.
        if (!TextUtils.isEmpty(res.getPayType())) {
            switch (res.getPayType()) {
                case "wx":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Wechat);
                    break;
                case "alipay":
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.common.R.string.Alipay);
                    break;
                case "arrive":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Cash_on_delivery);
                    break;
                case "bankCard":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Bank_card);
                    break;
                case "cash":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.PayTypeCash);
                    break;
                case "credit":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.credit_card);
                    break;
                case "paypal":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.pay_pal);
                    break;
                case "pos":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.PayTypePos);
                    break;
                case "stripe":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Stripe);
                    break;
                case "transit":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.credit_card);
                    break;
                case "wallet":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.eggla_mine_ye);
                    break;
                case "wx_pub_qr":
                    egglaActivityZtorderdetailsTvPaytype.setText("微信支付收款二维码");
                    break;
                case "wx_gzh":
                    egglaActivityZtorderdetailsTvPaytype.setText("微信公众号");
                    break;
                case "wx_xcx":
                    egglaActivityZtorderdetailsTvPaytype.setText("微信小程序");
                    break;
                case "alipay_qr":
                    egglaActivityZtorderdetailsTvPaytype.setText("支付宝收款二维码");
                    break;
                case "paypal_qr":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.PayQrCode);
                    break;
            }
        } else {

            if (isJifenOrder) {
                egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.common.R.string.integral);
            } else {
                egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(com.eltalin.common.R.string.unpaid));
            }

        }

        // The creation timestamp is formatted by DateTimeUtils.timeStamp2Date.
        egglaActivityZtorderdetailsTvOrdertime.setText("" + DateTimeUtils.timeStamp2Date(res.getCreateTime()));


        String canghua2 = SharePreferenceMethodUtils.getIsAddAddressUseInput();

        // When the preference equals "1", the address, city and province are joined with commas
        // and missing parts are left blank, so a null city gives "Addr,,Prov". Otherwise only the
        // address is shown.
        if (com.common.utils.ValidateUtil.isNotNull(canghua2) && canghua2.equals("1")) {
            egglaItemOrderlistTvZtAddress.setText(res.getAddress() + "," + (ValidateUtil.isNotNull(res.getCity()) ? res.getCity() : "") + ","
                    + (ValidateUtil.isNotNull(res.getProvince()) ? res.getProvince() : ""));
        } else {
            egglaItemOrderlistTvZtAddress.setText(res.getAddress());
        }
        egglaItemOrderlistTvPsUserphone.setText(res.getTelephone());
        egglaItemOrderlistTvPsUsrename.setText(res.getBuyer());
        // Prefers the postman finish time, then the shop finish time, counting a timestamp only
        // when it is positive. With neither, the row is hidden, even for status 9, where it had
        // been shown above.
        if (res.getPostmanFinishTime() != null && res.getPostmanFinishTime() > 0) {
            egglaActivityZtorderdetailsTvFinshtime.setText("" + DateTimeUtils.timeStamp2Date(res.getPostmanFinishTime()));

        } else if (res.getShopFinishTime() != null && res.getShopFinishTime() > 0) {
            egglaActivityZtorderdetailsTvFinshtime.setText("" + DateTimeUtils.timeStamp2Date(res.getShopFinishTime()));

        } else {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }


        // Partial-cancel values 1, 2 and 3 show the in-progress, success or failed label. The
        // listener is attached for any non-zero value, but a tap shows a dialog only when a
        // rejection reason exists. Values outside 1 to 3 leave the label's text and visibility
        // unchanged.
        if (res.getIsPartCancelApply() != null && res.getIsPartCancelApply() != 0) {

            switch (res.getIsPartCancelApply()) {
                case 1:
                    tvBackstatus.setText(GetTextUtil.getResText(EgglaPSNoMapOrderDetailsActivity.this,R.string.Back_Ing));
                    tvBackstatus.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvBackstatus.setText(GetTextUtil.getResText(EgglaPSNoMapOrderDetailsActivity.this,R.string.Back_Success));
                    tvBackstatus.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvBackstatus.setText(GetTextUtil.getResText(EgglaPSNoMapOrderDetailsActivity.this,R.string.Back_Failed));
                    tvBackstatus.setVisibility(View.VISIBLE);
                    tvBackstatus.setOnClickListener(this);
                    break;
            }
            tvBackstatus.setOnClickListener(this);

        }

        // Full-refund values use the same labels and run after the partial-cancel block, so when
        // both are non-zero the full-refund label wins. Here the listener is added only for value
        // 3.
        if (res.getIsRefundApply() != null && res.getIsRefundApply() != 0) {

            switch (res.getIsRefundApply()) {
                case 1:
                    tvBackstatus.setText(GetTextUtil.getResText(EgglaPSNoMapOrderDetailsActivity.this,R.string.Back_Ing));
                    tvBackstatus.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvBackstatus.setText(GetTextUtil.getResText(EgglaPSNoMapOrderDetailsActivity.this,R.string.Back_Success));
                    tvBackstatus.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tvBackstatus.setText(GetTextUtil.getResText(EgglaPSNoMapOrderDetailsActivity.this,R.string.Back_Failed));
                    tvBackstatus.setVisibility(View.VISIBLE);
                    tvBackstatus.setOnClickListener(this);
                    break;
            }
        }

        // The label is hidden only when neither kind of refund application is present, with null
        // counted as 0.
        if ((res.getIsRefundApply() == null || res.getIsRefundApply() == 0) && (res.getIsPartCancelApply() == null || res.getIsPartCancelApply() == 0)) {
            tvBackstatus.setVisibility(View.GONE);
        }


        // The refund button shows only when there is no full or partial refund application and the
        // status is outside {1, 3, 4, 6, 7, 8, 9, 13, 19, 21, 41, 51, 61}. For example, status 2
        // with no applications shows it, while status 9 hides it.
        if (res.getIsRefundApply() == null || res.getIsRefundApply() == 0) {
            if (res.getOrderStatus() != 1 && res.getOrderStatus() != 3 && res.getOrderStatus() != 4 && res.getOrderStatus() != 6 && res.getOrderStatus() != 7
                    && res.getOrderStatus() != 8 && res.getOrderStatus() != 9 && res.getOrderStatus() != 13
                    && res.getOrderStatus() != 51 && res.getOrderStatus() != 61 && res.getOrderStatus() != 21 && res.getOrderStatus() != 41 && res.getOrderStatus() != 19 && (res.getIsPartCancelApply() == null || res.getIsPartCancelApply() == 0)) {
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.VISIBLE);
            } else {
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            }
        } else {
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }


        // Runs after the checks above, so these hides override any earlier visibility for
        // isJifenOrder.
        if (isJifenOrder) {
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            flPsmoney.setVisibility(View.GONE);
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }

        // A value of 1 (1 - 1 = 0) marks a free order: the pay-type label becomes the free-order
        // text and the refund button is hidden. Other values change nothing. This runs last, so it
        // overrides the pay type set above.
        if (res.getIsFreeGoodOrder() != null) {
            switch (res.getIsFreeGoodOrder() - 1) {
                case 0:
                    egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(R.string.Free_order));
                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
                    break;
            }
        }

    }

    /**
     * Returns the order's own currency unit when it is non-empty, else the system money flag.
     * Before any order has loaded, it always returns the money flag.
     */
    private String getCurrencyUnit() {
        if (Orderinfo == null) {
            return sysCommon.getMoneyFlag(mContext);
        } else {
            String mFlag = sysCommon.getMoneyFlag(mContext);
            String unit = ValidateUtil.isNotNull(Orderinfo.getCurrencyUnit()) ? Orderinfo.getCurrencyUnit() : mFlag;
            return unit;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_psnomaporderdetails;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Listeners are registered only after super.onCreate, because they need the view fields to
        // be bound already.
        super.onCreate(savedInstanceState);
        initListener();
    }


}
