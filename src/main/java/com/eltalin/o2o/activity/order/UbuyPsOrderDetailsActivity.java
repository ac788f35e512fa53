/*
 * Shows the details of one order, looked up by the order number passed in the launching intent,
 * and lets the user cancel it, apply for a refund, call or chat with the shop or courier, and pay
 * by QR code. The base activity's hooks bind views (initView) and read the order number
 * (initData), and onCreate wires the click listeners. Each resume or pull-to-refresh sends three
 * independent requests: the service-phone list, the order detail and the status history. A detail
 * response is stored in Orderinfo and rendered by initDatas2View, which hands goods to
 * paseGoodsList; that method may first fetch partial-refund goods and merge their counts before
 * afterPaseGoods draws the goods list and totals. For a pending QR payment, a one-second Handler
 * countdown keeps its remaining seconds in tvPayTime's tag and cancels the order when it reaches
 * zero.
 */
package com.eltalin.o2o.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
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
import com.eltalin.common.utils.NumberFormatUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.order.UbuyOrderGoodsExpandListViewAdapter;
import com.eltalin.o2o.bean.PartBackGoodsListBean;
import com.eltalin.o2o.factory.ChatFactory;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.MyExpandListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance handles the clicks of every registered view, switching on the view id, and also
 * receives the swipe-to-refresh callback. Most render state lives in the fields below and is
 * overwritten each time a detail response arrives.
 */
public class UbuyPsOrderDetailsActivity extends EgglaBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Extra key under which the caller passes the order number; initData reads it into orderNum.
     */
    public static final String ORDER_NUM = "orderNum";
    private LinearLayout llStatus;
    private TextView tvHasrate;
    private TextView tvRedicon;
    private TextView tvJianicon;
    private TextView tvPsicon;
    private TextView tvOrderstatus;
    private TextView tvOrderstatustime;
    private LinearLayout llPostmaninfo;
    private RoundedImageView rimgPostman;
    private TextView tvPostmanname;
    private ImageView imgChatsj;
    private ImageView rimgChatqs;
    private Button egglaActivityZtorderdetailsBtCancel;
    private TextView tvPaymoney;
    private TextView tvGoodsmoney;
    /**
     * Expandable list used for split orders (one group per shop). Exactly one of this and
     * egglaActivityZtorderdetailsElv is made visible by afterPaseGoods, depending on whether the
     * order has a sub-order list.
     */
    private MyExpandListView elGoodslist;
    /**
     * tvFlag gets its text from the shop self-post flag, and that text is overwritten with another
     * label when isZiQu is 3. Listeners for the express-number view are attached only in
     * initDatas2View, not in initListener.
     */
    private TextView tvFlag, tvRebackreaason, egglaActivityPsnomaporderdetailsTvDbmoney, egglaActivityZtorderdetailsTvCutmoney, egglaActivityPsnomaporderdetailsTvExpressno,
            egglaActivityZtorderdetailsTvRealbackmoney, tv_kefu;
    /**
     * Reason chosen in the refund popup. It is written by the popup's confirm callback just before
     * tuiKuan reads it, and stays empty until the first confirm.
     */
    private String cancelReason = "";
    private FrameLayout flExpressno;

    /**
     * Last parsed detail response. It is replaced on every successful reply, even one whose status
     * is not 1.
     */
    private OrderDetailBean orderDetailsbean;

    private FrameLayout egglaActivityZtorderdetailsLayoutRedpack;
    private FrameLayout egglaActivityZtorderdetailsLayoutRealbackmoney;
    private TextView egglaActivityZtorderdetailsTvRedpack;
    private TextView tvCjcount;

    private TextView egglaActivityZtorderdetailsTvBackmoney;
    private FrameLayout egglaActivityZtorderdetailsLayoutBackmoney;
    private ImageView imgCopyexpressno;

    private RoundedImageView egglaActivityZtorderdetailsRimgShop;
    private TextView egglaActivityZtorderdetailsTvShopname;
    private TextView egglaItemOrderlistTvZtAddress;
    private ImageView egglaItemOrderlistTvLianxisj;
    private ImageView egglaItemOrderlistTvLianxiqs;
    private TextView egglaActivityPsnomaporderdetailsTvZeng;

    private TextView egglaActivityZtorderdetailsTvBottomTotalprice, egglaActivityPsnomaporderdetailsTvPsmoney;
    private TextView egglaActivityZtorderdetailsTvOrdernum, tvPassportNo, tvPassportCountry, tvPassportLastName, tvPassportFirstName;
    private TextView egglaActivityZtorderdetailsTvPaytype;
    private TextView egglaActivityZtorderdetailsTvOrdertime;
    /**
     * Flat goods list used when the order has no sub-order list. Points orders get the extra
     * boolean flag in setGoodsList.
     */
    private UbuyGoodsListView egglaActivityZtorderdetailsElv;

    private FrameLayout egglaActivityZtorderdetailsLayoutMj;
    private FrameLayout egglaActivityPsnomaporderdetailsLayoutMz;
    private TextView egglaActivityZtorderdetailsTvStatus;
    private Button egglaActivityZtorderdetailsBtRefund;

    private FrameLayout egglaActivityZtorderdetailsLayoutFinshtime;
    private TextView egglaActivityZtorderdetailsTvFinshtime;
    private TextView egglaItemOrderlistTvPsUsrename;
    private TextView egglaItemOrderlistTvPsUserphone;

    private FrameLayout flPsmoney, flNote;

    private TextView tvOrderNote;

    private LinearLayout llTuishui;

    private PercentRelativeLayout prlQrcodePay;// 扫码区域
    private ImageView imgPayQrcode;// 二维码
    /**
     * The tag of this view also holds the countdown state. Null means no countdown has started
     * yet; otherwise it is a number of remaining seconds, stored as an Integer or a Long.
     */
    private TextView tvPayTime;// 扫码剩余时间
    private TextView tvAlreadyPay;// 已支付扫码点击事件
    private LinearLayout llAlreadPay;// 整个已支付布局

    /**
     * Set only when a detail response has status 1 and a non-null info. Until then it is null, so
     * onClick ignores every tap. Several methods take a parameter with this same name, which
     * shadows the field inside them.
     */
    private OrderDetailBean.InfoBean Orderinfo;
    /**
     * Stays null when the intent has no extras, and getOrderDetail then returns without sending a
     * request.
     */
    private String orderNum;
    private SwipeRefreshLayout srlRefresh;
    /**
     * Filled from getHxAccountInfoVO on each render, but only when that object is present;
     * otherwise the values from the previous load remain. They are passed to ChatFactory as the
     * chat partner id and display name.
     */
    private String hx_chart_shop, hx_chart_shopName;// 聊天商家
    private String hx_chart_postman, hx_chart_postmanName;// 聊天骑手
    /**
     * Copied from the order on every render. A value of 1 switches the shop-contact taps to the
     * service phone and the shop-chat tap to the kfDescs dialog.
     */
    private Integer kfType;
    private String kfDescs;
    /**
     * Service phone entries. The list is replaced whenever getServicePhone succeeds, and only its
     * first entry's service tel is ever read.
     */
    private List<AboutAsBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return com.eltalin.soudian.R.layout.ubuy_activity_psorderdetails;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    /**
     * Binds every view and then applies three preference checks. The checks only change visibility
     * or drawables, and they run once, not on every order load.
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
        tvCjcount = (TextView) findViewById(com.eltalin.soudian.R.id.tv_cjcount);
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

        llPostmaninfo = (LinearLayout) findViewById(com.eltalin.soudian.R.id.ll_postmaninfo);
        rimgPostman = (RoundedImageView) findViewById(com.eltalin.soudian.R.id.rimg_postman);
        tvPostmanname = (TextView) findViewById(com.eltalin.soudian.R.id.tv_postmanname);
        imgChatsj = (ImageView) findViewById(com.eltalin.soudian.R.id.img_chatsj);
        rimgChatqs = (ImageView) findViewById(com.eltalin.soudian.R.id.img_chatqs);
        egglaActivityZtorderdetailsBtCancel = (Button) findViewById(com.eltalin.soudian.R.id.eggla_activity_pswithmaporderdetails_bt_cancel);
        tvPaymoney = (TextView) findViewById(com.eltalin.soudian.R.id.tv_paymoney);//应支付

        elGoodslist = (MyExpandListView) findViewById(com.eltalin.soudian.R.id.el_goodslist);
        tvFlag = (TextView) findViewById(com.eltalin.soudian.R.id.tv_flag);
        llStatus = (LinearLayout) findViewById(com.eltalin.soudian.R.id.ll_status);
        tvRebackreaason = (TextView) findViewById(com.eltalin.soudian.R.id.tv_rebackreaason);
        egglaActivityPsnomaporderdetailsTvDbmoney = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_dbmoney);
        tvHasrate = (TextView) findViewById(com.eltalin.soudian.R.id.tv_hasrate);

        egglaActivityZtorderdetailsLayoutBackmoney = (FrameLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_ztorderdetails_layout_backmoney);
        egglaActivityZtorderdetailsTvBackmoney = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_ztorderdetails_tv_backmoney);

        flExpressno = (FrameLayout) findViewById(com.eltalin.soudian.R.id.fl_expressno);
        egglaActivityPsnomaporderdetailsTvExpressno = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_expressno);
        //订单实际退款金额
        egglaActivityZtorderdetailsLayoutRealbackmoney = (FrameLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_ztorderdetails_layout_realbackmoney);
        egglaActivityZtorderdetailsTvRealbackmoney = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_ztorderdetails_tv_realbackmoney);
        tv_kefu = (TextView) findViewById(com.eltalin.soudian.R.id.tv_kefu);
        imgCopyexpressno = (ImageView) findViewById(com.eltalin.soudian.R.id.img_copyexpressno);

        egglaActivityPsnomaporderdetailsLayoutMz = (FrameLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_layout_mz);
        egglaActivityPsnomaporderdetailsTvZeng = (TextView) findViewById(com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_zeng);
        srlRefresh = (SwipeRefreshLayout) findViewById(com.eltalin.soudian.R.id.srl_refresh);

        tvPassportNo = (TextView) findViewById(com.eltalin.soudian.R.id.tv_passportNo);//护照号
        tvPassportCountry = (TextView) findViewById(com.eltalin.soudian.R.id.tv_passportCountry);//签发国家
        tvPassportLastName = (TextView) findViewById(com.eltalin.soudian.R.id.tv_passportLastName);//姓
        tvPassportFirstName = (TextView) findViewById(com.eltalin.soudian.R.id.tv_passportFirstName);//名

        llTuishui = (LinearLayout) findViewById(com.eltalin.soudian.R.id.ll_tuishui);

        prlQrcodePay = (PercentRelativeLayout) findViewById(com.eltalin.soudian.R.id.prl_qrcodePay);// 扫码区域
        imgPayQrcode = (ImageView) findViewById(com.eltalin.soudian.R.id.img_payQrcode);// 二维码
        tvPayTime = (TextView) findViewById(com.eltalin.soudian.R.id.tv_payTime);// 扫码剩余时间
        tvAlreadyPay = (TextView) findViewById(com.eltalin.soudian.R.id.tv_alreadyPay);// 已支付扫码点击事件
        llAlreadPay = (LinearLayout) findViewById(com.eltalin.soudian.R.id.ll_alreadPay);// 整个已支付布局

        // Pull-to-refresh calls onRefresh, which resends the same three requests as onResume.
        srlRefresh.setOnRefreshListener(this);

        // The tax hint is shown only when the tax type is "1" or "2" and the model is "2". In
        // every other case the view keeps its layout default.
        String isTaxCalculation = SharePreferenceMethodUtils.getTaxCalculationModel();
        String taxCalculationType = SharePreferenceMethodUtils.getTaxCalculationType();
        if(ValidateUtil.isNotNull(taxCalculationType) && (taxCalculationType.equals("1") || taxCalculationType.equals("2")) && ValidateUtil.isNotNull(isTaxCalculation) && isTaxCalculation.equals("2")) {//含税计算
            tvHasrate.setVisibility(View.VISIBLE);
        }
        String isSuccess = SharePreferenceMethodUtils.getTXIMInitSuccess();
        // Both chat icons follow the same flag. Any value other than "1", including null, hides
        // them.
        if (ValidateUtil.isNotNull(isSuccess) && isSuccess.equals("1")) {
            imgChatsj.setVisibility(View.VISIBLE);
            rimgChatqs.setVisibility(View.VISIBLE);
        } else {
            imgChatsj.setVisibility(View.GONE);
            rimgChatqs.setVisibility(View.GONE);
        }
        SharePreferenceMethodUtils.getSysSameLanguage();
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // For any language other than "cn", the icons on the three fee labels are removed. A null
        // language keeps them.
        if (com.common.utils.ValidateUtil.isNotNull(language) && !language.equals("cn")) {//不是中文
            tvJianicon.setCompoundDrawables(null, null, null, null);
            tvRedicon.setCompoundDrawables(null, null, null, null);
            tvPsicon.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Registers this activity as the click handler. The express-number text and the copy icon are
     * left out here; they get their listeners in initDatas2View, and only when an express number
     * exists.
     */
    private void initListener() {
        egglaActivityZtorderdetailsRimgShop.setOnClickListener(this);
        egglaActivityZtorderdetailsTvShopname.setOnClickListener(this);
        egglaItemOrderlistTvLianxiqs.setOnClickListener(this);
        egglaItemOrderlistTvLianxisj.setOnClickListener(this);
        egglaActivityZtorderdetailsBtRefund.setOnClickListener(this);
        egglaActivityZtorderdetailsTvOrdernum.setOnClickListener(this);
        egglaActivityZtorderdetailsBtCancel.setOnClickListener(this);
        imgChatsj.setOnClickListener(this);//商家问题
        rimgChatqs.setOnClickListener(this);
        llStatus.setOnClickListener(this);
        tvRebackreaason.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
        tvAlreadyPay.setOnClickListener(this);

    }

    /**
     * This Handler is created together with the activity on the thread that builds it, and it uses
     * that thread's looper. payTimeRunnable therefore runs on the same thread and can update views
     * directly.
     */
    private final Handler myHandler = new Handler();
    /**
     * Each run reads the remaining seconds from the tag, shows them, stores one less and reposts
     * itself a second later. For example, tag 1799 shows 1799 s formatted by getDateHMS and stores
     * 1798. When the tag is 0 it cancels the order and does not repost, which ends the chain.
     */
    private Runnable payTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // String.valueOf followed by parseInt accepts both the Integer tags and the Long tag
            // that showPayTime may store.
            if (Integer.parseInt(String.valueOf(tvPayTime.getTag())) == 0) {
                // 时间走完了取消订单
                cancel();
            } else {
                // 剩余秒数
                int d = Integer.parseInt(String.valueOf(tvPayTime.getTag()));
                // 设置实时倒计时
                tvPayTime.setText(GetTextUtil.getResText(UbuyPsOrderDetailsActivity.this, R.string.Payment_of_remaining_time) +
                        DateTimeUtils.getDateHMS(UbuyPsOrderDetailsActivity.this, d));
                // 设置标记为下一次计算做好倒计时逻辑
                tvPayTime.setTag(d - 1);
                // This self-repost is the only thing that keeps the countdown going. It stops when
                // initDatas2View or onDestroy removes the callbacks, or when the tag reaches 0.
                myHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 计算支付时间 只有在待付款界面才会有显示时间
     */
    private void showPayTime() {
        // Without a create time there is nothing to count from, so no countdown starts. A
        // countdown starts only while the tag is still null, so later detail loads (refresh, the
        // already-paid tap) never start a second runnable chain.
        if (Orderinfo == null || Orderinfo.getCreateTime() == null) {
            return;
        }
        if (tvPayTime.getTag() == null) {
            Long lastPayTime = Orderinfo.getCreateTime();
            if (lastPayTime == null) {
                // 设置开始时间为空
                tvPayTime.setText(GetTextUtil.getResText(UbuyPsOrderDetailsActivity.this, R.string.Payment_of_remaining_time) +
                        DateTimeUtils.getDateHMS(this, 1800));
                tvPayTime.setTag(1800 - 1);
            } else {
                // Elapsed time is the device clock minus the order's create time, in milliseconds,
                // then divided down to whole seconds. For example, an order created 600 s ago
                // gives a tag of 1200, and the first tick a second later shows 1200 s.
                Long serverTime = DateTimeUtils.getCurrentTimestamp();
                // 时间差
                Long result = serverTime - lastPayTime;
                if (result != null) {
                    Long payTime = result / 1000;
                    // The payment window is 1800 seconds. Any elapsed value at or above it, for
                    // example 2000 s, falls to the else branch and restarts at 1799 instead of
                    // expiring at once.
                    if (1800 > payTime) {
                        // 设置剩余时间
                        tvPayTime.setTag(1800 - payTime);
                    } else {
                        // 超过时间则重置为30分钟
                        tvPayTime.setText(GetTextUtil.getResText(UbuyPsOrderDetailsActivity.this, R.string.Payment_of_remaining_time) +
                                DateTimeUtils.getDateHMS(UbuyPsOrderDetailsActivity.this, 1800));
                        tvPayTime.setTag(1800 - 1);
                    }
                } else {
                    // 设置开始时间为空
                    tvPayTime.setText(GetTextUtil.getResText(UbuyPsOrderDetailsActivity.this, R.string.Payment_of_remaining_time) +
                            DateTimeUtils.getDateHMS(this, 1800));
                    tvPayTime.setTag(1800 - 1);
                }
            }
            // Only the first tick is posted here; every later tick is posted by the runnable
            // itself.
            myHandler.postDelayed(payTimeRunnable, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before the first successful detail load do nothing, because every branch below
        // reads Orderinfo.
        if (Orderinfo == null) {
            return;
        }
        switch (v.getId()) {
            case com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_rimg_shop://头像
            case com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_shopname:
                // Both the shop avatar and the shop name open the map-based detail screen for the
                // same order. The "orderNum" literal matches ORDER_NUM.
                Intent mapIntent = new Intent(UbuyPsOrderDetailsActivity.this, UbuyWithMapOrderDetailsActivity.class);
                mapIntent.putExtra("orderNum", orderNum);
                startActivity(mapIntent);
                break;
            case com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_bt_refund://退货
                // 是否支持订单部分退款
                refund();
                break;
            case com.eltalin.soudian.R.id.eggla_activity_pswithmaporderdetails_bt_cancel://取消订单
                cancel();
                break;
            case com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_ordernum:
                // Copies the order number to the system clipboard and confirms with a toast.
                ClipData clip = ClipData.newPlainText("text", Orderinfo.getOrderNo());
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(clip);
                ToastUtils.showShort(com.eltalin.soudian.R.string.signin_dialog_editor_copy_success);//"复制成功"
                break;
            case com.eltalin.soudian.R.id.eggla_item_orderlist_tv_lianxiqs://联系骑士
                // The courier's phone field is preferred. If it is empty, the courier username is
                // used only when it passes the simple mobile-number regex. If neither qualifies,
                // the tap does nothing.
                String postmenphone = "";
                if (com.common.utils.ValidateUtil.isNotNull(Orderinfo.getPostmanPhone())) {
                    postmenphone = Orderinfo.getPostmanPhone();
                } else if (RegexUtils.isMobileSimple(Orderinfo.getPostManUsername())) {
                    postmenphone = Orderinfo.getPostManUsername();
                }
                if (com.common.utils.ValidateUtil.isNotNull(postmenphone)) {
                    Intent telIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + postmenphone));
                    startActivity(telIntent);
                }
                break;
            case com.eltalin.soudian.R.id.eggla_item_orderlist_tv_lianxisj://联系商家
            case com.eltalin.soudian.R.id.tv_kefu://客服电话
                // The shop icon and the kefu label share this branch. With kfType 1 and a loaded
                // service list whose first entry has a phone, that number is dialled; otherwise
                // the shop phone is. ACTION_DIAL opens the dialer with the number filled in and
                // does not place the call.
                if (kfType != null && kfType - 1 == 0 && ValidateUtil.isAbsList(dataBeanList) && ValidateUtil.isNotNull(dataBeanList.get(0).getServiceTel())) {
                    Intent telIntentshop = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dataBeanList.get(0).getServiceTel()));
                    startActivity(telIntentshop);
                } else {
                    Intent telIntentshop = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Orderinfo.getShopPhone()));
                    startActivity(telIntentshop);
                }
                break;
            case com.eltalin.soudian.R.id.img_chatsj:
                // With kfType 1 and a non-empty description, a dialog shows kfDescs. Otherwise the
                // shop chat opens only when the chat preference is "1"; any other value makes the
                // tap do nothing.
                if (kfType != null && kfType - 1 == 0 && ValidateUtil.isNotNull(kfDescs)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(GetTextUtil.getResText(this, R.string.notifyTitle));
                    builder.setMessage(kfDescs);
                    builder.setPositiveButton(GetTextUtil.getResText(this, R.string.OK), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    String hasShopHXChart = SharePreferenceMethodUtils.getHasHXChart();
                    if (ValidateUtil.isNotNull(hasShopHXChart) && hasShopHXChart.equals("1")) {
                        Intent chatIntent = ChatFactory.createDialogChatIntent(UbuyPsOrderDetailsActivity.this, hx_chart_shop, hx_chart_shopName);
                        startActivity(chatIntent);
                        overridePendingTransition(R.anim.slide_in_right, 0);
                    }
                }
                break;
            case com.eltalin.soudian.R.id.img_chatqs:
                // The courier chat depends only on the chat preference. It uses the courier
                // account and name taken from the last rendered order.
                String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
                if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")) {
                    Intent intent = ChatFactory.createDialogChatIntent(UbuyPsOrderDetailsActivity.this, hx_chart_postman, hx_chart_postmanName);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, 0);
                }
                break;
            case com.eltalin.soudian.R.id.img_copyexpressno://复制快递单号
                // Copying is done only when the order has extra info with an express number;
                // otherwise the tap is ignored.
                if (Orderinfo.getOrderInfoExtra() != null && ValidateUtil.isNotNull(Orderinfo.getOrderInfoExtra().getExpressNo())) {
                    ClipData clip01 = ClipData.newPlainText("text", Orderinfo.getOrderInfoExtra().getExpressNo());
                    ClipboardManager clipboard01 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard01.setPrimaryClip(clip01);
                    ToastUtils.showShort(com.eltalin.soudian.R.string.signin_dialog_editor_copy_success);//"复制成功"
                }
                break;
            case com.eltalin.soudian.R.id.eggla_activity_psnomaporderdetails_tv_expressno://物流信息
                // The listener for this view is attached only in initDatas2View's isZiQu 3 branch,
                // after the extra info and express number were found. This branch opens a tracking
                // web page for that number in the app's web view.
                if (ValidateUtil.isNotNull(Orderinfo.getOrderInfoExtra().getExpressNo())) {
                    WebViewUtils.openNetWebView(UbuyPsOrderDetailsActivity.this, "https://www.dhl.de/de/privatkunden.html?piececode=" + Orderinfo.getOrderInfoExtra().getExpressNo(),
                            GetTextUtil.getResText(UbuyPsOrderDetailsActivity.this, com.eltalin.soudian.R.string.Logistics_Information));
                }
                break;

            case com.eltalin.soudian.R.id.ll_status://查看退款、退货原因
            case com.eltalin.soudian.R.id.tv_rebackreaason:
                // Both the status area and the reason label open the refund reason dialog, but
                // only when the order carries a reason.
                if (Orderinfo != null && ValidateUtil.isNotNull(Orderinfo.getReBackReason())) {
                    DialogFactory.showReBackReasonDialog(UbuyPsOrderDetailsActivity.this, Orderinfo.getReBackReason());
                }
                break;
            case com.eltalin.soudian.R.id.tv_alreadyPay://已支付
                // Re-fetches the detail. If the order has left status 1, initDatas2View hides the
                // QR panel and stops the countdown. If it is still pending, the tag is already
                // set, so the user gets an "unpaid" toast.
                getOrderDetail();
                break;
        }
    }

    /**
     * 取消订单
     */
    private void cancel() {
        // Called both from the cancel button and when the countdown reaches 0, with an empty
        // reason and no confirmation. A network failure shows a toast.
        ApiOrderActions.cancelOrder(Orderinfo.getOrderNo(), "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A status of 1 means the cancel succeeded. Any other status shows the server's
                // error text and keeps the screen open.
                CommonRequestResult result = new Gson().fromJson(responseInfo.result, CommonRequestResult.class);
                if (1 == result.getStatus()) {
                    ToastUtil.showToast(UbuyPsOrderDetailsActivity.this, R.string.Abolish_success);//取消成功
                    // 通知其他界面刷新数据
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.ORDER_REFRESH));
                    // Finishing leads to onDestroy, which removes any pending countdown tick.
                    finish();
                } else {
                    ToastUtil.showToast(UbuyPsOrderDetailsActivity.this, result.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(R.string.Network_connection_error);//网络连接错误
            }
        });
    }

    /**
     * 退货
     */
    private void refund() {
        // Any order number containing "P" goes straight to the reason popup (a cancel
        // application). For other orders, the partial-refund screen is opened when the
        // partial-refund preference is "1" and the order has goods; otherwise the reason popup is
        // used.
        if (ValidateUtil.isNotNull(Orderinfo.getOrderNo()) && Orderinfo.getOrderNo().contains("P")) {//平台订单号不显示部分退款
            showClassPopupWindow(Orderinfo.getOrderNo());
        } else {
            if (SharePreferenceMethodUtils.getHasPartialRefund().equals("1") && Orderinfo.getGoods() != null && Orderinfo.getGoods().size() > 0) {
                Intent intent = new Intent(this, RefundActivity.class);
                // The cast compiles for any List. The list object must be Serializable at runtime,
                // or the cast throws a ClassCastException.
                intent.putExtra("goods", (Serializable) Orderinfo.getGoods());
                intent.putExtra("orderNo", Orderinfo.getOrderNo());
                startActivity(intent);
            } else {
                showClassPopupWindow(Orderinfo.getOrderNo());
            }
        }
    }

    /**
     * 显示退款原因选择框
     */
    private void showClassPopupWindow(final String orderNo) {
        // The popup reports the chosen reason. The reason is stored in cancelReason first because
        // tuiKuan reads the field, not a parameter.
        RefundPop view = new RefundPop(this);
        view.show();
        view.setOnPopConfirmListener(new RefundPop.OnConfirmClickListener() {
            @Override
            public void onClick(String reason) {
                cancelReason = reason;
                tuiKuan(orderNo);
            }
        });
    }

    private void tuiKuan(String orderNum) {
        // Sends the cancel application with the stored reason. On status 1 it only hides the
        // refund button and does not reload the order, so the rest of the screen keeps its old
        // state until the next resume or refresh.
        ApiOrderActions.orderCancelApply(orderNum, cancelReason, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonBean.getStatus()) {
                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShort(commonBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(R.string.Network_connection_error);//网络连接错误
            }
        });
    }

    @Override
    public void initData() {
        // Styles the title bar (transparent background, white text and back icon), then reads the
        // order number. With no extras, orderNum stays null and no detail is ever requested.
        setTitleBg(android.R.color.transparent);
        setCurrentTitle(getResources().getString(R.string.Order_Details));
        setTitleTextColor(com.eltalin.soudian.R.color.white);
        setBackIcon(R.drawable.ic_white_back);
        setStatusBarColor(com.mobile.auth.R.color.colorAccent, false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNum = bundle.getString(ORDER_NUM);
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // An empty order number sends no request.
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        ApiOrderActions.getOrderInfo(orderNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The refresh spinner is stopped on both success and failure before anything is
                // parsed.
                stopRefresh();
                LogUtils.eTag("Eggla订单详情", responseInfo.result);
                Gson gson = new Gson();
                orderDetailsbean = gson.fromJson(responseInfo.result, OrderDetailBean.class);
                // Only a status 1 reply with info replaces Orderinfo and redraws the views. Any
                // other reply leaves the previous order and views in place.
                if (1 == orderDetailsbean.getStatus() && orderDetailsbean.getInfo() != null) {
                    Orderinfo = orderDetailsbean.getInfo();
                    // Any exception thrown while rendering is caught and dropped here. Views keep
                    // whatever had been set before the exception.
                    try {
                        initDatas2View(Orderinfo);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopRefresh();
            }
        });
    }

    private void stopRefresh() {
        // Guards against calls before the layout is bound and against turning off a spinner that
        // is not running.
        if (srlRefresh != null && srlRefresh.isRefreshing()) {
            srlRefresh.setRefreshing(false);
        }
    }

    /**
     * 获取订单最新的状态
     */
    private void getOrderStatus() {
        // Reads the order's status history and shows its last entry as the current status with
        // that entry's time. Failures and non-1 statuses leave both labels unchanged.
        ApiOrderActions.getOrderStatus(orderNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("订单状态" + responseInfo.result.toString());
                OrderStatus orderStatus = new Gson().fromJson(responseInfo.result, OrderStatus.class);
                if (1 == orderStatus.getStatus()) {
                    List<OrderStatus.DataBean> lists;
                    lists = orderStatus.getData();
                    if (ValidateUtil.isAbsList(lists)) {
                        // 取最后一条状态
                        String orederstatus = "";
                        String language = SharePreferenceMethodUtils.getSysSameLanguage();
                        if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {//不是中文
                            // The entry at size − 1 is used, so a history of three entries shows
                            // index 2. A non-"cn" language uses the localized name field decoded
                            // by LanguageUtils; otherwise the plain name is used.
                            orederstatus = LanguageUtils.getGsonString(lists.get(lists.size() - 1).getOrderStatusNameLang(), UbuyPsOrderDetailsActivity.this);
                        } else {
                            orederstatus = lists.get(lists.size() - 1).getOrderStatusName();
                        }
                        String updatetime = DateTimeUtils.timeStampYear4DateWithTime(lists.get(lists.size() - 1).getCreateTime());
                        tvOrderstatus.setText(orederstatus);
                        tvOrderstatustime.setText(updatetime);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * 设置数据
     */
    private void initDatas2View(OrderDetailBean.InfoBean Orderinfo) {
        // 待付款扫码模块
        if (Orderinfo != null && Orderinfo.getOrderStatus() != null && Orderinfo.getOrderStatus() - 1 == 0 &&
                ValidateUtil.isNotNull(Orderinfo.getQrCode())) {
            // The QR panel is shown only for status 1 orders that carry a QR code. On the first
            // render the tag is null, so a fixed "30 minutes" text is shown until showPayTime's
            // first tick. On later renders the countdown is already running, so the user gets an
            // "unpaid" toast instead.
            prlQrcodePay.setVisibility(View.VISIBLE);
            if (tvPayTime.getTag() == null) {
                tvPayTime.setText(GetTextUtil.getResText(this, R.string.Payment_of_remaining_time) + "30"
                        + GetTextUtil.getResText(this, R.string.Minutes));
            } else {
                // 等待支付
                ToastUtils.showShort(GetTextUtil.getResText(this, R.string.unpaid));
            }
            // 已支付完成的ui隐藏
            llAlreadPay.setVisibility(View.GONE);
            // 展示二维码
            Glide.with(this).load(Orderinfo.getQrCode()).into(imgPayQrcode);
            // 显示支付剩余时间
            showPayTime();
        } else {
            // Any other order hides the QR panel, shows the paid layout and removes a pending
            // countdown tick. The tag is left as it is.
            prlQrcodePay.setVisibility(View.GONE);
            llAlreadPay.setVisibility(View.VISIBLE);
            myHandler.removeCallbacks(payTimeRunnable);
        }
        String payType = "";
        // Status drives the cancel button and the finish-time row further down.
        int status = Orderinfo.getOrderStatus();
        boolean isJiFenorder = false;
        // Order type 9 marks a points order. For these orders the refund button, delivery-fee row
        // and finish time are hidden later, and the points amount is shown instead of money.
        if (Orderinfo.getOrderType() == 9) {
            isJiFenorder = true;// 积分商城的
        }
        String hasDWT = SharePreferenceMethodUtils.getDrawbackOrNo();
        // The tax-refund section appears only when the order's flag is "1" and the preference is
        // "1". Passport fields that are null keep their earlier text.
        if (!ValidateUtil.isNull(Orderinfo.getIsTaxRefund()) && Orderinfo.getIsTaxRefund().equals("1") && ValidateUtil.isNotNull(hasDWT) && hasDWT.equals("1")) {//是否退税  和 是否开启DWT
            llTuishui.setVisibility(View.VISIBLE);
            //护照号
            if (!ValidateUtil.isNull(Orderinfo.getPassportNo()))
                tvPassportNo.setText(Orderinfo.getPassportNo());
            //签发国家
            if (!ValidateUtil.isNull(Orderinfo.getPassportCountry()))
                tvPassportCountry.setText(Orderinfo.getPassportCountry());
            //姓
            if (!ValidateUtil.isNull(Orderinfo.getPassportLastName()))
                tvPassportLastName.setText(Orderinfo.getPassportLastName());
            //名
            if (!ValidateUtil.isNull(Orderinfo.getPassportFirstName()))
                tvPassportFirstName.setText(Orderinfo.getPassportFirstName());


        } else {
            llTuishui.setVisibility(View.GONE);
        }
        // These two values are refreshed on each render so that later taps see the latest order.
        kfType = Orderinfo.getKfType();
        kfDescs = Orderinfo.getKfDescs();
        if (Orderinfo.getShopSelfPost() != null) {
            // Only 0 and 1 have labels. Other values leave tvFlag's previous text.
            switch (Orderinfo.getShopSelfPost()) {
                case 0:
                    tvFlag.setText(R.string.Platform_distribution);
                    break;
                case 1:
                    tvFlag.setText(R.string.Merchant_shipping);
                    break;
            }
        }
        // Shows the refund reason label only when a reason exists, so the tap handler always has
        // text to show.
        if (Orderinfo != null && ValidateUtil.isNotNull(Orderinfo.getReBackReason())) {//显示退款退货原因
            tvRebackreaason.setVisibility(View.VISIBLE);
        } else {
            tvRebackreaason.setVisibility(View.GONE);
        }
        //是否有快递单号   是否自取订单
        flExpressno.setVisibility(View.GONE);
        // The express row is hidden first and shown again only for isZiQu 3 orders with an express
        // number. That case also overrides the delivery-flag text set above and attaches the
        // tracking and copy listeners.
        if (Orderinfo.getIsZiQu() != null && (Orderinfo.getIsZiQu() - 3 == 0)) {
            tvFlag.setText(GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Featured_ZY_Flag));
            if (Orderinfo.getOrderInfoExtra() != null && ValidateUtil.isNotNull(Orderinfo.getOrderInfoExtra().getExpressNo())) {
                flExpressno.setVisibility(View.VISIBLE);
                egglaActivityPsnomaporderdetailsTvExpressno.setText(Orderinfo.getOrderInfoExtra().getExpressNo());
                egglaActivityPsnomaporderdetailsTvExpressno.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                egglaActivityPsnomaporderdetailsTvExpressno.setOnClickListener(this);
                imgCopyexpressno.setOnClickListener(this);
            }
        }
        // The courier call icon is shown only when the order has a courier phone.
        if (TextUtils.isEmpty(Orderinfo.getPostmanPhone())) {
            egglaItemOrderlistTvLianxiqs.setVisibility(View.GONE);
        } else {
            egglaItemOrderlistTvLianxiqs.setVisibility(View.VISIBLE);
        }
        // The status text is built from order status, isZiQu and isComment together by the list
        // utility.
        egglaActivityZtorderdetailsTvStatus.setText(EgglaGetOrderListUtil.getUbuyStatusText(this, Orderinfo.getOrderStatus(), Orderinfo.getIsZiQu(), Orderinfo.getIsComment()));
        // The cancel button is hidden first and shown again only for status 1. Status 9 shows the
        // finish-time row, and all other statuses hide it. The row can be hidden again below when
        // no finish time exists.
        egglaActivityZtorderdetailsBtCancel.setVisibility(View.GONE);
        if (status == 9) {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.VISIBLE);
        } else if (status == 3 || status == 4) {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        } else if (status == 1) {//未付款显示取消按钮
            egglaActivityZtorderdetailsBtCancel.setVisibility(View.VISIBLE);
        } else {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }
        // Loads the shop image and shows the launcher icon if loading fails.
        Glide.with(this).load(Orderinfo.getShopImageUrl()).error(com.eltalin.soudian.R.mipmap.ic_launcher).into(egglaActivityZtorderdetailsRimgShop);
        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        // For non-"cn" languages the localized shop name is tried first. If it is empty, the plain
        // name is used, and an empty string if that is also missing.
        if (com.common.utils.ValidateUtil.isNotNull(language) && !language.equals("cn")) {//不是中文
            String shopname = LanguageUtils.getGsonString(Orderinfo.getShopNameLang(), UbuyPsOrderDetailsActivity.this);
            if (com.common.utils.ValidateUtil.isNotNull(shopname)) {
                egglaActivityZtorderdetailsTvShopname.setText(shopname);
            } else {
                if (com.common.utils.ValidateUtil.isNotNull(Orderinfo.getShopName())) {
                    egglaActivityZtorderdetailsTvShopname.setText(Orderinfo.getShopName());
                } else {
                    egglaActivityZtorderdetailsTvShopname.setText("");
                }
            }
        } else {
            if (com.common.utils.ValidateUtil.isNotNull(Orderinfo.getShopName())) {
                egglaActivityZtorderdetailsTvShopname.setText(Orderinfo.getShopName());
            } else {
                egglaActivityZtorderdetailsTvShopname.setText("");
            }
        }
        // The goods subtotal adds each item's totalPrice and skips nulls; for example 2.5, null
        // and 3.0 give 5.5. When the order has no goods, the label keeps its previous text.
        if (Orderinfo.getGoods() != null && Orderinfo.getGoods().size() > 0) {
            double gmp = 0;
            for (int i = 0; i < Orderinfo.getGoods().size(); i++) {
                Double totalPrice = Orderinfo.getGoods().get(i).getTotalPrice();
                if (totalPrice != null) {
                    gmp += totalPrice;
                }
            }
            String gmpText = NumberFormatUtil.getDoublePointNum(gmp, false);
            tvGoodsmoney.setText(sysCommon.getMoneyFlag(UbuyPsOrderDetailsActivity.this) + gmpText);
        }
        if (Orderinfo.getCanJuCount() != null) {
            tvCjcount.setText(Orderinfo.getCanJuCount() + "");
        } else {
            tvCjcount.setText("0");
        }
        // When the delivery tax is positive, the fee is shown followed by the rate label and the
        // tax amount in parentheses. Otherwise only the fee is shown.
        if (Orderinfo.getDeliveryTaxMoney2() != null && Orderinfo.getDeliveryTaxMoney2() > 0) {
            egglaActivityPsnomaporderdetailsTvPsmoney.setText(sysCommon.getMoneyFlag(mContext)
                    + NumberFormatUtil.getDoublePointNum(Orderinfo.getDeliveryPrice(), false) +
                    "(" + GetTextUtil.getResText(this, com.eltalin.soudian.R.string.Order_Rate) + sysCommon.getMoneyFlag(this) + NumberFormatUtil.getDoublePointNum(Orderinfo.getDeliveryTaxMoney2(), true) + ")");
        } else {
            egglaActivityPsnomaporderdetailsTvPsmoney.setText(sysCommon.getMoneyFlag(mContext) + NumberFormatUtil.getDoublePointNum(Orderinfo.getDeliveryPrice(), false));
        }
        //红包游戏
        if (Orderinfo.getGameAward() != null && Orderinfo.getGameAward().size() > 0) {
            // Each award is routed by game type. Type 1 fills the full-reduction row, type 2 the
            // gift row with the award name, and types 11–14 the red-packet row. A later award of
            // the same type overwrites the earlier text. These rows are only ever made visible
            // here, never hidden.
            for (OrderDetailBean.InfoBean.GameAwardBean gameInfo : Orderinfo.getGameAward()) {
                //满减
                switch (gameInfo.getGameType()) {
                    case 1:
                        egglaActivityZtorderdetailsLayoutMj.setVisibility(View.VISIBLE);
                        egglaActivityZtorderdetailsTvCutmoney.setText(sysCommon.getMoneyFlag(mContext) + gameInfo.getAward());
                        break;
                    //送礼物
                    case 2:
                        egglaActivityPsnomaporderdetailsLayoutMz.setVisibility(View.VISIBLE);
                        egglaActivityPsnomaporderdetailsTvZeng.setText(gameInfo.getName());
                        break;
                    //红包雨
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        egglaActivityZtorderdetailsLayoutRedpack.setVisibility(View.VISIBLE);
                        egglaActivityZtorderdetailsTvRedpack.setText(sysCommon.getMoneyFlag(mContext) + gameInfo.getAward());
                        break;
                }
            }
        }
        // This may start a request. The goods list and refund totals are drawn when it completes,
        // while the rest of this method runs straight away.
        paseGoodsList(Orderinfo);


        egglaActivityZtorderdetailsTvOrdernum.setText(Orderinfo.getOrderNo());//订单号
        // The note row is hidden when the order has no note.
        if (ValidateUtil.isNull(Orderinfo.getNote())) {
            flNote.setVisibility(View.GONE);
        } else {
            tvOrderNote.setText(Orderinfo.getNote());
            flNote.setVisibility(View.VISIBLE);
        }
        // Maps the payment code to a label. Unknown codes fall to default and leave the previous
        // text.
        if (!TextUtils.isEmpty(Orderinfo.getPayType())) {
            payType = Orderinfo.getPayType();
            switch (payType) {
                case "alipay"://支付宝
                    egglaActivityZtorderdetailsTvPaytype.setText(R.string.Alipay);
                    break;
                case "wx"://微信
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.Wechat);
                    break;
                case "wx_gzh"://微信公众号支付方式
                    egglaActivityZtorderdetailsTvPaytype.setText("微信公众号");
                    break;
                case "wx_xcx"://微信小程序支付方式
                    egglaActivityZtorderdetailsTvPaytype.setText("微信小程序");
                    break;
                case "arrive"://货到付款
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.Cash_on_delivery);
                    break;
                case "wallet"://我的钱包
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.eggla_mine_ye);
                    break;
                case "bankCard"://银行卡支付方式
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.Bank_card);
                    break;
                case "credit"://信用卡支付
                // Both card-type codes show the same credit-card label.
                case "transit"://Transit支付
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.credit_card);
                    break;
                case "stripe"://stripe
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.Stripe);
                    break;
                case "paypal"://PayPal
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.pay_pal);
                    break;
                case "paypal_qr":
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.PayQrCode);
                    break;
                case "cash":
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.PayTypeCash);
                    break;
                case "pos":
                    egglaActivityZtorderdetailsTvPaytype.setText(com.eltalin.soudian.R.string.PayTypePos);
                    break;
                case "wx_pub_qr"://微信支付收款二维码
                    egglaActivityZtorderdetailsTvPaytype.setText("微信支付收款二维码");
                    break;
                case "alipay_qr"://支付宝支付收款二维码
                    egglaActivityZtorderdetailsTvPaytype.setText("支付宝收款二维码");
                    break;
                case "sofort":
                    egglaActivityZtorderdetailsTvPaytype.setText("Sofort");
                    break;
                default:
                    break;
            }
        } else {
            // With no payment code, points orders show the points label and all other orders show
            // "unpaid".
            if (isJiFenorder) {
                egglaActivityZtorderdetailsTvPaytype.setText(R.string.integral);
            } else {
                egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(R.string.unpaid));
            }
        }

        egglaActivityZtorderdetailsTvOrdertime.setText(DateTimeUtils.timeStampYear4DateWithTime(Orderinfo.getCreateTime()));
        if (ValidateUtil.isNotNull(Orderinfo.getAddress())) {
            // Removes every "null" substring from the server-built address, so "null 5 Main St"
            // becomes " 5 Main St".
            String s = Orderinfo.getAddress().replace("null", "");
            egglaItemOrderlistTvZtAddress.setText(s);
        }
        egglaItemOrderlistTvPsUserphone.setText(Orderinfo.getTelephone());
        egglaItemOrderlistTvPsUsrename.setText(Orderinfo.getBuyer());
        // The courier finish time is preferred, then the shop finish time. With neither, the
        // finish row is hidden.
        if (Orderinfo.getPostmanFinishTime() != null) {
            egglaActivityZtorderdetailsTvFinshtime.setText(DateTimeUtils.timeStampYear4DateWithTime(Orderinfo.getPostmanFinishTime()));
        } else if (Orderinfo.getShopFinishTime() != null) {//订单完成时间。（配送完成或者商家接单完成时间，两者取其一，根据配送方式判断）
            egglaActivityZtorderdetailsTvFinshtime.setText(DateTimeUtils.timeStampYear4DateWithTime(Orderinfo.getShopFinishTime()));
        } else {
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility((View.GONE));
        }


        // The refund button first needs isRefundApply 0 or 3 (no open full refund). It is then
        // hidden for the listed statuses or while a partial cancel is in progress (any value other
        // than 0 and 3), and shown otherwise.
        if (Orderinfo.getIsRefundApply() == 0 || Orderinfo.getIsRefundApply() == 3) {
            if ((Orderinfo.getOrderStatus() == 1) || (Orderinfo.getOrderStatus() == 3) || (Orderinfo.getOrderStatus() == 4)
                    || (Orderinfo.getOrderStatus() == 6) || (Orderinfo.getOrderStatus() == 7)
                    || (Orderinfo.getOrderStatus() == 8) || (Orderinfo.getOrderStatus() == 9) || (Orderinfo.getOrderStatus() == 13)
                    || (Orderinfo.getOrderStatus() == 51) || (Orderinfo.getOrderStatus() == 61) || (Orderinfo.getOrderStatus() == 21)
                    || (Orderinfo.getOrderStatus() == 41) || (Orderinfo.getOrderStatus() == 19)
                    || (Orderinfo.getIsPartCancelApply() != 0 && Orderinfo.getIsPartCancelApply() != 3)) {
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            } else {
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.VISIBLE);
            }
        } else {
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }

        // Status 51 with isZiQu 3 is in the hidden list above, but here it can be shown again. The
        // preference "0" keeps it hidden. Otherwise it is shown when there is no open refund (0 or
        // 3) and the partial-cancel state is 0, 3 or 5.
        if (Orderinfo.getOrderStatus() - 51 == 0 && Orderinfo.getIsZiQu() != null && (Orderinfo.getIsZiQu() - 3 == 0)) {//自取订单是否呈交给用户之后才能退款 1允许请求退款 0不允许请求退款
            String hasSelfOrder = SharePreferenceMethodUtils.getIsZyOrderCanRefundBeforeUserConfirm();
            if (com.common.utils.ValidateUtil.isNotNull(hasSelfOrder) && hasSelfOrder.equals("0")) {
                egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            } else {
                if (Orderinfo.getIsRefundApply() == 0 || Orderinfo.getIsRefundApply() == 3) {
                    if (Orderinfo.getIsPartCancelApply() == 0 || Orderinfo.getIsPartCancelApply() == 3 || Orderinfo.getIsPartCancelApply() == 5) {
                        egglaActivityZtorderdetailsBtRefund.setVisibility(View.VISIBLE);
                    }
                }
            }


        }

        // Completed orders (status 9) with no open refund or partial cancel can show the refund
        // button while still inside the settlement cycle. The reference time is the first positive
        // value among user finish, courier finish, shop finish, pay and create time. This block
        // can only show the button, never hide it.
        if ((Orderinfo.getIsRefundApply() == 0 || Orderinfo.getIsRefundApply() == 3)
                && ((Orderinfo.getIsPartCancelApply() == 0) || (Orderinfo.getIsPartCancelApply() == 3))
                && Orderinfo.getSettlementCycle() != null && Orderinfo.getOrderStatus() == 9) {
            Long time = null;
            if (Orderinfo.getUserFinishTime() != null && Orderinfo.getUserFinishTime() > 0) {
                time = Orderinfo.getUserFinishTime();
            } else if (Orderinfo.getPostmanFinishTime() != null && Orderinfo.getPostmanFinishTime() > 0) {
                time = Orderinfo.getPostmanFinishTime();
            } else if (Orderinfo.getShopFinishTime() != null && Orderinfo.getShopFinishTime() > 0) {
                time = Orderinfo.getShopFinishTime();
            } else if (Orderinfo.getPayTime() != null && Orderinfo.getPayTime() > 0) {
                time = Orderinfo.getPayTime();
            } else if ((Orderinfo.getCreateTime() != null && Orderinfo.getCreateTime() > 0)) {
                time = Orderinfo.getCreateTime();
            }
            long nowTime = System.currentTimeMillis();
            if (time != null) {
                // 已过去的天数
                double fffr = (nowTime - time) / (1000 * 60 * 60 * 24);
                if (Orderinfo.getSettlementCycle() > fffr) {
                    egglaActivityZtorderdetailsBtRefund.setVisibility(View.VISIBLE);
                }
            }
        }

        // The kefu label is shown while the partial-cancel state is 1, 2 or 3.
        if (Orderinfo.getIsPartCancelApply() != null && (Orderinfo.getIsPartCancelApply() - 1 == 0 || Orderinfo.getIsPartCancelApply() - 2 == 0 || Orderinfo.getIsPartCancelApply() - 3 == 0)) {
            tv_kefu.setVisibility(View.VISIBLE);
        } else {
            tv_kefu.setVisibility(View.GONE);
        }

        // Runs after every rule above, so a points order hides the refund button whatever they
        // decided.
        if (isJiFenorder) {//积分单隐藏退款、配送费和完成时间
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
            flPsmoney.setVisibility(View.GONE);
            egglaActivityZtorderdetailsLayoutFinshtime.setVisibility(View.GONE);
        }
        // Free-goods orders override the payment label and hide the refund button, again after the
        // earlier rules.
        if (Orderinfo.getIsFreeGoodOrder() != null && Orderinfo.getIsFreeGoodOrder() - 1 == 0) {
            egglaActivityZtorderdetailsTvPaytype.setText(getResources().getString(com.eltalin.soudian.R.string.Free_order));
            egglaActivityZtorderdetailsBtRefund.setVisibility(View.GONE);
        }

        String usernameAndphone = "";
        // The courier username is preferred over the phone for the display name. With neither, the
        // courier block is hidden.
        if (ValidateUtil.isNotNull(Orderinfo.getPostManUsername())) {
            usernameAndphone = Orderinfo.getPostManUsername();
        } else if (ValidateUtil.isNotNull(Orderinfo.getPostmanPhone())) {
            usernameAndphone = Orderinfo.getPostmanPhone();
        }
        if (ValidateUtil.isNull(usernameAndphone)) {//骑手信息
            llPostmaninfo.setVisibility(View.GONE);
        } else {
            llPostmaninfo.setVisibility(View.VISIBLE);
            tvPostmanname.setText(usernameAndphone);
            Glide.with(this).load(Orderinfo.getPostmanImageUrl()).error(com.eltalin.soudian.R.mipmap.ic_launcher).into(rimgPostman);
        }

        // isZiQu 3 orders never show the courier block, even when courier data exists.
        if (Orderinfo.getIsZiQu() != null && (Orderinfo.getIsZiQu() - 3 == 0)) {
            llPostmaninfo.setVisibility(View.GONE);
        }
        if (Orderinfo.getHxAccountInfoVO() != null) {
            hx_chart_shop = Orderinfo.getHxAccountInfoVO().getShopUsername();
            hx_chart_shopName = Orderinfo.getHxAccountInfoVO().getShopName();
            hx_chart_postman = Orderinfo.getHxAccountInfoVO().getPostmanUsername();
            hx_chart_postmanName = Orderinfo.getHxAccountInfoVO().getPostmanName();
        }
        // The packet price falls back to a literal "0.00" after the currency sign when missing.
        if (Orderinfo.getPacketPrice() != null) {
            egglaActivityPsnomaporderdetailsTvDbmoney.setText(sysCommon.getMoneyFlag(this) + NumberFormatUtil.getDoublePointNum(Orderinfo.getPacketPrice(), true));
        } else {
            egglaActivityPsnomaporderdetailsTvDbmoney.setText(sysCommon.getMoneyFlag(this) + "0.00");
        }

    }

    private void paseGoodsList(final OrderDetailBean.InfoBean Orderinfo) {
        // Refund goods are fetched only when the partial-cancel state is 1. In every path,
        // success, failure or no request, afterPaseGoods is called so the goods are drawn once.
        if (Orderinfo.getIsPartCancelApply() != null && (Orderinfo.getIsPartCancelApply() - 1 == 0)) {

            ApiOrderActions.getParCancleGoods(Orderinfo.getOrderNo(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("退款的商品", responseInfo.result);
                    PartBackGoodsListBean partBackGoodsListBean = new Gson().fromJson(responseInfo.result, PartBackGoodsListBean.class);
                    // Only a status 1 reply with data is merged, and only the first data entry is
                    // used.
                    if (partBackGoodsListBean != null && partBackGoodsListBean.getStatus() != null &&
                            partBackGoodsListBean.getStatus() - 1 == 0 && ValidateUtil.isAbsList(partBackGoodsListBean.getData())) {
                        // Split orders are matched at two levels: the sub-order whose shop id
                        // equals the refund entry's shop id, then goods ids within that sub-order.
                        if (Orderinfo.getIsPartCancelApply() != null && (Orderinfo.getIsPartCancelApply() - 1 == 0)
                                && ValidateUtil.isAbsList(Orderinfo.getOrderInfoList())) {//分单商品
                            PartBackGoodsListBean.DataBean dataBean = partBackGoodsListBean.getData().get(0);
                            if (dataBean != null && ValidateUtil.isAbsList(dataBean.getCancelGoodsList()) &&
                                    dataBean.getShopId() != null && dataBean.getBackTotalCount() != null && dataBean.getBackTotalCount() > 0) {//退货商品列表
                                for (OrderDetailBean.InfoBean.OrderInfoListBean shopInfo : Orderinfo.getOrderInfoList()) {//订单商品
                                    if (shopInfo != null && shopInfo.getShopId() != null && shopInfo.getShopId() - dataBean.getShopId() == 0) {
                                        for (PartBackGoodsListBean.DataBean.CancelGoodsListBean partBackGoodsInfo : dataBean.getCancelGoodsList()) {//退货商品列表
                                            if (partBackGoodsInfo.getBackTotalCount() != null && partBackGoodsInfo.getBackTotalCount() > 0) {
                                                for (OrderDetailBean.InfoBean.GoodsBean orderGoodsInfo : shopInfo.getGoods()) {
                                                    if (partBackGoodsInfo.getGoodsId() != null && orderGoodsInfo.getGoodsId() != null
                                                            && partBackGoodsInfo.getGoodsId() - orderGoodsInfo.getGoodsId() == 0) {//相同商品
                                                        // Writes the refunded count and apply state into the
                                                        // order's own goods objects. calcTotalBackMoney and
                                                        // the list adapters read these values afterwards.
                                                        orderGoodsInfo.setBackTotalCount(partBackGoodsInfo.getBackTotalCount());
                                                        orderGoodsInfo.setIsPartCancelApply(partBackGoodsInfo.getIsBackApply());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (Orderinfo.getIsPartCancelApply() != null && (Orderinfo.getIsPartCancelApply() - 1 == 0)
                                && ValidateUtil.isAbsList(Orderinfo.getGoods())) {//非分单商品
                            PartBackGoodsListBean.DataBean dataBean = partBackGoodsListBean.getData().get(0);
                            if (dataBean != null && ValidateUtil.isAbsList(dataBean.getCancelGoodsList()) &&
                                    dataBean.getBackTotalCount() != null && dataBean.getBackTotalCount() > 0) {//退货商品列表
                                for (PartBackGoodsListBean.DataBean.CancelGoodsListBean partBackGoodsInfo : dataBean.getCancelGoodsList()) {
                                    if (partBackGoodsInfo.getBackTotalCount() != null && partBackGoodsInfo.getBackTotalCount() > 0) {
                                        for (OrderDetailBean.InfoBean.GoodsBean orderGoodsInfo : Orderinfo.getGoods()) {
                                            if (partBackGoodsInfo.getShopId() != null && orderGoodsInfo.getShopId() != null
                                                    && partBackGoodsInfo.getShopId() - orderGoodsInfo.getShopId() == 0
                                                    && partBackGoodsInfo.getGoodsId() != null && orderGoodsInfo.getGoodsId() != null
                                                    && partBackGoodsInfo.getGoodsId() - orderGoodsInfo.getGoodsId() == 0) {//相同商品
                                                orderGoodsInfo.setBackTotalCount(partBackGoodsInfo.getBackTotalCount());
                                                orderGoodsInfo.setIsPartCancelApply(partBackGoodsInfo.getIsBackApply());
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                    // Drawing happens after the merge, whether or not the reply had usable data.
                    afterPaseGoods(Orderinfo);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    afterPaseGoods(Orderinfo);
                }
            });
        } else {
            afterPaseGoods(Orderinfo);
        }
    }

    /**
     * Draws the goods and totals from the possibly merged goods. It recomputes the points-order
     * flag because it runs separately from initDatas2View.
     */
    private void afterPaseGoods(OrderDetailBean.InfoBean Orderinfo) {
        boolean isJiFenorder = false;
        if (Orderinfo.getOrderType() == 9) {
            isJiFenorder = true;// 积分商城的
        }

        //是否有分单商品列表
        if (ValidateUtil.isAbsList(Orderinfo.getOrderInfoList())) {
            egglaActivityZtorderdetailsElv.setVisibility(View.GONE);
            elGoodslist.setVisibility(View.VISIBLE);
            // A new adapter is built on every render, and every group is expanded so all shops'
            // goods show without tapping.
            UbuyOrderGoodsExpandListViewAdapter goodsExpandListViewAdapter = new UbuyOrderGoodsExpandListViewAdapter(this, Orderinfo.getOrderInfoList(), true);
            elGoodslist.setAdapter(goodsExpandListViewAdapter);
            if (goodsExpandListViewAdapter.getGroupCount() > 0) {
                for (int i = 0; i < goodsExpandListViewAdapter.getGroupCount(); i++) {
                    // 打开所有分组
                    elGoodslist.expandGroup(i);
                }
            }
        } else {
            egglaActivityZtorderdetailsElv.setVisibility(View.VISIBLE);
            elGoodslist.setVisibility(View.GONE);
            if (isJiFenorder) {//是否积分商品
                egglaActivityZtorderdetailsElv.setGoodsList(Orderinfo.getGoods(), true);
            } else {
                egglaActivityZtorderdetailsElv.setGoodsList(Orderinfo.getGoods());
            }
        }

        // 总价
        if (isJiFenorder) {//是否积分商品
            // Points orders show the integral amount as a plain number with no currency sign.
            egglaActivityZtorderdetailsTvBottomTotalprice.setText("" + Orderinfo.getIntegral());
            tvPaymoney.setText("" + Orderinfo.getIntegral());
        } else {
            // Money orders show the currency sign followed by the server's total as it is, without
            // going through NumberFormatUtil.
            egglaActivityZtorderdetailsTvBottomTotalprice.setText
                    (sysCommon.getMoneyFlag(mContext) + Orderinfo.getTotalPrice());
            tvPaymoney.setText(sysCommon.getMoneyFlag(mContext) + Orderinfo.getTotalPrice());
        }
        //判断是否有分单商品退款  显示退款金额
        calcTotalBackMoney(Orderinfo.getOrderInfoList(), Orderinfo.getGoods());

        if (Orderinfo.getTotalRefundGoodsMoney() != null && Orderinfo.getTotalRefundGoodsMoney() > 0) {
            egglaActivityZtorderdetailsLayoutBackmoney.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsTvBackmoney.setText("-" + sysCommon.getMoneyFlag(UbuyPsOrderDetailsActivity.this) + NumberFormatUtil.getDoublePointNum(Orderinfo.getTotalRefundGoodsMoney(), true));
        }
        // The actual refunded amount row is shown only when it is positive; nothing here hides it.
        if (Orderinfo.getTotalRefundAmount() != null && Orderinfo.getTotalRefundAmount() > 0) {
            egglaActivityZtorderdetailsLayoutRealbackmoney.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsTvRealbackmoney.setText("-" + sysCommon.getMoneyFlag(UbuyPsOrderDetailsActivity.this) + NumberFormatUtil.getDoublePointNum(Orderinfo.getTotalRefundAmount(), true));
        }
    }

    private void callKefu() {
        final String number;
        if (ValidateUtil.isAbsList(dataBeanList) && ValidateUtil.isNotNull(dataBeanList.get(0).getServiceTel())) {
            number = dataBeanList.get(0).getServiceTel();
        } else {
            number = "0000";
        }
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(com.eltalin.soudian.R.layout.item_dialog_mine);

        final TextView tv_dial_phone = (TextView) dialog.findViewById(com.eltalin.soudian.R.id.tv_dial_phone);
        tv_dial_phone.setText(number);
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

    private void getServicePhone() {
        // Loads the service phone list used by the shop-contact and kefu taps. A parse error, a
        // non-1 status or a failure leaves the old list in place. No view is updated, so a tap
        // made before the reply uses the earlier list.
        ApiMineActions.getServiceTel(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                AboutAsBean commonBean;
                try {
                    commonBean = new Gson().fromJson(responseInfo.result, AboutAsBean.class);
                } catch (Exception e) {
                    return;
                }
                // 1 − status == 0 is true exactly when status is 1.
                if (commonBean != null && 1 - commonBean.getStatus() == 0) {
                    dataBeanList = commonBean.getData();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 计算分单商品或者商品的退款总额
     */
    private void calcTotalBackMoney(List<OrderDetailBean.InfoBean.OrderInfoListBean> orderInfoList, List<OrderDetailBean.InfoBean.GoodsBean> goodsList) {
        // Sub-order goods take priority over the flat list. Each item with a positive refunded
        // count adds count × goods price; for example 2 × 4.5 + 1 × 3.0 = 12.0 shows "−" and the
        // amount. A zero total hides the row.
        double backMoney = 0;
        if (ValidateUtil.isAbsList(orderInfoList)) {
            for (OrderDetailBean.InfoBean.OrderInfoListBean shop : orderInfoList) {
                if (shop != null && ValidateUtil.isAbsList(shop.getGoods())) {
                    for (OrderDetailBean.InfoBean.GoodsBean goods : shop.getGoods()) {
                        if (goods.getBackTotalCount() != null && goods.getBackTotalCount() > 0) {
                            backMoney += (goods.getBackTotalCount() * goods.getGoodsPrice());
                        }
                    }
                }
            }
        } else if (ValidateUtil.isAbsList(goodsList)) {
            for (OrderDetailBean.InfoBean.GoodsBean goods : goodsList) {
                if (goods.getBackTotalCount() != null && goods.getBackTotalCount() > 0) {
                    backMoney += (goods.getBackTotalCount() * goods.getGoodsPrice());
                }
            }
        }

        if (backMoney > 0.00) {
            egglaActivityZtorderdetailsLayoutBackmoney.setVisibility(View.VISIBLE);
            egglaActivityZtorderdetailsTvBackmoney.setText("-" + sysCommon.getMoneyFlag(UbuyPsOrderDetailsActivity.this) + NumberFormatUtil.getDoublePointNum(backMoney, true));
        } else {
            egglaActivityZtorderdetailsLayoutBackmoney.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending countdown tick so it cannot fire, and cancel the order, after the
        // screen is gone.
        myHandler.removeCallbacks(payTimeRunnable);
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return to the screen, for example after the refund
        // screen or the dialer. The three requests are independent, and their replies may arrive
        // in any order.
        super.onResume();
        getServicePhone();
        getOrderDetail();
        getOrderStatus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initListener dereferences the bound view fields, so the views must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        initListener();
    }

    @Override
    public void onRefresh() {
        getServicePhone();
        getOrderDetail();
        getOrderStatus();
    }

}
