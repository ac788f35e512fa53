/*
 * Shows one pickup or dine-in order, looked up by the order number passed in the launching intent.
 * On every onResume and on every pull-to-refresh, three independent requests run: the service
 * phone list, the order detail and the order status history. A successful detail response is
 * stored in Orderinfo and rendered by initDatas2View, which can first fetch partially refunded
 * goods (paseGoodsList) before afterPaseGoods fills the goods list and refund totals. onClick
 * reads Orderinfo and the values captured while rendering (kfType, kfDescs, chat accounts,
 * shopAddress, dataBeanList), so every button is inert until a detail response has arrived. While
 * an unpaid order shows its payment QR code, a Handler countdown keeps the remaining seconds in
 * tvPayTime's tag.
 */
package com.eltalin.o2o.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.QRCode.QRCode;
import com.common.sys.sysCommon;
import com.common.utils.EgglaGetOrderListUtil;
import com.common.utils.GetTextUtil;
import com.common.view.RefundPop;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.baidushenghuo.bean.AboutAsBean;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean.InfoBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean.InfoBean.GameAwardBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean.InfoBean.OrderInfoListBean;
import com.eltalin.baidushenghuo.bean.order.OrderStatus;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.baidushenghuo.views.goodslist.UbuyGoodsListView;
import com.eltalin.common.R;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.MapUtil;
import com.eltalin.common.utils.NumberFormatUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.order.UbuyOrderGoodsExpandListViewAdapter;
import com.eltalin.o2o.bean.PartBackGoodsListBean;
import com.eltalin.o2o.factory.ChatFactory;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.widget.MyExpandListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情 (自取)
 */

public class UbuyZqOrderDetailsActivity extends EgglaBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra key read in initData. The caller must put the order number under this key in
     * the extras Bundle; otherwise orderNum stays null and getOrderDetail returns without sending
     * a request.
     */
    public static final String ORDER_NUM = "orderNum";
    private ImageView egglaItemOrderlistTvLianxiqs;
    private ImageView egglaItemOrderlistTvLianxisj;
    private ImageView egglaActivityZtorderdetailsImgQucode;
    private Button egglaActivityZtorderdetailsBtRefund;
    private TextView egglaActivityZtorderdetailsTvOrdernum;
    private UbuyGoodsListView egglaActivityZtorderdetailsElv;
    private FrameLayout egglaActivityZtorderdetailsLayoutRedpack;
    private Button egglaActivityZtorderdetailsBtCancel;
    private ImageView egglaItemOrderlistImgDh;
    private View egglaActivityZtorderdetailsViewMask;
    private TextView tvOrderNote;
    private FrameLayout flNote;
    private FrameLayout egglaActivityZtorderdetailsLayoutMj;
    private FrameLayout egglaActivityZtorderdetailsLayoutFinshtime;
    private ImageView imgChatsj;//商家聊天
    private ImageView rimgChatqs;//骑士聊天
    private TextView tv_kefu;

    private TextView egglaActivityZtorderdetailsTvPaytype;
    private TextView egglaActivityZtorderdetailsTvOrdertime;
    private TextView egglaActivityPsnomaporderdetailsTvPsmoney;

    private FrameLayout flPsmoney;
    private PercentRelativeLayout egglaActivityZtorderdetailsLayoutQhcode;
    private FrameLayout egglaActivityPsnomaporderdetailsLayoutDbmoney;
    private TextView tvHasrate;

    private TextView tvCjcount;
    private TextView tvPsicon;
    private TextView tvJianicon;
    private TextView tvRedicon;
    private TextView egglaActivityZtorderdetailsTvStatus;
    private TextView tvRebackreaason;
    /**
     * Carries the reason chosen in the refund popup from showClassPopupWindow to tuiKuan. It is
     * written just before tuiKuan reads it and keeps the last chosen value afterwards.
     */
    private String cancelReason = "";


    private TextView egglaActivityPsnomaporderdetailsTvDbmoney;
    private TextView egglaActivityZtorderdetailsTvBottomTotalprice;
    private TextView egglaActivityZtorderdetailsTvCutmoney;
    private TextView egglaActivityZtorderdetailsTvRedpack;
    private TextView egglaItemOrderlistTvPsUsrename;
    private TextView egglaItemOrderlistTvPsUserphone;
    private TextView tvOrderstatus;
    private TextView tvOrderstatustime;
    private TextView tvGoodsmoney;
    private TextView tvPostmanname;
    private RoundedImageView egglaActivityZtorderdetailsRimgShop;
    private RoundedImageView rimgPostman;
    private TextView egglaActivityZtorderdetailsTvShopname;
    private TextView egglaItemOrderlistTvZtAddress;
    private TextView tvZqtime;
    private TextView tvPaymoney;
    private TextView tvOrdertype;

    private TextView egglaActivityZtorderdetailsTvFinshtime;
    private TextView egglaActivityZtorderdetailsTvQucode;
    private TextView egglaActivityZtorderdetailsTvBackmoney;
    private TextView egglaActivityZtorderdetailsTvQucodetime;
    private TextView egglaActivityZtorderdetailsTvRealbackmoney;
    private TextView egglaActivityPsnomaporderdetailsTvZeng;

    private String orderNum;
    private FrameLayout egglaActivityPsnomaporderdetailsLayoutMz;

    /**
     * Built once by showDHDialog on its first use and then shown again on later taps, so the map
     * choice listeners are attached only once.
     */
    private Dialog dialogChoiceMap;
    /**
     * Filled only by the reverse-geocode callback in initAddress2View. Until that callback runs,
     * the map launchers in showDHDialog receive the field's unset value.
     */
    private String shopAddress;
    private MyExpandListView elGoodslist;

    /**
     * The four chat fields are copied from the order's HX account info in initDatas2View. They
     * stay unset when the response has no such object, and they are passed as the chat target and
     * its display name to ChatFactory.
     */
    private String hx_chart_postman;
    private String hx_chart_shop;
    private String hx_chart_shopName;
    private String hx_chart_postmanName;
    private FrameLayout egglaActivityZtorderdetailsLayoutBackmoney;
    private FrameLayout egglaActivityZtorderdetailsLayoutRealbackmoney;

    /**
     * Created on the first initAddress2View call and reused on every later render. Only its search
     * listener is replaced on each call.
     */
    private GeocodeSearch geocodeSearch;
    /**
     * Copied from the order on each render. A value of 1 makes the shop-contact and shop-chat
     * buttons use the platform service phone or the kfDescs text instead of the shop.
     */
    private Integer kfType;
    private String kfDescs;

    private LinearLayout llStatus;

    private SwipeRefreshLayout srlRefresh;

    private LinearLayout llPostmaninfo;
    private TextView tvPassportNo;
    private TextView tvPassportCountry;
    private TextView tvPassportLastName;
    private TextView tvPassportFirstName;


    private LinearLayout llTuishui;

    private PercentRelativeLayout prlQrcodePay;
    private ImageView imgPayQrcode;
    private TextView tvPayTime;
    private TextView tvAlreadyPay;
    private LinearLayout llAlreadPay;
    /**
     * Replaced by getServicePhone only when the response status is 1. Only the first element's
     * service phone is read, by onClick and callKefu.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Created while the activity is constructed, on the main thread, so the countdown runnable it
     * posts can update views directly.
     */
    private final Handler myHandler = new Handler();

    /**
     * Binds every view field by id, then sets visibility from stored preferences: the tax-model
     * label, the two chat icons and the icon drawables of the fee rows. It must run before
     * initListener, which registers click listeners on these fields.
     */
    @Override
    public void initView() {
        egglaActivityZtorderdetailsRimgShop = (RoundedImageView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_rimg_shop);
        egglaActivityZtorderdetailsTvShopname = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_shopname);
        egglaItemOrderlistTvZtAddress = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_item_orderlist_tv_zt_address);
        egglaItemOrderlistTvLianxisj = (ImageView) findViewById(com.eltalin.soudian.R.id.eggla_item_orderlist_tv_lianxisj);

        egglaActivityZtorderdetailsTvCutmoney = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_cutmoney);
        egglaActivityZtorderdetailsTvBottomTotalprice = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_bottom_totalprice);
        egglaActivityZtorderdetailsTvOrdernum = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_ordernum);
        egglaActivityZtorderdetailsTvPaytype = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_paytype);
        egglaActivityZtorderdetailsTvOrdertime = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_ordertime);
        egglaActivityZtorderdetailsElv = (UbuyGoodsListView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_elv);
        egglaActivityZtorderdetailsLayoutMj = (FrameLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_layout_mj);
        egglaActivityZtorderdetailsTvStatus = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_status);
        egglaActivityZtorderdetailsBtRefund = (Button) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_bt_refund);
        egglaActivityZtorderdetailsTvFinshtime = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_finshtime);
        egglaActivityZtorderdetailsLayoutFinshtime = (FrameLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_layout_finshtime);
        egglaItemOrderlistTvLianxiqs = (ImageView) findViewById(com.eltalin.soudian.R.id.eggla_item_orderlist_tv_lianxiqs);
        egglaItemOrderlistTvPsUsrename = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_item_orderlist_tv_ps_usrename);
        egglaItemOrderlistTvPsUserphone = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_item_orderlist_tv_ps_userphone);

        flPsmoney = (FrameLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_layout_psmoney);
        egglaActivityPsnomaporderdetailsTvPsmoney = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_psmoney);
        egglaActivityZtorderdetailsLayoutRedpack = (FrameLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_ztorderdetails_layout_redpack);
        egglaActivityZtorderdetailsTvRedpack = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_ztorderdetails_tv_redpack);

        tvOrderNote = (TextView) findViewById(com.eltalin.soudian.R.id.tv_ps_nomap_order_note);
        flNote = (FrameLayout) findViewById(com.eltalin.soudian.R.id.fl_zqorder_note);
        tvPsicon = (TextView) findViewById(com.eltalin.soudian.R.id.tv_psicon);
        tvJianicon = (TextView) findViewById(com.eltalin.soudian.R.id.tv_jianicon);
        tvRedicon = (TextView) findViewById(com.eltalin.soudian.R.id.tv_redicon);
        tvOrderstatus = (TextView) findViewById(com.eltalin.soudian.R.id.tv_orderstatus);
        tvOrderstatustime = (TextView) findViewById(com.eltalin.soudian.R.id.tv_orderstatustime);
        tvGoodsmoney = (TextView) findViewById(com.eltalin.soudian.R.id.tv_goodsmoney);
        tvCjcount = (TextView) findViewById(com.eltalin.soudian.R.id.tv_cjcount);
        llPostmaninfo = (LinearLayout) findViewById(com.eltalin.soudian.R.id.ll_postmaninfo);
        rimgPostman = (RoundedImageView) findViewById(com.eltalin.soudian.R.id.rimg_postman);
        tvPostmanname = (TextView) findViewById(com.eltalin.soudian.R.id.tv_postmanname);
        imgChatsj = (ImageView) findViewById(com.eltalin.soudian.R.id.img_chatsj);
        rimgChatqs = (ImageView) findViewById(com.eltalin.soudian.R.id.img_chatqs);
        egglaActivityZtorderdetailsBtCancel = (Button) findViewById(com.eltalin.soudian.R.id.eggla_activity_pswithmaporderdetails_bt_cancel);
        tvZqtime = (TextView) findViewById(com.eltalin.soudian.R.id.tv_zqtime);
        tvPaymoney = (TextView) findViewById(com.eltalin.soudian.R.id.tv_paymoney);
        tvOrdertype = (TextView) findViewById(com.eltalin.soudian.R.id.tv_ordertype);

        egglaActivityZtorderdetailsLayoutQhcode = (PercentRelativeLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_ztorderdetails_layout_qhcode);
        egglaActivityZtorderdetailsTvQucode = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_ztorderdetails_tv_qucode);
        egglaActivityZtorderdetailsImgQucode = (ImageView) findViewById(com.eltalin.soudian.R.id.eggla_activity_ztorderdetails_img_qucode);
        egglaActivityZtorderdetailsTvQucodetime = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_ztorderdetails_tv_qucodetime);
        egglaActivityZtorderdetailsViewMask = findViewById(com.eltalin.soudian.R.id.eggla_activity_ztorderdetails_view_mask);
        egglaItemOrderlistImgDh = (ImageView) findViewById(com.eltalin.soudian.R.id.eggla_item_orderlist_img_dh);
        llStatus = (LinearLayout) findViewById(com.eltalin.soudian.R.id.ll_status);
        tvRebackreaason = (TextView) findViewById(com.eltalin.soudian.R.id.tv_rebackreaason);
        egglaActivityPsnomaporderdetailsTvDbmoney = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_dbmoney);
        egglaActivityPsnomaporderdetailsLayoutDbmoney = (FrameLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_layout_dbmoney);

        tvHasrate = (TextView) findViewById(com.eltalin.soudian.R.id.tv_hasrate);

        egglaActivityZtorderdetailsLayoutBackmoney = (FrameLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_ztorderdetails_layout_backmoney);
        egglaActivityZtorderdetailsTvBackmoney = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_ztorderdetails_tv_backmoney);
        elGoodslist = (MyExpandListView) findViewById(com.eltalin.soudian.R.id.el_goodslist);
        egglaActivityZtorderdetailsLayoutRealbackmoney = (FrameLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_ztorderdetails_layout_realbackmoney);
        egglaActivityZtorderdetailsTvRealbackmoney = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_ztorderdetails_tv_realbackmoney);

        tv_kefu = (TextView) findViewById(com.eltalin.soudian.R.id.tv_kefu);
        egglaActivityPsnomaporderdetailsLayoutMz = (FrameLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_layout_mz);
        egglaActivityPsnomaporderdetailsTvZeng = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_zeng);
        srlRefresh = (SwipeRefreshLayout) findViewById(com.eltalin.soudian.R.id.srl_refresh);
        tvPassportNo = (TextView) findViewById(com.eltalin.soudian.R.id.tv_passportNo);
        tvPassportCountry = (TextView) findViewById(com.eltalin.soudian.R.id.tv_passportCountry);
        tvPassportLastName = (TextView) findViewById(com.eltalin.soudian.R.id.tv_passportLastName);
        tvPassportFirstName = (TextView) findViewById(com.eltalin.soudian.R.id.tv_passportFirstName);
        llTuishui = (LinearLayout) findViewById(com.eltalin.soudian.R.id.ll_tuishui);
        prlQrcodePay = (PercentRelativeLayout) findViewById(com.eltalin.soudian.R.id.prl_qrcodePay);
        imgPayQrcode = (ImageView) findViewById(com.eltalin.soudian.R.id.img_payQrcode);
        tvPayTime = (TextView) findViewById(com.eltalin.soudian.R.id.tv_payTime);
        tvAlreadyPay = (TextView) findViewById(com.eltalin.soudian.R.id.tv_alreadyPay);
        llAlreadPay = (LinearLayout) findViewById(com.eltalin.soudian.R.id.ll_alreadPay);

        // Pull-to-refresh calls onRefresh. The spinner is cleared by stopRefresh when the detail
        // request finishes, whether it succeeds or fails.
        srlRefresh.setOnRefreshListener(this);
        String taxCalculationModel = SharePreferenceMethodUtils.getTaxCalculationModel();
        String taxCalculationType = SharePreferenceMethodUtils.getTaxCalculationType();
        //是否显示计税模式
        if (ValidateUtil.isNotNull(taxCalculationType) && (taxCalculationType.equals("1") || taxCalculationType.equals("2")) &&
                ValidateUtil.isNotNull(taxCalculationModel) && taxCalculationModel.equals("2")) {
            // Only reached when the tax type is "1" or "2" and the tax model is "2". In any other
            // case tvHasrate keeps the visibility it already has.
            tvHasrate.setVisibility(View.VISIBLE);
        }

//判断聊天是否开启
        String tximInitSuccess = SharePreferenceMethodUtils.getTXIMInitSuccess();
        // Both chat icons are shown only when the stored IM flag equals "1". A missing flag or any
        // other value hides both.
        if (ValidateUtil.isNotNull(tximInitSuccess) && tximInitSuccess.equals("1")) {
            imgChatsj.setVisibility(View.VISIBLE);
            rimgChatqs.setVisibility(View.VISIBLE);
        } else {
            imgChatsj.setVisibility(View.GONE);
            rimgChatqs.setVisibility(View.GONE);
        }

        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // For any stored language other than "cn" (for example "en"), the left/top/right/bottom
        // drawables of the three fee icons are removed. A null language or "cn" leaves them in
        // place.
        if (com.common.utils.ValidateUtil.isNotNull(language) && !language.equals("cn")) {
            tvJianicon.setCompoundDrawables(null,null,null,null);
            tvRedicon.setCompoundDrawables(null,null,null,null);
            tvPsicon.setCompoundDrawables(null,null,null,null);
        }
    }

    /**
     * Called from onCreate. One listener, the activity itself, serves every clickable view, and
     * onClick tells the views apart by id.
     */
    private void initListener() {
        egglaItemOrderlistTvLianxiqs.setOnClickListener(this);
        egglaItemOrderlistTvLianxisj.setOnClickListener(this);
        egglaActivityZtorderdetailsBtRefund.setOnClickListener(this);
        egglaActivityZtorderdetailsTvOrdernum.setOnClickListener(this);
        egglaActivityZtorderdetailsBtCancel.setOnClickListener(this);
        imgChatsj.setOnClickListener(this);
        rimgChatqs.setOnClickListener(this);
        egglaItemOrderlistImgDh.setOnClickListener(this);
        llStatus.setOnClickListener(this);
        tvRebackreaason.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
        tvAlreadyPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every action depends on order data, so taps are ignored until getOrderDetail has stored
        // a successful response. Ids not listed in the switch also fall through and do nothing.
        if (null != Orderinfo) {
            switch (v.getId()) {
                case com.eltalin.soudian.R.id.eggla_item_orderlist_tv_lianxiqs: {//联系骑士
                    String phoneNumber = "";
                    // The rider's phone field is preferred. If it is empty, the rider's username
                    // is used only when RegexUtils.isMobileSimple accepts it as a mobile number.
                    // If neither applies, nothing is dialed.
                    if (com.common.utils.ValidateUtil.isNotNull(Orderinfo.getPostmanPhone())) {
                        phoneNumber = Orderinfo.getPostmanPhone();
                    } else if (RegexUtils.isMobileSimple(Orderinfo.getPostManUsername())) {
                        phoneNumber = Orderinfo.getPostManUsername();
                    }
                    if (com.common.utils.ValidateUtil.isNotNull(phoneNumber)) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
                    }
                }
                break;
                case com.eltalin.soudian.R.id.eggla_item_orderlist_tv_lianxisj: //联系商家
                case com.eltalin.soudian.R.id.tv_kefu://客服
                    // The shop-contact icon and the service text share this branch. kfType 1
                    // together with a non-empty first service phone dials the platform number;
                    // every other case, for example kfType 2, dials the order's shop phone. The
                    // null check comes first because kfType - 1 unboxes the Integer.
                    if (null != kfType && kfType - 1 == 0 && ValidateUtil.isAbsList(dataBeanList) && ValidateUtil.isNotNull(dataBeanList.get(0).getServiceTel())) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBeanList.get(0).getServiceTel())));
                    } else {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Orderinfo.getShopPhone())));
                    }
                    break;
                case com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_bt_refund: //退款
                    refund();
                    break;
                case com.eltalin.soudian.R.id.eggla_item_orderlist_img_dh: {//打开地图
                    // The stored international flag is compared ignoring case. "1" opens the
                    // coordinates in the Google map directly; any other value shows the map choice
                    // dialog.
                    if("1".equalsIgnoreCase(SharePreferenceMethodUtils.getIsShowInternational())){
                        goToGoogle();//跳转至国际版地图
                    } else {
                        showDHDialog();
                    }
                }
                    break;
                case com.eltalin.soudian.R.id.img_chatsj:// 商家聊天
                    // kfType 1 with a non-empty kfDescs shows that text in a plain dialog instead
                    // of opening a chat. Otherwise the shop chat opens only when the stored HX
                    // chat flag is "1"; with any other flag the tap does nothing.
                    if (null != kfType && kfType - 1 == 0 && ValidateUtil.isNotNull(kfDescs)) {//客服
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(UbuyZqOrderDetailsActivity.this);
                        builder.setTitle(GetTextUtil.getResText(UbuyZqOrderDetailsActivity.this, R.string.notifyTitle));
                        builder.setMessage(kfDescs);
                        builder.setPositiveButton(GetTextUtil.getResText(UbuyZqOrderDetailsActivity.this, R.string.OK), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        android.app.AlertDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
                        if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")) {
                            startActivity(ChatFactory.createDialogChatIntent(UbuyZqOrderDetailsActivity.this, hx_chart_shop, hx_chart_shopName));
                            overridePendingTransition(R.anim.slide_in_right, 0);
                        }
                    }
                    break;
                case com.eltalin.soudian.R.id.img_chatqs://骑士聊天
                    // Unlike the shop chat, the rider chat does not check the HX flag. It opens
                    // with whatever rider account values the last render stored.
                    startActivity(ChatFactory.createDialogChatIntent(UbuyZqOrderDetailsActivity.this, hx_chart_postman, hx_chart_postmanName));
                    overridePendingTransition(R.anim.slide_in_right, 0);
                    break;
                case com.eltalin.soudian.R.id.eggla_activity_pswithmaporderdetails_bt_cancel://取消订单
                    cancel();
                    break;
                case com.eltalin.soudian.R.id.ll_status://退款信息解释
                case com.eltalin.soudian.R.id.tv_rebackreaason:
                    if (Orderinfo != null && ValidateUtil.isNotNull(Orderinfo.getReBackReason())) {
                        DialogFactory.showReBackReasonDialog(this, Orderinfo.getReBackReason());
                    }
                    break;
                case com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_ordernum://复制订单号
                    // Copies the displayed order number to the clipboard under the label "text"
                    // and confirms with a short toast.
                    ClipData mClip = ClipData.newPlainText("text", Orderinfo.getOrderNo());//text是标签，也可以是自定义的名称，后面是要复制的文字
                    ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    mClipboardManager.setPrimaryClip(mClip);
                    ToastUtils.showShort(com.eltalin.soudian.R.string.signin_dialog_editor_copy_success);
                    break;
                case com.eltalin.soudian.R.id.tv_alreadyPay://已支付
                    // Tapping "already paid" only reloads the detail. If the order is still unpaid
                    // while a countdown is running, initDatas2View shows the unpaid toast and
                    // leaves the QR section visible.
                    getOrderDetail();
                    break;
            }
        }
    }

    /**
     * The dialog is built the first time only. Its window is sized to three quarters of the screen
     * width using integer division, for example 1080 / 4 * 3 = 810 px, and given a transparent
     * background. Later calls just show it again. Each listener reads Orderinfo and shopAddress
     * when the user picks a map, so it uses the latest render.
     */
    private void showDHDialog() {
        if (null != Orderinfo) {
            if (null == dialogChoiceMap) {
                dialogChoiceMap = com.eltalin.common.factory.DialogFactory.createChoiceMapDialog(this, new com.eltalin.common.factory.DialogFactory.ChoiceMapListener() {
                    @Override
                    public void onSelectTx(Dialog dialog) {
                        MapUtil.gotoTengxun(UbuyZqOrderDetailsActivity.this, shopAddress, Orderinfo.getShopLat() + "", Orderinfo.getShopLng() + "");
                        dialog.dismiss();
                    }

                    @Override
                    public void onSelectGd(Dialog dialog) {
                        MapUtil.gotoGd(UbuyZqOrderDetailsActivity.this, shopAddress, Orderinfo.getShopLat() + "", Orderinfo.getShopLng() + "");
                        dialog.dismiss();
                    }

                    @Override
                    public void onSelectGoogle(Dialog dialog) {
                        MapUtil.gotoGoogle(UbuyZqOrderDetailsActivity.this, Orderinfo.getShopLat() + "", Orderinfo.getShopLng() + "");
                        dialog.dismiss();
                    }
                });
                dialogChoiceMap.show();
                dialogChoiceMap.getWindow().setLayout(ScreenUtils.getScreenWidth() / 4 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogChoiceMap.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } else {
                dialogChoiceMap.show();
            }
        }
    }

    private void callKefu() {
        // Shows a custom dialog containing the first service phone when one exists. Tapping the
        // number dials the text currently in the view, trimmed, and then closes the dialog.
        String tel = "0000";
        if (ValidateUtil.isAbsList(dataBeanList) && ValidateUtil.isNotNull(dataBeanList.get(0).getServiceTel())) {
            tel = dataBeanList.get(0).getServiceTel();
        }
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(UbuyZqOrderDetailsActivity.this).create();
        dialog.show();
        dialog.getWindow().setContentView(com.eltalin.soudian.R.layout.item_dialog_mine);
        final TextView tv_dial_phone = (TextView) dialog.findViewById(com.eltalin.soudian.R.id.tv_dial_phone);
        tv_dial_phone.setText(tel);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().findViewById(com.eltalin.soudian.R.id.tv_dial_phone).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_dial_phone.getText().toString().trim()));
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Fetches the service phone list. A JSON parse exception makes the callback return quietly. A
     * status other than 1, or a network failure, leaves the previous dataBeanList in place, so the
     * contact buttons keep using older data.
     */
    private void getServicePhone() {
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                AboutAsBean aboutAsBean;
                try {
                    aboutAsBean = gson.fromJson(responseInfo.result, AboutAsBean.class);
                } catch (Exception e) {
                    return;
                }

                if (aboutAsBean != null && 1 - aboutAsBean.getStatus() == 0) {
                    dataBeanList = aboutAsBean.getData();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    /**
     * Opens the shop's latitude and longitude, converted to strings, in the Google map helper. It
     * does nothing when no order is loaded.
     */
    private void goToGoogle() {
        if (Orderinfo != null) {
            MapUtil.gotoGoogle(UbuyZqOrderDetailsActivity.this, Orderinfo.getShopLat() + "", Orderinfo.getShopLng() + "");
        }
    }

    /**
     * Cancels the whole order with an empty reason. It is reached from the cancel button and from
     * the payment countdown reaching zero. On status 1 it shows a toast, posts ORDER_REFRESH on
     * EventBus so that listening order lists can reload, and closes this page; otherwise it shows
     * the server's error text.
     */
    private void cancel() {
        ApiOrderActions.cancelOrder(Orderinfo.getOrderNo(), "", new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showShort(R.string.Network_connection_error);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                CommonRequestResult commonRequestResult = new Gson().fromJson(arg0.result, CommonRequestResult.class);
                if (1 == commonRequestResult.getStatus()) {
                    ToastUtil.showToast(UbuyZqOrderDetailsActivity.this, R.string.Abolish_success);
                    // 发送EventBus消息告诉我的订单页面取消订单,我的订单刷新列表
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));

                    finish();
                } else {
                    ToastUtil.showToast(UbuyZqOrderDetailsActivity.this, commonRequestResult.getError());
                }
            }
        });
    }





    //申请退款
    private void refund() {
        // Any order number containing "P" (the code's comment calls these auction orders) always
        // goes straight to the reason popup. Other orders open RefundActivity with the goods list
        // and order number when the stored partial-refund flag is "1" and the order has goods.
        // Every other case also uses the popup.
        if (ValidateUtil.isNotNull(Orderinfo.getOrderNo()) && Orderinfo.getOrderNo().contains("P")) {
            //如果是拍卖商品
            showClassPopupWindow(Orderinfo.getOrderNo());
        } else {
            String hasPartialRefund = SharePreferenceMethodUtils.getHasPartialRefund();
            if (hasPartialRefund.equals("1") && Orderinfo.getGoods().size() > 0) {
                Intent intent = new Intent(this, RefundActivity.class);
                intent.putExtra("goods", (Serializable) Orderinfo.getGoods());
                intent.putExtra("orderNo", Orderinfo.getOrderNo());
                startActivity(intent);
            } else {
                showClassPopupWindow(Orderinfo.getOrderNo());
            }
        }
    }

    /**
     * Shows the refund reason popup. Confirming stores the chosen reason in cancelReason and
     * immediately sends the refund application for the given order number.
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
     * Sends the refund application with cancelReason. A response status of 1 only hides the refund
     * button; the page is not reloaded here, so the next detail render decides the button's
     * visibility again.
     */
    private void tuiKuan(String orderNo) {
        ApiOrderActions.orderCancelApply(orderNo, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showShort(R.string.Network_connection_error);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(arg0.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShort(commonRequestResultBean.getError());
                }
            }
        });
    }

    /**
     * Styles the title bar with a transparent background, white text and a white back icon. It
     * then reads the order number from the intent extras; without extras orderNum stays null.
     */
    @Override
    public void initData() {
        setTitleBg(android.R.color.transparent);//背景色为透明
        setCurrentTitle(getResources().getString(R.string.Order_Details));//设置标题
        setTitleTextColor(com.eltalin.soudian.R.color.white);
        setBackIcon(R.drawable.ic_white_back);
        setStatusBarColor(com.mobile.auth.R.color.colorAccent, false);
        Bundle bundleExtra = getIntent().getExtras();
        if (bundleExtra != null) {
            orderNum = bundleExtra.getString(ORDER_NUM);
        }
    }

    /**
     * Listeners are registered after super.onCreate, so the views they attach to must already be
     * bound by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    /**
     * Runs the same three requests as onResume. Only the detail request clears the spinner, and it
     * does so in both its success and failure callbacks.
     */
    @Override
    public void onRefresh() {
        getServicePhone();
        getOrderDetail();
        getOrderStatus();
    }

    /**
     * Starts the countdown only when tvPayTime has no tag, so repeated renders never start a
     * second loop. The tag holds the remaining seconds. The elapsed time since creation is treated
     * as milliseconds. Example: created 600,500 ms ago gives 600 s elapsed, so the tag becomes
     * 1800 - 600 = 1200. At 1800 s or more, the full 1800 s is displayed and the tag becomes 1799.
     * In the under-1800 branch the text is left as initDatas2View set it until the first tick, one
     * second later.
     */
    private void showPayTime() {
        if (Orderinfo != null && Orderinfo.getCreateTime() != null) {
            if (tvPayTime.getTag() == null) {
                Long nowTimeStamp = Orderinfo.getCreateTime();
                if (nowTimeStamp == null) {
                    tvPayTime.setText(GetTextUtil.getResText(this, R.string.Payment_of_remaining_time) + DateTimeUtils.getDateHMS(UbuyZqOrderDetailsActivity.this, 1800));
                    tvPayTime.setTag(1799);
                } else {
                    Long timeDifferecce = DateTimeUtils.getCurrentTimestamp() - nowTimeStamp;
                    if (timeDifferecce != null && 1800 > timeDifferecce / 1000) {
                        tvPayTime.setTag(1800 - (timeDifferecce / 1000));
                    } else {
                        tvPayTime.setText(GetTextUtil.getResText(this, R.string.Payment_of_remaining_time) + DateTimeUtils.getDateHMS(UbuyZqOrderDetailsActivity.this, 1800));
                        tvPayTime.setTag(1799);
                    }
                }
                myHandler.postDelayed(payTimeRunnable, 1000);
            }
        }
    }

    /**
     * Each tick reads the remaining seconds from the tag through String.valueOf, so both the Long
     * and the Integer tags set in showPayTime parse. When the tag is above zero, the tick shows
     * it, stores one less and reposts itself after one second. When it reads 0, it cancels the
     * order and does not repost. Example: a tag of 3 shows 3, 2 and 1 on three ticks, and the
     * fourth tick cancels.
     */
    private Runnable payTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (Integer.parseInt(String.valueOf(tvPayTime.getTag())) == 0) {
                cancel();
            } else {
                int time = Integer.parseInt(String.valueOf(tvPayTime.getTag()));
                tvPayTime.setText(GetTextUtil.getResText(UbuyZqOrderDetailsActivity.this, R.string.Payment_of_remaining_time) + DateTimeUtils.getDateHMS(UbuyZqOrderDetailsActivity.this, time));
                tvPayTime.setTag(time - 1);
                myHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The last parsed detail response, kept only as the source of Orderinfo.
     */
    private OrderDetailBean orderDetailsbean;
    /**
     * Replaced only by a detail response with status 1 and non-null info. A failed or rejected
     * reload keeps the previous order on screen and available to onClick.
     */
    private InfoBean Orderinfo;//订单信息

    /**
     * Returns without a request, and without stopping the refresh spinner, when orderNum is empty.
     * On success it clears the spinner before parsing. Any exception thrown while rendering is
     * swallowed, so the views can be left partly updated.
     */
    private void getOrderDetail() {
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        ApiOrderActions.getOrderInfo(orderNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                LogUtils.eTag("Eggla订单详情", responseInfo.result);
                Gson gson = new Gson();
                orderDetailsbean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                if (1 == orderDetailsbean.getStatus() && null != orderDetailsbean.getInfo()) {
                    Orderinfo = orderDetailsbean.getInfo();
                    try {
                        initDatas2View(Orderinfo);//初始化数据
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                stopRefresh();
            }
        });
    }

    /**
     * Only clears the spinner when it is active, so calls made during onResume loads have no
     * effect.
     */
    private void stopRefresh() {
        if (srlRefresh != null && srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(false);
        }
    }

    /**
     * Takes the last entry of the status history as the current status, for example index 2 of a
     * three-entry list. For a non-"cn" language it shows the localized name parsed from the
     * entry's language JSON; otherwise it shows the plain name. The entry's creation timestamp is
     * shown beside it. An empty list or a status other than 1 leaves both texts unchanged.
     */
    private void getOrderStatus() {
        ApiOrderActions.getOrderStatus(orderNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("订单状态" + responseInfo.result.toString());
                OrderStatus orderStatus = new Gson().fromJson(responseInfo.result, OrderStatus.class);
                if (1 == orderStatus.getStatus()) {
                    if (ValidateUtil.isAbsList(orderStatus.getData())) {
                        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
                        String orderStatusName;
                        if (ValidateUtil.isNotNull(sysSameLanguage) && !sysSameLanguage.equals("cn")) {
                            orderStatusName = LanguageUtils.getGsonString(orderStatus.getData().get(orderStatus.getData().size() - 1).getOrderStatusNameLang(), UbuyZqOrderDetailsActivity.this);
                        }else {
                            orderStatusName = orderStatus.getData().get(orderStatus.getData().size() - 1).getOrderStatusName();
                        }
                        String createTime = DateTimeUtils.timeStampYear4DateWithTime(orderStatus.getData().get(orderStatus.getData().size() - 1).getCreateTime());
                        tvOrderstatus.setText(orderStatusName);
                        tvOrderstatustime.setText(createTime);
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }

    private void initDatas2View(final InfoBean info) {
        // The payment QR block appears only for order status 1 with a non-empty QR code. A null
        // tag means no countdown has started yet, so the static 30-minute text is shown. An
        // existing tag means this is a reload of a still-unpaid order, so an unpaid toast is shown
        // instead. Any other state hides the block and removes the pending countdown tick.
        if (info != null && info.getOrderStatus() != null && info.getOrderStatus() - 1 == 0 && ValidateUtil.isNotNull(info.getQrCode())) {
            prlQrcodePay.setVisibility(View.VISIBLE);
            if (tvPayTime.getTag() == null) {
                tvPayTime.setText(GetTextUtil.getResText(this, R.string.Payment_of_remaining_time) + "30" + GetTextUtil.getResText(this, R.string.Minutes));
            } else {
                ToastUtils.showShort(GetTextUtil.getResText(this, R.string.unpaid));
            }
            llAlreadPay.setVisibility(View.GONE);
            Glide.with(UbuyZqOrderDetailsActivity.this).load(info.getQrCode()).into(imgPayQrcode);
            showPayTime();
        } else {
            prlQrcodePay.setVisibility(View.GONE);
            llAlreadPay.setVisibility(View.VISIBLE);
            myHandler.removeCallbacks(payTimeRunnable);
        }

        // Despite its name, this holds the order status, not the order type. It drives the mask
        // and cancel-button branches below.
        int orderType = info.getOrderStatus();
        // Order type 9 marks a points order: the pay type and totals show points, and the refund
        // button, delivery row and finish time are hidden further down.
        boolean isPoint = false;
        if (info.getOrderType() == 9) {
            isPoint = true;
        }

        String hasTaxRefund = SharePreferenceMethodUtils.getDrawbackOrNo();
        // The tax refund section needs both the order's flag and the stored preference to be "1".
        // Passport fields are written only when present, so a missing value keeps the view's
        // earlier text.
        if (!ValidateUtil.isNull(info.getIsTaxRefund()) && info.getIsTaxRefund().equals("1") && ValidateUtil.isNotNull(hasTaxRefund) && hasTaxRefund.equals("1")) {
            llTuishui.setVisibility(View.VISIBLE);

            if (!ValidateUtil.isNull(info.getPassportNo())) {
                tvPassportNo.setText(info.getPassportNo());
            }
            if (!ValidateUtil.isNull(info.getPassportCountry())) {
                tvPassportCountry.setText(info.getPassportCountry());
            }
            if (!ValidateUtil.isNull(info.getPassportLastName())) {
                tvPassportLastName.setText(info.getPassportLastName());
            }
            if (!ValidateUtil.isNull(info.getPassportFirstName())) {
                tvPassportFirstName.setText(info.getPassportFirstName());
            }
        } else {
            llTuishui.setVisibility(View.GONE);
        }

        // Captured on every render for onClick, which decides between platform service and shop
        // contact from these two values.
        kfType = info.getKfType();
        kfDescs = info.getKfDescs();
        // isZiQu 1 labels the order as pickup and shows the packet-price row. Null or any other
        // value labels it dine-in and hides that row.
        if (info.getIsZiQu() != null && info.getIsZiQu() - 1 == 0) {
            tvOrdertype.setText(mContext.getResources().getString(R.string.Self_lifting));
            egglaActivityPsnomaporderdetailsLayoutDbmoney.setVisibility(View.VISIBLE);
        } else {
            tvOrdertype.setText(mContext.getResources().getString(com.eltalin.soudian.R.string.TangShi));
            egglaActivityPsnomaporderdetailsLayoutDbmoney.setVisibility(View.GONE);
        }

        // An empty verification code hides the whole pickup-code block. Otherwise the code is
        // shown as text and as a QR bitmap built from the same string, with the pickup time
        // printed as its validity limit.
        if (TextUtils.isEmpty(info.getVerifyCode())) {
            egglaActivityZtorderdetailsLayoutQhcode.setVisibility(View.GONE);
        } else {
            egglaActivityZtorderdetailsLayoutQhcode.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsTvQucode.setText(info.getVerifyCode());
            Bitmap image = QRCode.createQRCode(info.getVerifyCode());
            egglaActivityZtorderdetailsImgQucode.setImageBitmap(image);
            egglaActivityZtorderdetailsTvQucodetime.setText(GetTextUtil.getResText(this, R.string.Period_of_validity_to) + " " + DateTimeUtils.timeStampYear4DateWithTime(info.getZiQuTime()));
        }

        // The call-rider icon is shown only when the order has a rider phone.
        if (TextUtils.isEmpty(info.getPostmanPhone())) {
            egglaItemOrderlistTvLianxiqs.setVisibility(View.GONE);
        } else {
            egglaItemOrderlistTvLianxiqs.setVisibility(View.VISIBLE);
        }

        egglaActivityZtorderdetailsTvStatus.setText(EgglaGetOrderListUtil.getUbuyStatusText(this, info.getOrderStatus(), info.getIsZiQu(), info.getIsComment()));
        // Status 9 shows the mask and finish time. Statuses 3, 4 and 41 show the mask without
        // finish time. Status 1 shows the cancel button; any other status hides it.
        egglaActivityZtorderdetailsBtCancel.setVisibility(View.GONE);
        if (orderType == 9) {//待评价
            egglaActivityZtorderdetailsViewMask.setVisibility(View.VISIBLE);
            // The finish-time row shown here can still be hidden below, when the shop finish time
            // is missing or when the order is a points order.
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.VISIBLE);
        } else if (orderType == 3
                || orderType == 4
                || orderType == 41
                ) {
            //3已取消 4退款 41部分退款
            egglaActivityZtorderdetailsViewMask.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        } else if (orderType == 1) {//待支付
            egglaActivityZtorderdetailsViewMask.setVisibility(View.GONE);
            egglaActivityZtorderdetailsBtCancel.setVisibility(View.VISIBLE);
        } else {
            egglaActivityZtorderdetailsViewMask.setVisibility(View.GONE);
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }
        // Loads the shop image with Glide and shows the launcher icon if loading fails.
        Glide.with(this).load(info.getShopImageUrl()).error(com.eltalin.soudian.R.mipmap.ic_launcher).into(egglaActivityZtorderdetailsRimgShop);

        //商家名称
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // For non-"cn" languages the localized shop name from the language JSON wins, then the
        // plain name. An empty string is written explicitly when neither exists, so a reload
        // clears any older name.
        if (com.common.utils.ValidateUtil.isNotNull(language) && !language.equals("cn")) {
            String shopNameLang = LanguageUtils.getGsonString(info.getShopNameLang(), UbuyZqOrderDetailsActivity.this);
            if (com.common.utils.ValidateUtil.isNotNull(shopNameLang)) {
                egglaActivityZtorderdetailsTvShopname.setText(shopNameLang);
            } else {
                if (com.common.utils.ValidateUtil.isNotNull(info.getShopName())) {
                    egglaActivityZtorderdetailsTvShopname.setText(info.getShopName());
                } else {
                    egglaActivityZtorderdetailsTvShopname.setText("");
                }
            }
        } else {
            if (com.common.utils.ValidateUtil.isNotNull(info.getShopName())) {
                egglaActivityZtorderdetailsTvShopname.setText(info.getShopName());
            } else {
                egglaActivityZtorderdetailsTvShopname.setText("");
            }
        }

        // Sums the goods' line totals, skipping null ones: 12.5, null and 7.5 give 20.0, formatted
        // by getDoublePointNum with false and prefixed with the currency flag. A null or empty
        // goods list leaves the previous text.
        if (null != info.getGoods() && info.getGoods().size() > 0) {
            double goodsmoney = 0;
            for (int i = 0; i < info.getGoods().size(); i++) {
                Double totalPrice = info.getGoods().get(i).getTotalPrice();
                if (totalPrice != null) {
                    goodsmoney = goodsmoney + totalPrice;
                }
            }
            String doublePointNum = NumberFormatUtil.getDoublePointNum(goodsmoney, false);
            tvGoodsmoney.setText(sysCommon.getMoneyFlag(this) + doublePointNum);
        }

        if (info.getCanJuCount() != null) {
            tvCjcount.setText(info.getCanJuCount() + "");
        } else {
            tvCjcount.setText("0");
        }

        // The delivery price is appended as it is, without the decimal formatting used for the
        // other amounts.
        egglaActivityPsnomaporderdetailsTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + info.getDeliveryPrice() + "");

        // Type 1 fills the reduction row, type 2 the gift row with the award's name, and types 11
        // to 14 the red-packet row. Other types are ignored. These rows are only ever made visible
        // here, and when several awards share a type the last one's text remains.
        if (null != info.getGameAward() && info.getGameAward().size() > 0) {
            for (GameAwardBean s : info.getGameAward()) {
                switch (s.getGameType()) {
                    case 1:
                        egglaActivityZtorderdetailsLayoutMj.setVisibility(View.VISIBLE);
                        egglaActivityZtorderdetailsTvCutmoney.setText(sysCommon.getMoneyFlag(mContext) + s.getAward());
                        break;
                    case 2:
                        egglaActivityPsnomaporderdetailsLayoutMz.setVisibility(View.VISIBLE);
                        egglaActivityPsnomaporderdetailsTvZeng.setText(s.getName());
                        break;
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        egglaActivityZtorderdetailsLayoutRedpack.setVisibility(View.VISIBLE);
                        egglaActivityZtorderdetailsTvRedpack.setText(sysCommon.getMoneyFlag(mContext) + s.getAward() + "");
                        break;
                    default:
                        break;
                }
            }
        }
        // This may return before the goods are shown: with a pending partial refund, the goods
        // list and refund totals are filled later by the extra request's callback.
        paseGoodsList(info);

        egglaActivityZtorderdetailsTvOrdernum.setText(info.getOrderNo());

        // The note row is hidden for a null note and shown with the note text otherwise.
        if (ValidateUtil.isNull(info.getNote())) {
            flNote.setVisibility(View.GONE);
        } else {
            tvOrderNote.setText(info.getNote());
            flNote.setVisibility(View.VISIBLE);
        }

        // An empty pay type shows the points label for points orders and "unpaid" otherwise. Known
        // codes map to fixed labels, and "credit" and "transit" share one. An unknown code leaves
        // the previous text. A free order overrides this label further down.
        if (TextUtils.isEmpty(info.getPayType())) {
            if (isPoint) {//积分
                egglaActivityZtorderdetailsTvPaytype.setText(R.string.integral);
            } else {//未支付
                egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(R.string.unpaid));
            }
        } else {
            switch (info.getPayType()) {
                case "wallet": //余额支付
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.eggla_mine_ye);
                    break;
                case "wx": //微信支付
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.Wechat);
                    break;
                case "wx_xcx": //微信小程序
                    egglaActivityZtorderdetailsTvPaytype.setText( "微信小程序");
                    break;
                case "wx_gzh": //微信公众号
                    egglaActivityZtorderdetailsTvPaytype.setText("微信公众号");
                    break;
                case "paypal_qr": // paypal
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.PayQrCode);
                    break;
                case "alipay": //支付宝
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Alipay);
                    break;
                case "credit": //信用卡
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.credit_card);
                    break;
                case "transit":
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.credit_card);
                    break;
                case "paypal": //paypal
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.pay_pal);
                    break;
                case "bankCard": //银行卡
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.Bank_card);
                    break;
                case "stripe":
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.Stripe);
                    break;
                case "sofort":
                    egglaActivityZtorderdetailsTvPaytype.setText("Sofort");
                    break;
                case "cash": //现金支付
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.PayTypeCash);
                    break;
                case "pos": //刷卡支付
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.PayTypePos);
                    break;
                case "arrive": //货到付款
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.Cash_on_delivery);
                    break;
                case "wx_pub_qr": //微信收款二维码
                    egglaActivityZtorderdetailsTvPaytype.setText("微信支付收款二维码");
                    break;
                case "alipay_qr": //支付宝收款二维码
                    egglaActivityZtorderdetailsTvPaytype.setText("支付宝收款二维码");
                    break;
            }
        }
        egglaActivityZtorderdetailsTvOrdertime.setText(DateTimeUtils.timeStampYear4DateWithTime(info.getCreateTime()) + "");
        tvZqtime.setText(DateTimeUtils.timeStampYear4DateWithTime(info.getZiQuTime()) + "");
        // The pickup address is resolved asynchronously from the shop coordinates. Longitude is
        // passed first, matching this helper's parameter order.
        initAddress2View(info.getShopLng(), info.getShopLat(), egglaItemOrderlistTvZtAddress);

        egglaItemOrderlistTvPsUserphone.setText(info.getTelephone());
        egglaItemOrderlistTvPsUsrename.setText(info.getBuyer());
        // Without a shop finish time, the finish-time row is hidden whatever the status branch
        // above decided.
        if (info.getShopFinishTime() != null) {
            egglaActivityZtorderdetailsTvFinshtime.setText(DateTimeUtils.timeStampYear4DateWithTime(info.getShopFinishTime()) + "");
        } else {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }

        //是否申请退款：0未申请 1申请中 2已通过 3已拒绝
        if (info.getIsRefundApply() == 0 || info.getIsRefundApply() == 3) {
            //单独判断部分退款
            //info.getIsPartCancelApply() 0未申请 1申请中 2已通过 3已拒绝
            if ((info.getOrderStatus() == 1//待支付
                    || info.getOrderStatus() == 3//已取消
                    || info.getOrderStatus() == 4//退款
                    || info.getOrderStatus() == 6//已接单(B端确认接单)
                    || info.getOrderStatus() == 7//已到店(骑士到店等待用户取货)
                    || info.getOrderStatus() == 8//配送中
                    || info.getOrderStatus() == 9//交易完成
                    || info.getOrderStatus() == 13//已下单(用户已提交订单,请求骑士接单)
                    || info.getOrderStatus() == 51//待接单（B端待确认接单）
                    || info.getOrderStatus() == 61//订单正在生成中，稍后请查询
                    || info.getOrderStatus() == 21//待到店自取(货到付款且设置来店自取的情况下)
                    || info.getOrderStatus() == 41//部分退款
                    || info.getOrderStatus() == 19//确认已送达，待审核状态
            ) || (info.getIsPartCancelApply() != 0 && info.getIsPartCancelApply() != 3)) {
                // Reached when no whole-order refund is pending or approved (0 or 3) but the
                // status is one of those listed, or a partial refund is neither 0 nor 3. A status
                // not in the list, for example 2, shows the button. Example: refund 0, status 9,
                // partial 0 hides it here, and the settlement check below may show it again.
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            } else {
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.VISIBLE);
            }
        } else {
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }
        // The settlement-cycle window applies only when neither the whole-order nor the partial
        // refund is active and the status is 9. The reference time is the first positive value
        // among user finish, rider finish, shop finish, payment and creation time, in that order.
        // Days are truncated: with a cycle of 7, an elapsed 6.9 days gives day 6 and shows the
        // button, while 7.2 days gives 7 and leaves it as already set.
        if ((info.getIsRefundApply() == 0 || info.getIsRefundApply() == 3) && (info.getIsPartCancelApply() == 0 || info.getIsPartCancelApply() == 3)) {//未申请退款
            if (null != info.getSettlementCycle()) {
                if (info.getOrderStatus() == 9) {
                    //最晚的一个时间
                    Long compareTime = null;
                    if (null != info.getUserFinishTime() && info.getUserFinishTime() > 0) {//用户完成
                        compareTime = info.getUserFinishTime();
                    } else if (null != info.getPostmanFinishTime() && info.getPostmanFinishTime() > 0) {//骑士完成
                        compareTime = info.getPostmanFinishTime();
                    } else if (null != info.getShopFinishTime() && info.getShopFinishTime() > 0) {//商家完成
                        compareTime = info.getShopFinishTime();
                    } else if (null != info.getPayTime() && info.getPayTime() > 0) {
                        //支付时间
                        compareTime = info.getPayTime();
                    } else if (null != info.getCreateTime() && info.getCreateTime() > 0) {
                        compareTime = info.getCreateTime();
                    }
                    long currentTime = System.currentTimeMillis();
                    if (null != compareTime) {
                        int day = (int) ((currentTime - compareTime) / (24 * 60 * 60 * 1000));
                        if (info.getSettlementCycle() > day) {
                            egglaActivityZtorderdetailsBtRefund.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // The service-contact text appears when the partial refund state is 1, 2 or 3. Null or 0
        // hides it.
        if (null != info.getIsPartCancelApply() && (info.getIsPartCancelApply() - 1 == 0 || info.getIsPartCancelApply() - 2 == 0 || info.getIsPartCancelApply() - 3 == 0)) {
            tv_kefu.setVisibility(View.VISIBLE);
        } else {
            tv_kefu.setVisibility(View.GONE);
        }

        // Runs after the refund logic above, so a points order always ends with the refund button,
        // delivery row and finish time hidden.
        if (isPoint) {
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            flPsmoney.setVisibility(View.GONE);
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }

        // A free-goods order overrides the pay-type label and hides the refund button, again after
        // every earlier decision.
        if (null != info.getIsFreeGoodOrder() && info.getIsFreeGoodOrder() - 1 == 0) {
            egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(com.eltalin.soudian.R.string.Free_order));
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }

        String postManName = "";
        // Reads Orderinfo rather than the info parameter. When called from getOrderDetail these
        // are the same object. The rider's username is preferred and the phone is the fallback;
        // with neither, the rider section is hidden.
        if (ValidateUtil.isNotNull(Orderinfo.getPostManUsername())) {
            postManName = Orderinfo.getPostManUsername();
        } else {
            if (ValidateUtil.isNotNull(Orderinfo.getPostmanPhone())) {
                postManName = Orderinfo.getPostmanPhone();
            }
        }

        if (ValidateUtil.isNotNull(postManName)) {
            llPostmaninfo.setVisibility(View.VISIBLE);
            tvPostmanname.setText(postManName);
            Glide.with(UbuyZqOrderDetailsActivity.this).load(info.getPostmanImageUrl()).error(com.eltalin.soudian.R.mipmap.ic_launcher).into(rimgPostman);
        } else {
            llPostmaninfo.setVisibility(View.GONE);
        }

        if (info.getHxAccountInfoVO() != null) {
            hx_chart_shop = info.getHxAccountInfoVO().getShopUsername();
            hx_chart_shopName = info.getHxAccountInfoVO().getShopName();
            hx_chart_postman = info.getHxAccountInfoVO().getPostmanUsername();
            // When the order has no HX account info, the chat fields keep the values from any
            // earlier render.
            hx_chart_postmanName = info.getHxAccountInfoVO().getPostmanName();        }

        if (info.getPacketPrice() != null) {
            // The packet price is formatted with getDoublePointNum(true). A null price shows the
            // currency flag followed by "0.00".
            egglaActivityPsnomaporderdetailsTvDbmoney.setText(sysCommon.getMoneyFlag(this) + NumberFormatUtil.getDoublePointNum(info.getPacketPrice(), true));
        } else {
            egglaActivityPsnomaporderdetailsTvDbmoney.setText(sysCommon.getMoneyFlag(this) + "0.00");
        }
    }

    //解析订单商品清单
    private void paseGoodsList(final InfoBean info) {
        // Only a partial refund state of 1 triggers the extra request. Its success and failure
        // callbacks both continue to afterPaseGoods, so the goods are always rendered. Matched
        // refund counts are written into info's own goods beans, which afterPaseGoods and
        // calcTotalBackMoney then read.
        if (info.getIsPartCancelApply() != null && info.getIsPartCancelApply() - 1 == 0) {
            //部分退款，重新获取退款的商品
            ApiOrderActions.getParCancleGoods(info.getOrderNo(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("退款的商品", responseInfo.result);
                    PartBackGoodsListBean partBackGoodsListBean = new Gson().fromJson(responseInfo.result, PartBackGoodsListBean.class);
                    if (partBackGoodsListBean != null && partBackGoodsListBean.getStatus() != null && partBackGoodsListBean.getStatus() - 1 == 0) {
                        if (ValidateUtil.isAbsList(partBackGoodsListBean.getData())) {
                            //刷新部分退款信息
                            if (info.getIsPartCancelApply() != null && info.getIsPartCancelApply() - 1 == 0 && ValidateUtil.isAbsList(info.getOrderInfoList())) {
                                PartBackGoodsListBean.DataBean dataBean = partBackGoodsListBean.getData().get(0);
                                if (dataBean != null && ValidateUtil.isAbsList(dataBean.getCancelGoodsList()) && dataBean.getShopId() != null && dataBean.getBackTotalCount() != null && dataBean.getBackTotalCount() > 0) {
                                    for (OrderInfoListBean orderInfoListBean : info.getOrderInfoList()) {
                                        if (orderInfoListBean != null && orderInfoListBean.getShopId() != null && orderInfoListBean.getShopId() - dataBean.getShopId() == 0) {
                                            for (PartBackGoodsListBean.DataBean.CancelGoodsListBean cancelGoodsListBean : dataBean.getCancelGoodsList()) {
                                                if (cancelGoodsListBean.getBackTotalCount() != null && cancelGoodsListBean.getBackTotalCount() > 0) {
                                                    for (InfoBean.GoodsBean s : orderInfoListBean.getGoods()) {
                                                        if (cancelGoodsListBean.getGoodsId() != null && s.getGoodsId() != null && cancelGoodsListBean.getGoodsId() - s.getGoodsId() == 0) {
                                                            s.setBackTotalCount(cancelGoodsListBean.getBackTotalCount());
                                                            s.setIsPartCancelApply(cancelGoodsListBean.getIsBackApply());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (info.getIsPartCancelApply() != null && info.getIsPartCancelApply() - 1 == 0 && ValidateUtil.isAbsList(info.getGoods())) {
                                // In the flat-goods path there are no groups, so each goods bean
                                // must match on both shop id and goods id before it takes the
                                // returned count and the application state.
                                PartBackGoodsListBean.DataBean dataBean = partBackGoodsListBean.getData().get(0);
                                if (dataBean != null && ValidateUtil.isAbsList(dataBean.getCancelGoodsList()) && dataBean.getBackTotalCount() != null && dataBean.getBackTotalCount() > 0) {
                                    for (PartBackGoodsListBean.DataBean.CancelGoodsListBean cancelGoodsListBean : dataBean.getCancelGoodsList()) {
                                        if (cancelGoodsListBean.getBackTotalCount() != null && cancelGoodsListBean.getBackTotalCount() > 0) {
                                            for (InfoBean.GoodsBean s : info.getGoods()) {
                                                if (cancelGoodsListBean.getShopId() != null && s.getShopId() != null && cancelGoodsListBean.getShopId() - s.getShopId() == 0
                                                        && cancelGoodsListBean.getGoodsId() != null && s.getGoodsId() != null && cancelGoodsListBean.getGoodsId() - s.getGoodsId() == 0) {
                                                    s.setBackTotalCount(cancelGoodsListBean.getBackTotalCount());
                                                    s.setIsPartCancelApply(cancelGoodsListBean.getIsBackApply());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    afterPaseGoods(info);
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    afterPaseGoods(info);
                }
            });
        } else {
            afterPaseGoods(info);
        }
    }

    //解析完退款信息
    private void afterPaseGoods(final InfoBean info) {
        // Grouped order info takes priority: an expandable list with every group expanded.
        // Otherwise the flat goods view is used, in its points variant for points orders. Points
        // orders show the integral amount without a currency flag; other orders show the currency
        // flag followed by the total price.
        boolean isPoint = false;
        if (info.getOrderType() == 9) {
            isPoint = true;
        }

        if (ValidateUtil.isAbsList(info.getOrderInfoList())) {
            elGoodslist.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsElv.setVisibility(View.GONE);
            UbuyOrderGoodsExpandListViewAdapter orderGoodsExpandListViewAdapter = new UbuyOrderGoodsExpandListViewAdapter(this, info.getOrderInfoList(), true);
            elGoodslist.setAdapter(orderGoodsExpandListViewAdapter);
            if (orderGoodsExpandListViewAdapter.getGroupCount() > 0) {
                for (int i = 0; i < orderGoodsExpandListViewAdapter.getGroupCount(); i++) {
                    elGoodslist.expandGroup(i);
                }
            }
        } else {
            elGoodslist.setVisibility(View.GONE);
            egglaActivityZtorderdetailsElv.setVisibility(View.VISIBLE);
            if (isPoint) {
                egglaActivityZtorderdetailsElv.setGoodsList(info.getGoods(), true);
            } else {
                egglaActivityZtorderdetailsElv.setGoodsList(info.getGoods());
            }
        }

        if (isPoint) {
            egglaActivityZtorderdetailsTvBottomTotalprice.setText(info.getIntegral() + "");
            tvPaymoney.setText(info.getIntegral() + "");
        } else {
            egglaActivityZtorderdetailsTvBottomTotalprice.setText(sysCommon.getMoneyFlag(mContext) + info.getTotalPrice());
            tvPaymoney.setText(sysCommon.getMoneyFlag(mContext) + info.getTotalPrice());
        }

        // The computed refund total is written first. A positive server value for the refunded
        // goods amount then overwrites that row, so the server figure wins whenever it is above
        // zero.
        calcTotalBackMoney(info.getOrderInfoList(), info.getGoods());

        if (info.getTotalRefundGoodsMoney() != null && info.getTotalRefundGoodsMoney() > 0) {
            egglaActivityZtorderdetailsLayoutBackmoney.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsTvBackmoney.setText("-" + sysCommon.getMoneyFlag(UbuyZqOrderDetailsActivity.this) + NumberFormatUtil.getDoublePointNum(info.getTotalRefundGoodsMoney(), true));
        }
        // The actual refunded amount row is shown with a leading minus only for a positive value.
        // Null or zero hides it.
        if (info.getTotalRefundAmount() != null && info.getTotalRefundAmount() > 0) {
            egglaActivityZtorderdetailsLayoutRealbackmoney.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsTvRealbackmoney.setText("-" + sysCommon.getMoneyFlag(UbuyZqOrderDetailsActivity.this) + NumberFormatUtil.getDoublePointNum(info.getTotalRefundAmount(), true));
        } else {
            egglaActivityZtorderdetailsLayoutRealbackmoney.setVisibility(View.GONE);
        }
    }

    //计算并显示已退商品的总金额
    private void calcTotalBackMoney(List<InfoBean.OrderInfoListBean> orderInfoListBeanList, List<InfoBean.GoodsBean> goodsBeanList) {
        // Sums returned count times unit price over grouped goods when groups exist, and over the
        // flat list otherwise. Example: 2 × 15.0 + 1 × 4.5 = 34.5, shown as "-", the currency flag
        // and the formatted 34.5. A total of zero hides the row.
        double totalbackmoney = 0;
        if (ValidateUtil.isAbsList(orderInfoListBeanList)) {
            for (InfoBean.OrderInfoListBean orderInfoListBean : orderInfoListBeanList) {
                if (orderInfoListBean != null && ValidateUtil.isAbsList(orderInfoListBean.getGoods())) {
                    for (InfoBean.GoodsBean goodsBean : orderInfoListBean.getGoods()) {
                        if (goodsBean.getBackTotalCount() != null && goodsBean.getBackTotalCount() > 0) {
                            totalbackmoney = totalbackmoney + goodsBean.getBackTotalCount() * goodsBean.getGoodsPrice();
                        }
                    }
                }
            }
        } else if (ValidateUtil.isAbsList(goodsBeanList)) {
            for (InfoBean.GoodsBean goodsBean : goodsBeanList) {
                if (goodsBean.getBackTotalCount() != null && goodsBean.getBackTotalCount() > 0) {
                    totalbackmoney = totalbackmoney + goodsBean.getBackTotalCount() * goodsBean.getGoodsPrice();
                }
            }
        }

        if (totalbackmoney > 0) {
            egglaActivityZtorderdetailsLayoutBackmoney.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsTvBackmoney.setText("-" + sysCommon.getMoneyFlag(this) + NumberFormatUtil.getDoublePointNum(totalbackmoney, true));
        } else {
            egglaActivityZtorderdetailsLayoutBackmoney.setVisibility(View.GONE);
        }
    }

    private void initAddress2View(final double lon, final double lat, final TextView textView) {

        if (geocodeSearch == null) {
            try {
                // The AMap GeocodeSearch is created once. Any exception from its constructor is
                // printed and not rethrown.
                geocodeSearch = new GeocodeSearch(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // A null result or a result without an address is ignored. Otherwise the formatted
                // address is kept for the map dialog and shown in the given view.
                if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) return;
                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
                shopAddress = regeocodeAddress.getFormatAddress();
                textView.setText(regeocodeAddress.getFormatAddress());
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // LatLonPoint takes latitude first, so the two parameters are swapped here. The query
        // searches within a 200 radius and uses the "autonavi" coordinate type of the AMap
        // geocoder.
        LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
        final RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);

    }

    @Override
    protected int getLayoutId() {
        return com.eltalin.soudian.R.layout.ubuy_activity_zqorderdetails;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown once the page is destroyed, so it can no
        // longer reach zero and cancel the order from a closed screen.
        myHandler.removeCallbacks(payTimeRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads all three requests on every resume, including the first start, so returning from
        // RefundActivity or another screen shows the current order state.
        getServicePhone();
        getOrderDetail();
        getOrderStatus();
    }
}
