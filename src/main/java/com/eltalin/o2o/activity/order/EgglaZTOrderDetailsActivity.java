/*
 * Shows the details of a single order identified by a number passed in the launching intent. It
 * fetches the order, renders it, and offers actions: cancel, refund, copy the order number, call
 * or message the shop, and navigate to it. Data flows from initData through getOrderDetail into
 * initDatas2View, which fills every view and decides which buttons and rows are visible. Orderinfo
 * is the shared state that every click handler reads; clicks do nothing until the first successful
 * load. A reverse-geocode callback fills shopAddress for the navigation dialog, and a Handler may
 * schedule one delayed re-fetch that onDestroy cancels.
 */
package com.eltalin.o2o.activity.order;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.QRCode.QRCode;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.view.RefundPop;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.baidushenghuo.views.goodslist.EgglaGoodsListView;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.factory.DialogFactory;
import com.eltalin.common.utils.MapUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.factory.ChatFactory;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
* 自取订单详情
*
* */
public class EgglaZTOrderDetailsActivity extends EgglaBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key under which initData expects the order number; without it nothing is
     * loaded.
     */
    public static final String ORDER_NUM = "orderNum";
    /**
     * Holds the reason chosen in the refund popup. tuiKuan reads it as the reason argument of the
     * cancel-apply request.
     */
    private String cancelReason = "";
    /**
     * Created lazily by initAddress2View and reused for later lookups; its listener is replaced on
     * every call.
     */
    private GeocodeSearch geocodeSearch;//反地址编码
    private RoundedImageView egglaActivityZtorderdetailsRimgShop;
    private TextView egglaActivityZtorderdetailsTvShopname;
    private TextView egglaActivityZtorderdetailsTvCommodityName;
    private TextView egglaActivityZtorderdetailsTvTotalcount;
    private TextView egglaActivityZtorderdetailsTvTotalprice;
    private TextView egglaActivityZtorderdetailsTvQucode;
    private ImageView egglaActivityZtorderdetailsImgQucode;
    private TextView egglaItemOrderlistTvZtAddress;
    private TextView egglaItemOrderlistTvLianxisj;
    private TextView egglaActivityZtorderdetailsTvCutmoney;
    private TextView egglaActivityZtorderdetailsTvBottomTotalprice;
    private TextView egglaActivityZtorderdetailsTvOrdernum;
    private TextView egglaActivityZtorderdetailsTvPaytype;
    private TextView egglaActivityZtorderdetailsTvOrdertime;
    private TextView egglaActivityZtorderdetailsTvQucodetime;
    private EgglaGoodsListView egglaActivityZtorderdetailsElv;
    private FrameLayout egglaActivityZtorderdetailsLayoutMj;
    private TextView egglaActivityZtorderdetailsTvStatus;
    private View egglaActivityZtorderdetailsViewMask;
    private PercentRelativeLayout egglaActivityZtorderdetailsLayoutQhcode;
    private Button egglaActivityZtorderdetailsBtRefund;
    private TextView egglaActivityZtorderdetailsTvFinshtime;
    private FrameLayout egglaActivityZtorderdetailsLayoutFinshtime;
    private FrameLayout egglaActivityZtorderdetailsLayoutRedpack;
    private TextView egglaActivityZtorderdetailsTvRedpack;
    private TextView egglaItemOrderlistTvMsgsj;
    private FrameLayout flZqorderNote,flFuwu,flPacket;
    private ImageView egglaItemOrderlistImgDh;
    private Button egglaActivityZtorderdetailsBtCancel;
    private TextView tvOrdernote;
    private TextView tvJianicon;
    private TextView tvRedicon;
    private TextView tvFuiwu;
    /**
     * Filled only when the reverse geocode returns, so it stays null until then. The navigation
     * dialog passes it to the map apps along with the shop coordinates.
     */
    private String shopAddress;

    private String orderNum;
    /**
     * The last parsed detail response, replaced on each successful fetch.
     */
    private OrderDetailBean orderDetailsbean;
    /**
     * Null until the first response with status 1 and a non-null info. onClick checks it before
     * any action, so taps made before loading finishes are ignored.
     */
    private OrderDetailBean.InfoBean Orderinfo;
    private TextView tvBackstatus;
    private TextView egglaActivityZtorderdetailsTvTrip;
    private TextView egglaActivityZtorderdetailsTvOrdercount;
    /**
     * Chat flags read from preferences on each render; they decide whether the message-shop button
     * appears.
     */
    private String hasHXChart;
    /**
     * Shop chat username and display name taken from the order's chat account info; they are used
     * when opening the chat screen.
     */
    private String hx_chart_shop;
    private String hx_chart_shopName;
    private String tximInitSuccess;
    /**
     * Read once in initView. When it equals "9", an unpaid order hides the cancel button on first
     * render and triggers one delayed re-fetch.
     */
    private String wxAliUseTri;
    /**
     * Built on the first navigation tap and then shown again on later taps instead of being
     * rebuilt.
     */
    private Dialog dialogChoiceMap;
    /**
     * Becomes true only when the delayed runnable fires and is never reset. As a result, the
     * delayed re-fetch is scheduled at most once per activity instance.
     */
    private boolean isReflash = false;
    /**
     * Bound to the looper of the thread that constructs the activity, so the runnable runs on that
     * thread and can touch views.
     */
    private Handler handler = new Handler();
    /**
     * Marks the re-fetch before calling getOrderDetail, so the next render shows the cancel button
     * instead of scheduling again.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            isReflash = true;
            getOrderDetail();
        }
    };
    private TextView tvPacketPrice;

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_ztorderdetails;
    }

    /**
     * Binds every view field and reads the payment-mode flag. When the stored language is present
     * and is not "cn", it strips the compound drawables from the two icon labels.
     */
    @Override
    public void initView() {
        egglaActivityZtorderdetailsRimgShop = (RoundedImageView) findViewById(R.id.eggla_activity_ztorderdetails_rimg_shop);
        egglaActivityZtorderdetailsTvShopname = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_shopname);
        egglaActivityZtorderdetailsTvCommodityName = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_commodity_name);
        egglaActivityZtorderdetailsTvTotalcount = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_totalcount);
        egglaActivityZtorderdetailsTvTotalprice = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_totalprice);
        egglaActivityZtorderdetailsTvQucode = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_qucode);
        egglaActivityZtorderdetailsImgQucode = (ImageView) findViewById(R.id.eggla_activity_ztorderdetails_img_qucode);
        egglaItemOrderlistTvZtAddress = (TextView) findViewById(R.id.eggla_item_orderlist_tv_zt_address);
        egglaItemOrderlistTvLianxisj = (TextView) findViewById(R.id.eggla_item_orderlist_tv_lianxisj);
        egglaActivityZtorderdetailsTvCutmoney = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_cutmoney);
        egglaActivityZtorderdetailsTvBottomTotalprice = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_bottom_totalprice);
        egglaActivityZtorderdetailsTvOrdernum = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_ordernum);
        egglaActivityZtorderdetailsTvPaytype = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_paytype);
        egglaActivityZtorderdetailsTvOrdertime = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_ordertime);
        egglaActivityZtorderdetailsTvQucodetime = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_qucodetime);
        egglaActivityZtorderdetailsElv = (EgglaGoodsListView) findViewById(R.id.eggla_activity_ztorderdetails_elv);
        egglaActivityZtorderdetailsLayoutMj = (FrameLayout) findViewById(R.id.eggla_activity_ztorderdetails_layout_mj);
        egglaActivityZtorderdetailsTvStatus = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_status);
        egglaActivityZtorderdetailsViewMask = (View) findViewById(R.id.eggla_activity_ztorderdetails_view_mask);
        egglaActivityZtorderdetailsLayoutQhcode = (PercentRelativeLayout) findViewById(R.id.eggla_activity_ztorderdetails_layout_qhcode);
        egglaActivityZtorderdetailsBtRefund = (Button) findViewById(R.id.eggla_activity_ztorderdetails_bt_refund);
        egglaActivityZtorderdetailsTvFinshtime = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_finshtime);
        egglaActivityZtorderdetailsLayoutFinshtime = (FrameLayout) findViewById(R.id.eggla_activity_ztorderdetails_layout_finshtime);
        egglaActivityZtorderdetailsLayoutRedpack = (FrameLayout) findViewById(R.id.eggla_activity_ztorderdetails_layout_redpack);
        egglaActivityZtorderdetailsTvRedpack = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_redpack);
        egglaItemOrderlistImgDh = (ImageView) findViewById(R.id.eggla_item_orderlist_img_dh);
        egglaActivityZtorderdetailsBtCancel = (Button) findViewById(R.id.eggla_activity_pswithmaporderdetails_bt_cancel);

        tvOrdernote = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_ordernote);
        flZqorderNote = (FrameLayout) findViewById(R.id.fl_zqorder_note);

        tvJianicon = (TextView) findViewById(R.id.tv_jianicon);
        tvRedicon = (TextView) findViewById(R.id.tv_redicon);


        tvBackstatus = (TextView) findViewById(R.id.tv_backstatus);

        egglaItemOrderlistTvMsgsj = (TextView) findViewById(R.id.eggla_item_orderlist_tv_msgsj);
        egglaActivityZtorderdetailsTvTrip = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_trip);
        egglaActivityZtorderdetailsTvOrdercount = (TextView) findViewById(R.id.eggla_activity_ztorderdetails_tv_ordercount);
        flFuwu = (FrameLayout) findViewById(R.id.fl_fuwu);
        tvFuiwu = (TextView) findViewById(R.id.tv_fuiwu);

        flPacket = (FrameLayout) findViewById(R.id.fl_packet);
        tvPacketPrice = (TextView) findViewById(R.id.tv_packet_price);

        // Same language check used later by initDatas2View to pick localized status, shop and
        // goods names.
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();

        if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn")){
            tvJianicon.setCompoundDrawables(null, null, null, null);
            tvRedicon.setCompoundDrawables(null, null, null, null);

        }

        wxAliUseTri = SharePreferenceMethodUtils.getWxAliUseTri();
    }

    /**
     * Registers the fixed click targets. The message-shop and refund-status labels get their
     * listener in initDatas2View, and only when the loaded order calls for it.
     */
    private void initListener() {
        egglaItemOrderlistTvLianxisj.setOnClickListener(this);
        egglaActivityZtorderdetailsBtRefund.setOnClickListener(this);
        egglaActivityZtorderdetailsTvOrdernum.setOnClickListener(this);
        egglaItemOrderlistImgDh.setOnClickListener(this);
        egglaActivityZtorderdetailsBtCancel.setOnClickListener(this);

    }

    /**
     * Routes every click through one switch. The whole switch is skipped while Orderinfo is null,
     * so no action can use order data before it has loaded.
     */
    @Override
    public void onClick(View v) {
        if (Orderinfo != null) {
            switch (v.getId()) {
                case R.id.eggla_activity_pswithmaporderdetails_bt_cancel:
                    cancel();
                    break;
                case R.id.eggla_activity_ztorderdetails_bt_refund:
                    refund();
                    break;
                // Copies the order number as plain text to the system clipboard and confirms with
                // a toast.
                case R.id.eggla_activity_ztorderdetails_tv_ordernum:
                    //一键复制
                    ClipData textCd = ClipData.newPlainText("text", Orderinfo.getOrderNo());
                    ClipboardManager cbtextManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cbtextManager.setPrimaryClip(textCd);
                    ToastUtils.showShort(R.string.signin_dialog_editor_copy_success);
                    break;
                // If the international flag is "1", it opens the map route directly; otherwise it
                // offers a choice of map apps in a dialog.
                case R.id.eggla_item_orderlist_img_dh://导航
                    if ("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())) {
                        goToGoogle();
                    } else {
                        showDHDialog();
                    }
                    break;
                case R.id.eggla_item_orderlist_tv_lianxisj://联系商家
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to start the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Orderinfo.getShopPhone())));
                    break;
                case R.id.eggla_item_orderlist_tv_msgsj://消息商家
                    // Reads the chat flag again at click time rather than using the field set
                    // during rendering.
                    String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
                    if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")) {
                        startActivity(ChatFactory.createActicityChatIntent(this, hx_chart_shop, hx_chart_shopName));
                        overridePendingTransition(R.anim.slide_in_right, 0);
                    }
                    break;
                // Shows the rejection reason in a dialog, but only when the order carries one;
                // otherwise the tap does nothing.
                case R.id.tv_backstatus://退款失败
                    if (Orderinfo != null) {
                        if (ValidateUtil.isNotNull(Orderinfo.getReBackReason())) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    EgglaZTOrderDetailsActivity.this);
                            builder.setTitle(GetTextUtil.getResText(EgglaZTOrderDetailsActivity.this, com.eltalin.common.R.string.notifyTitle));
                            builder.setMessage(GetTextUtil.getResText(EgglaZTOrderDetailsActivity.this, R.string.Denial_Reason) + ":" + Orderinfo.getReBackReason());
                            builder.setPositiveButton(GetTextUtil.getResText(EgglaZTOrderDetailsActivity.this, com.eltalin.common.R.string.OK),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            builder.create().show();
                        }
                    }

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 取消订单
     */
    private void cancel() {
        // Sends a cancel request with an empty reason. If the response status is 1, it posts
        // ORDER_REFRESH on EventBus so other screens can reload, then closes this screen. Any
        // other status toasts the server's error text, and a network failure toasts a generic
        // error.
        ApiOrderActions.cancelOrder(Orderinfo.getOrderNo(), "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResult requestResult = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                if (1 == requestResult.getStatus()) {
                    ToastUtils.showShort(com.eltalin.common.R.string.Abolish_success);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                    finish();
                } else {
                    ToastUtils.showShort(requestResult.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 显示“导航”dialog
     */
    private void showDHDialog() {
        // On the first call it builds the dialog, shows it, sizes it, and makes its window
        // background transparent. Later calls only show the existing dialog again. If Orderinfo is
        // null and no dialog exists yet, nothing happens.
        if (Orderinfo != null && dialogChoiceMap == null) {
            dialogChoiceMap = DialogFactory.createChoiceMapDialog(EgglaZTOrderDetailsActivity.this, new DialogFactory.ChoiceMapListener() {
                @Override
                public void onSelectTx(Dialog dialog) {
                    // Each map option reads Orderinfo and shopAddress when tapped, so it uses the
                    // latest loaded values. Coordinates are turned into strings by concatenating
                    // them with an empty string.
                    MapUtil.gotoTengxun(EgglaZTOrderDetailsActivity.this, shopAddress, Orderinfo.getShopLat() + "", Orderinfo.getShopLng() + "");
                    dialog.dismiss();
                }

                @Override
                public void onSelectGd(Dialog dialog) {

                    MapUtil.gotoGd(EgglaZTOrderDetailsActivity.this, shopAddress, Orderinfo.getShopLat() + "", Orderinfo.getShopLng() + "");
                    dialog.dismiss();
                }

                @Override
                public void onSelectGoogle(Dialog dialog) {
                    MapUtil.gotoGoogle(EgglaZTOrderDetailsActivity.this, Orderinfo.getShopLat() + "", Orderinfo.getShopLng() + "");
                    dialog.dismiss();

                }
            });
            dialogChoiceMap.show();
            // Width is three quarters of the screen, with integer division done first. For
            // example, 1080 / 4 = 270, and 270 * 3 = 810 pixels. A width of 1082 also gives 810.
            dialogChoiceMap.getWindow().setLayout(ScreenUtils.getScreenWidth() / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialogChoiceMap.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }else if (dialogChoiceMap != null){
            dialogChoiceMap.show();
        }
    }

    /**
     * 国际版的  导航函数
     */
    private void goToGoogle() {
        // Skips the options dialog and hands only the shop coordinates to the map helper.
        if (Orderinfo != null) {
            MapUtil.gotoGoogle(EgglaZTOrderDetailsActivity.this, Orderinfo.getShopLat() + "", Orderinfo.getShopLng() + "");
        }
    }

    /**
     * 申请退款
     */
    private void refund() {
        // When the partial-refund flag is "1" and the order has goods, it opens RefundActivity
        // with the goods list and order number so individual items can be chosen. Otherwise it
        // asks for a reason and applies for a whole-order refund.
        String hasPartialRefund = SharePreferenceMethodUtils.getHasPartialRefund();
        if (hasPartialRefund.equals("1") && Orderinfo.getGoods().size() > 0) {

            Intent intent = new Intent(EgglaZTOrderDetailsActivity.this, RefundActivity.class);
            intent.putExtra("goods", (Serializable) Orderinfo.getGoods());
            intent.putExtra("orderNo", Orderinfo.getOrderNo());
            startActivity(intent);
        } else {
            showClassPopupWindow(Orderinfo.getOrderNo());
        }
    }


    /**
     * Shows the reason popup. On confirm, it stores the reason in cancelReason before calling
     * tuiKuan, which reads it from that field.
     */
    private void showClassPopupWindow(final String orderNo) {
        RefundPop pop = new RefundPop(this);
        pop.show();
        pop.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
            @Override
            public void onClick(String reason) {
                cancelReason = reason;
                tuiKuan(orderNo);
            }
        });
    }

    /**
     * 退款接口
     */
    private void tuiKuan(String orderNo) {
        // On status 1 it only hides the refund button; the details are not re-fetched, so the
        // refund-status label keeps its old text. Failures show a toast.
        ApiOrderActions.orderCancelApply(orderNo, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {//申请成功
                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShort(commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Makes the title bar transparent with a custom back icon. The order is fetched only when the
     * intent carries extras; with no extras, the screen stays empty.
     */
    @Override
    public void initData() {
        setTitleBg(android.R.color.transparent);
        setBackIcon(R.drawable.eggla_icon_fanhui);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderNum = extras.getString(ORDER_NUM);
            getOrderDetail();
        }
    }

    /**
     * 获取订单详细信息
     */
    private void getOrderDetail() {
        // With no order number there is nothing to request, so the method returns without a
        // network call.
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        ApiOrderActions.getOrderInfo(orderNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("订单详情", responseInfo.result);
                Gson gosn = new Gson();
                // Parses the whole response. The screen updates only when the status is 1 and info
                // is present; any other response or a network failure leaves the current content
                // unchanged.
                orderDetailsbean = gosn.fromJson(responseInfo.result, OrderDetailBean.class);
                if (1 == orderDetailsbean.getStatus() && orderDetailsbean.getInfo() != null) {
                    Orderinfo = orderDetailsbean.getInfo();
                    // Any exception thrown while rendering is caught and ignored, so a failure
                    // partway through leaves the views that were already set in place.
                    try {
                        initDatas2View(Orderinfo);
                    } catch (Exception e) {
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Renders one order into the views, in an order that matters. Several later steps overwrite
     * earlier ones: the status text, the pay-type text, and refund-button visibility. The
     * free-order check runs last, so it wins.
     */
    private void initDatas2View(OrderDetailBean.InfoBean o) {
        // Chat flags are re-read here so the message button reflects current preferences on every
        // render, including the delayed re-fetch.
        hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
        tximInitSuccess = SharePreferenceMethodUtils.getTXIMInitSuccess();
        // Unboxes the status once for the first checks; later checks call getOrderStatus again.
        int orderStatus = o.getOrderStatus();
        // Status 9 shows the mask, the status label and the finish-time row. Statuses 3, 4 and 41
        // show the mask without the finish-time row. Every other status hides all three.
        if (orderStatus == 9) {
            egglaActivityZtorderdetailsViewMask.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsTvStatus.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsTvStatus.setText(R.string.eggla_order_details_finshed);
        } else if (orderStatus == 3 || orderStatus == 4 || orderStatus == 41) {
            egglaActivityZtorderdetailsViewMask.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsTvStatus.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
            egglaActivityZtorderdetailsTvStatus.setText(R.string.eggla_order_details_cancle);
        } else {
            egglaActivityZtorderdetailsViewMask.setVisibility(View.GONE);
            egglaActivityZtorderdetailsTvStatus.setVisibility(View.GONE);
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }

        // Makes the status label visible for every status. The text is replaced further down by
        // the order's own status name.
        egglaActivityZtorderdetailsTvStatus.setVisibility(View.VISIBLE);

        // The daily order number appears only when the server sends one.
        if (o.getPreDayNo() != null) {
            egglaActivityZtorderdetailsTvOrdercount.setText(o.getPreDayNo() + "");
            egglaActivityZtorderdetailsTvOrdercount.setVisibility(View.VISIBLE);
        } else {
            egglaActivityZtorderdetailsTvOrdercount.setVisibility(View.GONE);
        }

        // Service fee and packing fee rows appear only for values above zero. Null or 0 hides the
        // row.
        if (o.getPlatformServiceFee() != null && o.getPlatformServiceFee() > 0) {
            flFuwu.setVisibility(View.VISIBLE);
            tvFuiwu.setText(sysCommon.getMoneyFlag(this) + o.getPlatformServiceFee());

        } else {
            flFuwu.setVisibility(View.GONE);
        }

        if (Orderinfo.getPacketPrice() != null && Orderinfo.getPacketPrice() > 0) {
            flPacket.setVisibility(View.VISIBLE);
            tvPacketPrice.setText(sysCommon.getMoneyFlag(this) + Orderinfo.getPacketPrice());

        } else {
            flPacket.setVisibility(View.GONE);
        }
        String orderStatusName = o.getOrderStatusName();
        String orderStatusNameLang = o.getOrderStatusNameLang();
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // Without a language, or with "cn", the plain status name is used; any other language uses
        // the localized name from the JSON field.
        if (TextUtils.isEmpty(sysSameLanguage) || sysSameLanguage.equals("cn")) {
            egglaActivityZtorderdetailsTvStatus.setText(orderStatusName);
        } else {
            egglaActivityZtorderdetailsTvStatus.setText(LanguageUtils.getGsonString(orderStatusNameLang,mContext));
        }

        // The message button needs both the chat flag and the init flag to equal "1". It is hidden
        // again below if the order has chat info without a shop username.
        if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1") && ValidateUtil.isNotNull(tximInitSuccess) && tximInitSuccess.equals("1")) {
            egglaItemOrderlistTvMsgsj.setVisibility(View.VISIBLE);
            egglaItemOrderlistTvMsgsj.setOnClickListener(this);
        } else {
            egglaItemOrderlistTvMsgsj.setVisibility(View.GONE);
        }
        if (o.getHxAccountInfoVO() != null) {
            hx_chart_shop = o.getHxAccountInfoVO().getShopUsername();
            hx_chart_shopName = o.getHxAccountInfoVO().getShopName();
            if (ValidateUtil.isNull(hx_chart_shop)) {
                egglaItemOrderlistTvMsgsj.setVisibility(View.GONE);
            }
        }

        // Loads the shop image, falling back to the launcher icon if loading fails.
        Glide.with(this).load(o.getShopImageUrl()).error(R.mipmap.ic_launcher).into(egglaActivityZtorderdetailsRimgShop);

        // For a non-"cn" language it tries the localized shop name first, then the plain name, and
        // finally an empty string.
        if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn")){
            String shopName = com.eltalin.baidushenghuo.utils.LanguageUtils.getGsonString(o.getShopNameLang(), EgglaZTOrderDetailsActivity.this);
            if (ValidateUtil.isNotNull(shopName)){
                egglaActivityZtorderdetailsTvShopname.setText(shopName);

            }else if (ValidateUtil.isNotNull(o.getShopName())) {
                egglaActivityZtorderdetailsTvShopname.setText(o.getShopName());

            }else {
                egglaActivityZtorderdetailsTvShopname.setText("");
            }
        }else if (ValidateUtil.isNotNull(o.getShopName())) {
            egglaActivityZtorderdetailsTvShopname.setText(o.getShopName());
        }else {
            egglaActivityZtorderdetailsTvShopname.setText("");
        }

        // Joins the goods names with "+", adding no separator after the last item. For example,
        // goods "Tea" and "Cake" give "Tea+Cake". In localized mode, items whose localized name is
        // empty or the text "null" are left out.
        if (o.getGoods() != null && o.getGoods().size() > 0) {
            String shopName = "";
            for (int i = 0 ;i<o.getGoods().size();i++) {
                OrderDetailBean.InfoBean.GoodsBean goodsBean = o.getGoods().get(i);
                if (TextUtils.isEmpty(sysSameLanguage) || sysSameLanguage.equals("cn")) {
                    if (i == o.getGoods().size() - 1) {
                        shopName = shopName + goodsBean.getName();

                    } else {
                        shopName = shopName + goodsBean.getName() + "+";

                    }
                }else {
                    String nameLang = com.eltalin.baidushenghuo.utils.LanguageUtils.getGsonString(goodsBean.getNameLang());
                    if (!TextUtils.isEmpty(nameLang)&&!nameLang.equals("null")) {
                        if (i == o.getGoods().size() - 1) {
                            shopName = shopName + nameLang;

                        } else {
                            shopName = shopName + nameLang + "+";

                        }
                    }
                }
            }
            egglaActivityZtorderdetailsTvCommodityName.setText(shopName);
            // Fills the goods list using the order's currency unit or the app default.
            egglaActivityZtorderdetailsElv.setGoodsList(o.getGoods(), getCurrencyUnit());
        }

        // Walks the awards and stops at the first one of type 1 or types 11 to 14, so at most one
        // of the two discount rows is shown. For example, awards of type 12 then type 1 show only
        // the red-pack row.
        if (o.getGameAward() != null && o.getGameAward().size() > 0) {
            for (OrderDetailBean.InfoBean.GameAwardBean award : o.getGameAward()) {
                int gameType = award.getGameType();
                if (gameType == 1) {
                    egglaActivityZtorderdetailsLayoutMj.setVisibility(View.VISIBLE);
                    egglaActivityZtorderdetailsTvCutmoney.setText(getCurrencyUnit() + award.getAward());
                    break;
                } else if (gameType == 11 || gameType == 12 || gameType == 13 || gameType == 14) {
                    egglaActivityZtorderdetailsLayoutRedpack.setVisibility(View.VISIBLE);
                    egglaActivityZtorderdetailsTvRedpack.setText(getCurrencyUnit() + award.getAward());
                    break;
                }
            }

        }
        // Builds the count line from two resource strings with the total count between them.
        egglaActivityZtorderdetailsTvTotalcount.setText(GetTextUtil.getResText(mContext, R.string.eggla_orderlist_totle) + o.getTotalCount() + GetTextUtil.getResText(mContext, R.string.eggla_orderlist_shopnum));
        egglaActivityZtorderdetailsTvTotalprice.setText(getCurrencyUnit() + o.getTotalPrice());
        // An empty verify code hides the pickup-code block. Otherwise the code is shown both as
        // text and as a QR bitmap generated from the same string.
        if (TextUtils.isEmpty(o.getVerifyCode())) {
            egglaActivityZtorderdetailsLayoutQhcode.setVisibility(View.GONE);
        } else {
            egglaActivityZtorderdetailsLayoutQhcode.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsTvQucode.setText(o.getVerifyCode());
            Bitmap qrCode = QRCode.createQRCode(o.getVerifyCode());
            egglaActivityZtorderdetailsImgQucode.setImageBitmap(qrCode);
        }
        egglaActivityZtorderdetailsTvBottomTotalprice.setText(getCurrencyUnit() + o.getTotalPrice());
        egglaActivityZtorderdetailsTvOrdernum.setText(o.getOrderNo());
        if (ValidateUtil.isNull(o.getNote())) {
            flZqorderNote.setVisibility(View.GONE);
        } else {
            tvOrdernote.setText(o.getNote());
            flZqorderNote.setVisibility(View.VISIBLE);
        }
        //支付方式
        if (!TextUtils.isEmpty(o.getPayType())) {
            String payType = o.getPayType();
            switch (payType) {
                case "alipay_qr":
                    egglaActivityZtorderdetailsTvPaytype.setText("支付宝收款二维码");
                    break;
                case "wx_pub_qr":
                    egglaActivityZtorderdetailsTvPaytype.setText("微信支付收款二维码");
                    break;
                case "stripe":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Stripe);
                    break;
                case "credit":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.credit_card);
                    break;
                case "paypal":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.pay_pal);
                    break;
                case "bankCard":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Bank_card);
                    break;
                case "arrive":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Cash_on_delivery);
                    break;
                case "alipay":
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.common.R.string.Alipay);
                    break;
                case "wx":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Wechat);
                    break;
                case "wallet":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.eggla_mine_ye);
                    break;
                case "paypal_qr":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.PayQrCode);
                    break;
                case "pos":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.PayTypePos);
                    break;
                case "cash":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.PayTypeCash);
                    break;
                case "wx_gzh":
                    egglaActivityZtorderdetailsTvPaytype.setText("微信公众号");
                    break;
                case "wx_xcx":
                    egglaActivityZtorderdetailsTvPaytype.setText("微信小程序");
                    break;
                case "transit":
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.credit_card);
                    break;
                default:
                    break;
            }
        } else {
            egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(com.eltalin.common.R.string.unpaid));
        }
        // Status 1 forces the unpaid label even when a pay type was recorded.
        if (o.getOrderStatus() != null && o.getOrderStatus() - 1 == 0) {//未支付的订单
            egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(com.eltalin.common.R.string.unpaid));
        }


        // For status 1 in payment mode "9", the first render hides the cancel button and schedules
        // a re-fetch after 9 * 1000 = 9000 ms. That re-fetch sets isReflash, so the second render
        // shows the button. In any other mode, status 1 shows the button immediately; other
        // statuses hide it.
        if (orderStatus == 1) {
            if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("9")) {
                if (isReflash) {
                    egglaActivityZtorderdetailsBtCancel.setVisibility(View.VISIBLE);
                } else {
                    handler.postDelayed(runnable, 9 * 1000);
                    egglaActivityZtorderdetailsBtCancel.setVisibility(View.GONE);
                }
            } else {
                egglaActivityZtorderdetailsBtCancel.setVisibility(View.VISIBLE);
            }
        } else {
            egglaActivityZtorderdetailsBtCancel.setVisibility(View.GONE);
        }

        // Converts the creation time and pickup deadline timestamps with the shared date helper.
        // The deadline is prefixed with a validity label.
        egglaActivityZtorderdetailsTvOrdertime.setText(DateTimeUtils.timeStamp2Date(o.getCreateTime())+"");
        egglaActivityZtorderdetailsTvQucodetime.setText(GetTextUtil.getResText(this, com.eltalin.common.R.string.Period_of_validity_to)+" "+DateTimeUtils.timeStamp2Date(o.getZiQuTime()));
        // Starts an asynchronous reverse geocode; the address text and shopAddress are filled in
        // later by its callback.
        initAddress2View(o.getShopLng(), o.getShopLat(), egglaItemOrderlistTvZtAddress);

        // Partial-cancel status 1, 2 or 3 sets the in-progress, success or failed text. The click
        // listener is attached for any non-zero value, although onClick shows a dialog only when a
        // rejection reason exists.
        if (o.getIsPartCancelApply() != null && o.getIsPartCancelApply() != 0) {
            int partCancelStatus = o.getIsPartCancelApply(); //1申请中 2成功 3失败
            switch (partCancelStatus) {
                case 1:
                    tvBackstatus.setText(GetTextUtil.getResText(this, R.string.Back_Ing));
                    tvBackstatus.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tvBackstatus.setText(GetTextUtil.getResText(this, R.string.Back_Success));
                    tvBackstatus.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    tvBackstatus.setText(GetTextUtil.getResText(this, R.string.Back_Failed));
                    tvBackstatus.setVisibility(View.VISIBLE);
                    tvBackstatus.setOnClickListener(this);
                    break;
            }
            tvBackstatus.setOnClickListener(this);

        }

        // The full-refund status is handled after the partial one, so its text takes over when
        // both are set.
        if (o.getIsRefundApply() != null && o.getIsRefundApply() != 0) {
            int isRefundApply = o.getIsRefundApply();  //1申请中 2成功 3失败
            switch (isRefundApply) {
                case 1:
                    tvBackstatus.setText(GetTextUtil.getResText(this, R.string.Back_Ing));
                    tvBackstatus.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    tvBackstatus.setText(GetTextUtil.getResText(this, R.string.Back_Success));
                    tvBackstatus.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    tvBackstatus.setText(GetTextUtil.getResText(this, R.string.Back_Failed));
                    tvBackstatus.setVisibility(View.VISIBLE);
                    tvBackstatus.setOnClickListener(this);
                    break;
            }
        }
        // The label is hidden only when neither kind of refund has been applied for.
        if ((o.getIsRefundApply() == null || o.getIsRefundApply() == 0) && (o.getIsPartCancelApply() == null || o.getIsPartCancelApply() == 0)) {
            tvBackstatus.setVisibility(View.GONE);
        }

        // The refund button appears only when no full refund and no partial cancel has been
        // applied for, and the status is outside the listed set. For example, status 2 with both
        // refund fields null shows the button, while status 9 hides it.
        if (o.getIsRefundApply() == null || o.getIsRefundApply() == 0) { //退款中不能有退款按钮

            if (o.getOrderStatus() != 1
                    && o.getOrderStatus() != 3
                    && o.getOrderStatus() != 4
                    && o.getOrderStatus() != 6
                    && o.getOrderStatus() != 7
                    && o.getOrderStatus() != 8
                    && o.getOrderStatus() != 9
                    && o.getOrderStatus() != 13
                    && o.getOrderStatus() != 51
                    && o.getOrderStatus() != 61
                    && o.getOrderStatus() != 21
                    && o.getOrderStatus() != 41
                    && o.getOrderStatus() != 19
                    && (o.getIsPartCancelApply() == null || o.getIsPartCancelApply() == 0)) {
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.VISIBLE);
            } else {
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            }
        } else {
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }

        // PostmanFinishTime :骑手完成订单时间 ShopFinishTime:商家完成订单时间
        if (o.getPostmanFinishTime() != null && o.getPostmanFinishTime() > 0) {
            egglaActivityZtorderdetailsTvFinshtime.setText(DateTimeUtils.timeStamp2Date(o.getPostmanFinishTime())+"");
        } else if (o.getShopFinishTime() != null && o.getShopFinishTime() > 0) {
            egglaActivityZtorderdetailsTvFinshtime.setText(DateTimeUtils.timeStamp2Date(o.getShopFinishTime())+"");
        } else {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }
        // 免费订单
        if (o.getIsFreeGoodOrder() != null && o.getIsFreeGoodOrder() - 1 == 0) {
            egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(R.string.Free_order));
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }

    }

    /**
     * Creates the geocoder on first use and resets its listener on every call. The callback
     * ignores empty results; otherwise it writes the formatted address both to the given view and
     * to shopAddress.
     */
    private void initAddress2View(double lng, double lat, final TextView view) {
        if (geocodeSearch == null) {
            try {
                geocodeSearch = new GeocodeSearch(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) return;
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                shopAddress = regeocodeAddress.getFormatAddress();
                view.setText(regeocodeAddress.getFormatAddress());

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // LatLonPoint takes latitude first, so the arguments are swapped relative to this method's
        // (lng, lat) parameters.
        LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
        // Queries asynchronously with a search radius of 200 around the point; the result arrives
        // through the listener set above.
        faceLatlon2Address(latLonPoint);
    }

    /**
     * 反查地址名称
     */
    private void faceLatlon2Address(LatLonPoint llp) {
        // 位置点、位置点范围
        RegeocodeQuery query = new RegeocodeQuery(llp, 200, "autonavi");
        // 异步获取位置描述信息
        geocodeSearch.getFromLocationAsyn(query);
    }

    /***
     * 获取货币符号
     */
    private String getCurrencyUnit() {
        // Prefers the order's own currency unit and falls back to the app-wide money flag when it
        // is empty or when no order has loaded yet.
        if (Orderinfo != null) {
            String moneyFlag = sysCommon.getMoneyFlag(mContext);
            return ValidateUtil.isNotNull(Orderinfo.getCurrencyUnit()) ? Orderinfo.getCurrencyUnit() : moneyFlag;
        } else {
            return sysCommon.getMoneyFlag(mContext);
        }
    }

    /**
     * initListener uses the view fields, so they must already be bound by the time it runs after
     * super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    /**
     * Removes any pending delayed re-fetch so it cannot run and update views after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
