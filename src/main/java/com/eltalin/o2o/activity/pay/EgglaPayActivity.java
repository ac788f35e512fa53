/*
 * Runs the checkout screen for one order. It reads the order number, amounts, creation time and
 * origin from the launching Intent, shows a countdown, and asks the server which payment channels
 * to offer. Tapping a channel row or checkbox records a channelType string and unchecks the other
 * choices; the buy button reports that type through bindPayType and then dispatches to a
 * per-channel request. Alipay and WeChat need a server-signed order (or go through the CPaySDK
 * when wxAliUseTri is "9"), and their results come back through mHandler, onEventMainThread or the
 * SDK callback before getOrderPayCallBack confirms with the server. The wallet, daofu, card,
 * PayPal, apac and Stripe paths call their own endpoints, and most success paths clear the saved
 * cart, post EventBus events and finish.
 */
package com.eltalin.o2o.activity.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.QRCode.QRCodeActivity;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiMain;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.api.CommonRequestResult;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.PayConfigBean;
import com.eltalin.baidushenghuo.bean.ShopBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.zhifubao.AuthResult;
import com.eltalin.baidushenghuo.zhifubao.PayResult;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.order.TransitAdapter;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.PayPalCallBackBean;
import com.eltalin.o2o.bean.StripeInfoBean;
import com.eltalin.o2o.bean.TransitListBean;
import com.eltalin.o2o.data.TRANSIT_TYPE;
import com.eltalin.o2o.utils.AdJustHelper;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.ShowRedPacket;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONObject;

import sdk.CPayMode;
import sdk.CPaySDK;
import sdk.interfaces.OrderResponse;
import sdk.models.CPayOrder;
import sdk.models.CPayOrderResult;

/**
 * 支付
 */

public class EgglaPayActivity extends EgglaBaseActivity implements View.OnClickListener {
    private static final String TAG = "EgglaPayActivity";

    /**
     * Values of the "activity" Intent extra and of sysPayType that change behaviour. The recharge
     * origin hides the wallet and pay-at-store rows and sends success to the TIXIAN event. The
     * xinxifabu value is compared with sysPayType, not with the origin, to pick the info-posting
     * wallet, sign and callback endpoints.
     */
    public class S_ACTIVITY_CODE {
        /**
         * 充值
         */
        public static final String S_ACTIVITY_CODE_RECHARGE = "recharge";
        /**
         * 信息发布支付
         */
        public static final String S_ACTIVITY_CODE_XXFB = "xinxifabu";
    }

    /**
     * Keys of the Intent extras read in initView, initData, getPayConfig and the success paths.
     * The money and totalprice values are parsed with Double.valueOf in initData, and createTime
     * is parsed as a long and compared in milliseconds against the current timestamp in initYXM.
     */
    public class EXTRA_CODE {
        /**
         * 从哪个页面来的标记
         */
        public static final String S_ACTIVITY = "activity";

        /**
         * 团购
         */
        public static final String S_GROUP = "group";

        /**
         * 支付单号
         */
        public static final String S_ORDER_NO = "orderNo";

        /**
         * 创建时间
         */
        public static final String S_CREATE_TIME = "createTime";

        /**
         * 原价金额
         */
        public static final String S_TOTAL_PRICE = "totalprice";

        /**
         * 支付金额
         */
        public static final String S_MONEY = "money";

        /**
         * 系统支付二级分类标记
         */
        public static final String S_SYS_PAY_TYPE = "sysPayType";


        /**
         * Optional screen title. When it is empty, initView and initData each fall back to a
         * string resource.
         */
        public static final String S_TITLE = "title";
    }

    /**
     * Created in initView. getPayConfig stores the WeChat app id and secret in it, and the wx
     * branch of getPaymentOdersign stores the value "pay" under the order number as key.
     */
    private SharePreferenceUtils sharePreferenceUtils;


    private RelativeLayout layoutHead;
    /**
     * Rows that getPayConfig shows or hides from the server config. onClick treats a tap on a row
     * like a tap on its checkbox, except the PayPal row, which toggles.
     */
    private LinearLayout ll_alipay, ll_weixin, ll_balance, ll_payPal, ll_apac, llStripe;

    private TextView egglaActivityPayTvPricesbig;
    private TextView egglaActivityPayTvPricesmall;
    /**
     * The checkboxes mirror channelType. Each selection branch in onClick checks one box and
     * unchecks the rest, so at most one reads as chosen at any time.
     */
    private CheckBox tv_alipay;
    private CheckBox tv_weixin;
    private CheckBox tv_apac, tvStripe;

    private TextView egglaActivityPayTvTime;
    private TextView egglaActivityPayTvOrderno;
    /**
     * Wallet toggle. onClick lets it stay on only when the loaded balance covers the amount in the
     * big price label.
     */
    private Switch egglaActivityPaySwUsebalance;
    private TextView egglaActivityPayTvCanusebalance;
    private TextView egglaActivityPayTvPriceflag;
    private TextView btn_ok;
    private CheckBox tv_payPal;
    /**
     * Routing flag read from preferences in initData. A value of "9" sends Alipay and WeChat
     * through the CPaySDK. The sign callback rereads the preference on its own to decide whether a
     * value of "7" opens the signed Alipay string as a web page.
     */
    private String wxAliUseTri;

    private List<GoodsBean.DataBean.GoodsListBean> goodsListBeen = new ArrayList<>();
    private List<ShopBean> shopBeen = new ArrayList<>();
    /**
     * These start as empty strings, but initData overwrites them with getStringExtra results,
     * which are null when an extra is absent. Checks on them therefore use TextUtils.isEmpty or
     * ValidateUtil rather than equals.
     */
    private String orderNo = "";
    private String createTime = "";
    /**
     * Never assigned in this class after its initial value, so the pay callback request sends it
     * as an empty string.
     */
    private String tradeNo = "";
    private String totalprice = "";
    private String money = "";
    /**
     * 系统支付二级分类，主要是信息支付
     */
    private String sysPayType = "";

    /**
     * The chosen payment type, and the single value the buy button dispatches on. It starts as
     * "alipay" to match the checked Alipay box. It becomes empty when the config hides Alipay or
     * the PayPal row is toggled off, and an empty value stops the buy button with a toast.
     */
    private String channelType = "alipay";
    /**
     * Raw body of the sign response. payV2 passes it to the Alipay SDK as the order string, and
     * weixinpay parses it as JSON.
     */
    private String orderInfo = "";
    /**
     * Read from wxConfig in initData. It is used both to create api and to register the app just
     * before each WeChat request.
     */
    private String wxAppId = "";
    /**
     * Stays true in this class, so the WeChat row's visibility in getPayConfig follows only the
     * server flag.
     */
    private boolean isWx = true;

    /**
     * Main-thread handler for the countdown ticks and for the 2-second delayed pay callbacks.
     * onDestroy removes the countdown runnable from it.
     */
    private Handler myHandler = new Handler();
    /**
     * Kept in a field so onDestroy can remove it from myHandler.
     */
    private Runnable countDownRunnable;
    protected double integralMoney = 0;
    private long integral = 0;
    private String moneyFlag = "";
    /**
     * Cart rows passed in the "shopcar" extra. It stays null when the extra is absent or is not an
     * ArrayList, because the cast failure is caught in initData.
     */
    private List<ShopCarBean> shopCarList;

    /**
     * Wallet balance from initBalance. It is 0 until that request succeeds, so turning on the
     * wallet switch before then is refused for any positive amount.
     */
    private double mTotalMoney = 0;
    /**
     * 信用卡支付、到店付
     */
    private LinearLayout ll_transit, ll_arrive;

    private CheckBox tv_transit, tv_arrive;

    /**
     * The saved-card list. Its visibility follows tv_transit's checked state through the listener
     * set in initView.
     */
    private RecyclerView rv_transitlist;

    /**
     * Built lazily by getTransitList or initTransitAdapter, whichever runs first. Once it exists,
     * later loads only swap its data.
     */
    private TransitAdapter transitAdapter;

    private int selectTransitId = -1;// 选中的信用卡id
    /**
     * transit() reads the card number, CVV and expiry from this bean. It is set from a tap, from
     * the default or hand-picked card on each list load, and cleared when that card is deleted.
     * While it is null, the card payment stops with a toast.
     */
    private TransitListBean.DataBean selectTransitDataBean;// 选中的信用卡信息

    /***
     * cc支付配置，wxAliUseTri 为 9 时使用
     */
    private String ccCurrency = "";
    /**
     * Copied from the pay config only when wxAliUseTri is "9". ccToken starts the CPaySDK in
     * getPayConfig and is set on the SDK again before each order. ccCurrency and ccNotifyUrl go
     * into the CPayOrder.
     */
    private String ccLive = "";
    private String ccNotifyUrl = "";
    private String ccToken = "";
    private String ccUseRate = "";


    /**
     * Chooses the endpoint inside payTransit, and whether checkCreditPay must confirm success.
     * getPayConfig sets TTSX first and LION second, so LION wins when both card flags are 1.
     */
    private TRANSIT_TYPE transitType = TRANSIT_TYPE.TTSX;


    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_pay;
    }

    /**
     * Binds views and listeners. onClick is registered on each row and on its checkbox, so a tap
     * on either selects the channel. For the recharge origin the wallet row is hidden here, and
     * getPayConfig never makes it visible for that origin, so it stays hidden.
     */
    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        layoutHead = (RelativeLayout) findViewById(R.id.layout_head);
        egglaActivityPayTvPricesbig = (TextView) findViewById(R.id.eggla_activity_pay_tv_pricesbig);
        egglaActivityPayTvPricesmall = (TextView) findViewById(R.id.eggla_activity_pay_tv_pricesmall);
        egglaActivityPayTvTime = (TextView) findViewById(R.id.eggla_activity_pay_tv_time);

        egglaActivityPayTvOrderno = (TextView) findViewById(R.id.eggla_activity_pay_tv_orderno);
        egglaActivityPaySwUsebalance = (Switch) findViewById(R.id.eggla_activity_pay_sw_usebalance);
        egglaActivityPayTvCanusebalance = (TextView) findViewById(R.id.eggla_activity_pay_tv_canusebalance);
        egglaActivityPayTvPriceflag = (TextView) findViewById(R.id.eggla_activity_pay_tv_priceflag);

        tv_alipay = (CheckBox) findViewById(R.id.tv_alipay);
        tv_weixin = (CheckBox) findViewById(R.id.tv_weixin);
        tv_payPal = (CheckBox) findViewById(R.id.tv_payPal);

        ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_payPal = (LinearLayout) findViewById(R.id.ll_payPal);
        ll_transit = (LinearLayout) findViewById(R.id.ll_transit);

        btn_ok = (TextView) findViewById(R.id.eggla_activity_goodsdetails_bt_buy);
        ll_balance = (LinearLayout) findViewById(R.id.ll_balance);
        ll_apac = (LinearLayout) findViewById(R.id.ll_apac);
        tv_apac = findViewById(R.id.tv_apac);
        llStripe = findViewById(R.id.ll_stripe);
        tvStripe = findViewById(R.id.tv_stripe);

        tv_transit = (CheckBox) findViewById(R.id.tv_transit);
        rv_transitlist = (RecyclerView) findViewById(R.id.rv_transitlist);
        ll_arrive = findViewById(R.id.ll_arrive);

        tv_arrive = findViewById(R.id.tv_arrive);

        // The RecyclerView needs a layout manager before it can show the adapter attached later.
        rv_transitlist.setLayoutManager(new LinearLayoutManager(this));

        /**
         * 设置货币单位
         */
        egglaActivityPayTvPriceflag.setText(sysCommon.getMoneyFlag(EgglaPayActivity.this));


        // A title from the extra wins. initData sets a different fallback resource under the same
        // empty-extra condition, so whichever of the two runs last sets the shown title.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TITLE))) {
            setCurrentTitle(getIntent().getStringExtra(EXTRA_CODE.S_TITLE));
        } else {
            setCurrentTitle(com.eltalin.common.R.string.Payment);
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY))
                && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)) {
            ll_balance.setVisibility(View.GONE);
        }


        btn_ok.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_payPal.setOnClickListener(this);
        tv_payPal.setOnClickListener(this);

        tv_apac.setOnClickListener(this);
        ll_apac.setOnClickListener(this);
        ll_transit.setOnClickListener(this);
        tv_transit.setOnClickListener(this);
        ll_arrive.setOnClickListener(this);
        tv_arrive.setOnClickListener(this);

        llStripe.setOnClickListener(this);
        tvStripe.setOnClickListener(this);

        egglaActivityPaySwUsebalance.setOnClickListener(this);


        // Each setChecked call in onClick that changes tv_transit's state fires this listener too,
        // so choosing another channel also hides the card list.
        tv_transit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isTransitList(isChecked);
            }
        });
    }


    /**
     * Reads the order extras and shows the amount, then starts the countdown and two requests, for
     * the wallet balance and for the pay config. Their callbacks may arrive in either order. The
     * config reply can uncheck the default Alipay choice and clear channelType, after which the
     * user must pick a method again.
     */
    @Override
    public void initData() {
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TITLE))) {
            setCurrentTitle(getResources().getString(R.string.eggla_pay_title));
        }
        setBackIcon(R.drawable.eggla_ic_back);

        wxAppId = wxConfig.getWxAppId(mContext);
        // api sends the WeChat pay request in weixinpay. getPayConfig does not rebuild it when the
        // server later sends an app id.
        api = WXAPIFactory.createWXAPI(mContext, wxAppId, true);

        orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDER_NO);
        createTime = getIntent().getStringExtra(EXTRA_CODE.S_CREATE_TIME);
        money = getIntent().getStringExtra(EXTRA_CODE.S_MONEY);
        totalprice = getIntent().getStringExtra(EXTRA_CODE.S_TOTAL_PRICE);
        sysPayType = getIntent().getStringExtra(EXTRA_CODE.S_SYS_PAY_TYPE);
        try {
            // A wrong extra type throws ClassCastException here. The catch leaves shopCarList
            // null.
            shopCarList = (ArrayList<ShopCarBean>) getIntent().getSerializableExtra("shopcar");
        } catch (Exception e) {

        }

        egglaActivityPayTvOrderno.setText(getResources().getString(com.eltalin.common.R.string.OrderNo) + orderNo);
        /**
         * 支付金额
         */
        if (!TextUtils.isEmpty(money)) {
            egglaActivityPayTvPricesmall.setText(sysCommon.getMoneyFlag(EgglaPayActivity.this) + money);
            egglaActivityPayTvPricesbig.setText(money);
            payMoney = Double.valueOf(money);
        }
        /**
         * 有订单总额时以订单总额为准
         */
        if (!TextUtils.isEmpty(totalprice)) {
            // Worked example: with money "30.00" and totalprice "35.00", both labels and payMoney
            // end at 35.00. The wallet check in onClick reads the big label and compares against
            // 35.00, while the CC order still charges from money, which is 3000 minor units.
            egglaActivityPayTvPricesmall.setText(sysCommon.getMoneyFlag(EgglaPayActivity.this) + totalprice);
            egglaActivityPayTvPricesbig.setText(totalprice);
            payMoney = Double.valueOf(totalprice);
        }

        wxAliUseTri = SharePreferenceMethodUtils.getWxAliUseTri();

        // Alipay starts checked to match channelType's initial "alipay".
        tv_weixin.setChecked(false);
        tv_alipay.setChecked(true);
        setView();

        // initYXM only posts its first tick a second later. initBalance and getPayConfig return
        // asynchronously.
        initYXM();
        initBalance();
        getPayConfig();

    }


    /**
     * payFailNoEmptyShoppingCart 为 1 时，在这里清空购物车
     */
    private void clearShopCar() {
        // Reads the same preference flag that cancelOrder checks. When the flag is not "1", the
        // saved cart is left untouched.
        String payFailNoEmptyShoppingCart = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
        if (ValidateUtil.isNotNull(payFailNoEmptyShoppingCart) && payFailNoEmptyShoppingCart.equals("1")) {
            if (ValidateUtil.isAbsList(shopCarList)) {
                for (int i = 0; i < shopCarList.size(); i++) {
                    if (null != shopCarList.get(i)) {
                        // Rows are zeroed rather than removed, and the whole list is then saved
                        // back so the stored cart holds zero counts.
                        shopCarList.get(i).setNumber(0);
                    }
                }
                //保存清空后的购物车
                SysDBUtils.getInstance().saveOrUpdateShopCarList(shopCarList);
                // Both events are posted after the save, with key 51 and
                // HOME_UPDATE_FLOAT_SHOPCARNUM.
                EventBus.getDefault().post(new CommonEvent(51));
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.HOME_UPDATE_FLOAT_SHOPCARNUM));
            }
        }
    }

    // 获取我的余额
    public void initBalance() {
        // Builds the balance label. Above 1000000 the value is divided by 1000000 and given the
        // Million suffix with no currency sign; for example, 2500000 shows as 2.5 followed by that
        // suffix. A value of exactly 1000000 or less shows the currency sign before the raw
        // double.
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                BlanceBean blanceBean = new Gson().fromJson(arg0.result, BlanceBean.class);
                if (blanceBean.getStatus() == 1) {
                    String wallet = "";
                    double moneyTmp = blanceBean.getInfo().getMoney();
                    if (moneyTmp > 1000000) {
                        moneyTmp = moneyTmp / 1000000;
                        wallet = moneyTmp + getResources().getString(R.string.Million);
                    } else {
                        wallet = sysCommon.getMoneyFlag(EgglaPayActivity.this) + moneyTmp;
                    }

                    // Keeps the undivided balance, so the wallet check compares real amounts and
                    // not the scaled label.
                    mTotalMoney = blanceBean.getInfo().getMoney();
                    egglaActivityPayTvCanusebalance.setText(GetTextUtil.getResText(EgglaPayActivity.this, R.string.eggla_canuse_balance) + wallet);
                } else {
                    ToastUtils.showShort(blanceBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for onEventMainThread. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

    }


    //取消时间
    private void initYXM() {
        // 时间倒计时
        Long createTimemill = null;
        // A createTime that fails to parse is reported and left null, so it is treated like a
        // missing one.
        if (ValidateUtil.isNotNull(createTime)) {
            try {
                createTimemill = Long.parseLong(createTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int limitMinute = SharePreferenceMethodUtils.getPayAutoCancelOrderTime();
        // A missing or non-positive setting falls back to 15 minutes, which is 900 seconds.
        if (limitMinute <= 0) {
            limitMinute = 15;
        }
        int limitSecond = limitMinute * 60;
        // The view tag holds the remaining seconds for the ticking runnable. With no createTime,
        // the text shows 900 at once and the tag becomes 899.
        if (createTimemill == null) {
            egglaActivityPayTvTime.setText(DateTimeUtils.getDateHMS(this, limitSecond));
            egglaActivityPayTvTime.setTag(limitSecond - 1);
        } else {
            Long now = DateTimeUtils.getCurrentTimestamp();
            Long value = now - createTimemill;
            if (value != null) {
                // Worked example: with a 900-second limit and an order created 300 seconds ago,
                // the tag becomes 600. In this branch no text is set yet, so the first tick a
                // second later paints 600 and stores 599.
                if (limitSecond > (value / 1000)) {
                    egglaActivityPayTvTime.setTag(limitSecond - (value / 1000));
                } else {
                    // An expired order shows 0 and stores 1. The first tick then sees 1 - 1 == 0
                    // and stops without repainting.
                    egglaActivityPayTvTime.setText(DateTimeUtils.getDateHMS(this, 0));
                    egglaActivityPayTvTime.setTag(1);
                }
            } else {
                egglaActivityPayTvTime.setText(DateTimeUtils.getDateHMS(this, limitSecond));
                egglaActivityPayTvTime.setTag(limitSecond - 1);
            }
        }

        myHandler.postDelayed(countDownRunnable = new Runnable() {

            @Override
            public void run() {
                // The tag may hold an Integer or a Long depending on the branch above. Going
                // through String.valueOf lets parseInt read either.
                int times = Integer.parseInt(String.valueOf(egglaActivityPayTvTime.getTag()));
                // The tick stops when the stored value is 1 and leaves the last painted text on
                // screen. Otherwise it paints the value, decrements it and reposts itself one
                // second later.
                if (times - 1 == 0) {
                    return;
                }

                int cutTime = Integer.parseInt(String.valueOf(egglaActivityPayTvTime.getTag()));
                egglaActivityPayTvTime.setText(DateTimeUtils.getDateHMS(EgglaPayActivity.this, cutTime));
                egglaActivityPayTvTime.setTag(cutTime - 1);

                myHandler.postDelayed(this, 1000);

            }
        }, 1000);

    }


    @Override
    public void onBackPressed() {
        // Back cancels the order, when the flag is "1", before leaving. Closing the screen by
        // finish after payment does not go through here.
        cancelOrder();
        super.onBackPressed();
    }

    /**
     * 退出支付界面的时候取消订单
     */
    private void cancelOrder() {
        // Runs only under the same "1" flag as clearShopCar. The activity neither waits for the
        // reply nor acts on it, and a failure is ignored.
        String payFailNoEmptyShoppingCart = SharePreferenceMethodUtils.getPayFailNoEmptyShoppingCart();
        if (ValidateUtil.isNotNull(payFailNoEmptyShoppingCart) && payFailNoEmptyShoppingCart.equals("1")) {
            ApiOrderActions.cancelOrder(orderNo, "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    new Gson().fromJson(arg0.result, CommonRequestResult.class).getStatus();
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {

                }
            });
        }
    }

    /**
     * Created in initData from wxAppId. weixinpay registers with it and sends the pay request.
     */
    private IWXAPI api;

    /**
     * Turns the server's per-channel flags into row visibility, where 1 means the channel is
     * offered. For Alipay and WeChat, 0 hides the row. For the boxed flags, null or any value
     * other than 1 hides the row. When the route flag is "9", the same reply also carries the CC
     * settings.
     */
    private void getPayConfig() {
        ApiOrderActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.e("\u83b7\u53d6\u5141\u8bb8\u652f\u4ed8\u7684\u652f\u4ed8\u65b9\u5f0f");
                DebugUtils.print("\u652f\u4ed8\u4fe1\u606f" + arg0.result.toString());
                PayConfigBean bean = new Gson().fromJson(arg0.result, PayConfigBean.class);
                if (1 == bean.getStatus()) {
                    if (!TextUtils.isEmpty(bean.getInfo().getWxAppId())) {
                        // Stored only when the server sends a WeChat app id. api and wxAppId, set
                        // in initData, are not rebuilt here.
                        sharePreferenceUtils.putString("WXAPPID", bean.getInfo().getWxAppId());
                        sharePreferenceUtils.putString("wxAppSecret", bean.getInfo().getWxAppSecret());
                    }

                    // 支付宝支付
                    if (bean.getInfo().getIsAliAble() == 0) {
                        //0 关闭 支付宝支付的checkBox
                        tv_alipay.setChecked(false);
                        // Clearing the default selection means the buy button asks for a method
                        // until the user picks another one.
                        channelType = "";
                        ll_alipay.setVisibility(View.GONE);
                    } else {
                        //1 开启 支付宝支付的checkBox
                        ll_alipay.setVisibility(View.VISIBLE);
                    }

                    if (null != bean.getInfo().getIsPaypalAble() && 1 == bean.getInfo().getIsPaypalAble()) {
                        ll_payPal.setVisibility(View.VISIBLE);
                    } else {
                        ll_payPal.setVisibility(View.GONE);
                    }


                    // Showing the card row also loads the saved cards. When both card flags are 1,
                    // getTransitList runs twice and transitType ends as LION.
                    if (null != bean.getInfo().getIsTransitAble() && 1 == bean.getInfo().getIsTransitAble()) {
                        getTransitList();
                        transitType = TRANSIT_TYPE.TTSX;
                        ll_transit.setVisibility(View.VISIBLE);
                    }

                    if (null != bean.getInfo().getIsCreditAble() && 1 == bean.getInfo().getIsCreditAble()) {
                        getTransitList();
                        transitType = TRANSIT_TYPE.LION;
                        ll_transit.setVisibility(View.VISIBLE);
                    }
                    // The card row is hidden only when neither card flag is 1.
                    if ((null == bean.getInfo().getIsCreditAble() || 0 == bean.getInfo().getIsCreditAble())
                            && (null == bean.getInfo().getIsTransitAble() || 0 == bean.getInfo().getIsTransitAble())) {
                        ll_transit.setVisibility(View.GONE);
                    }

                    // apac
                    try {
                        if (null != bean.getInfo().getIsApacAble() && 1 == bean.getInfo().getIsApacAble()) {
                            ll_apac.setVisibility(View.VISIBLE);
                        } else {
                            ll_apac.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (null != bean.getInfo().getIsStripeAble() && 1 == bean.getInfo().getIsStripeAble()) {
                        llStripe.setVisibility(View.VISIBLE);
                    } else {
                        llStripe.setVisibility(View.GONE);
                    }
                    // 到店付
                    try {
                        // Pay-at-store is shown only when enabled and the origin is neither group
                        // nor recharge.
                        if (null != bean.getInfo().getIsCDeliveryAble() && 1 == bean.getInfo().getIsCDeliveryAble()) {
                            // 团购和充值不能使用到店付
                            if (!TextUtils.isEmpty(getIntent().getStringExtra(
                                    EXTRA_CODE.S_ACTIVITY))
                                    && (getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(
                                    EXTRA_CODE.S_GROUP)
                                    || getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(
                                    S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE))) {
                                ll_arrive.setVisibility(View.GONE);
                            } else {
                                ll_arrive.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_arrive.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 余额支付
                    try {
                        // When wallet is enabled but the origin is recharge, the row is not
                        // touched here and keeps the GONE set in initView.
                        if (null != bean.getInfo().getIsWalletAble() && 1 == bean.getInfo().getIsWalletAble()) {
                            // 充值不能余额
                            if (TextUtils.isEmpty(getIntent().getStringExtra(
                                    EXTRA_CODE.S_ACTIVITY))
                                    || !getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(
                                    S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)) {
                                ll_balance.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_balance.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 微信支付
                    ll_weixin.setVisibility(View.VISIBLE);
                    // 1开启，0关闭
                    if (bean.getInfo().getIsWxAble() == 0) {
                        ll_weixin.setVisibility(View.GONE);
                    } else {
                        if (isWx) {
                            ll_weixin.setVisibility(View.VISIBLE);
                        } else {
                            ll_weixin.setVisibility(View.GONE);
                        }
                    }


                    // The CC settings are read only under the same "9" condition that
                    // getPaymentOdersign uses to pick the CPaySDK path.
                    if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("9")) {
                        ccCurrency = bean.getInfo().getCcCurrency();
                        ccLive = bean.getInfo().getCcLive();
                        ccNotifyUrl = bean.getInfo().getCcNotifyUrl();
                        ccToken = bean.getInfo().getCcToken();
                        ccUseRate = bean.getInfo().getCcUseRate();

                        if (ValidateUtil.isNotNull(ccToken)) {
                            // An empty token skips SDK setup here. getPaymentOdersign still
                            // assigns ccToken to the shared SDK instance before each order.
                            CPaySDK.getInstance(EgglaPayActivity.this, ccToken).onResume();
                        }


                    }

                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Positioning_failed);
            }
        });
    }


    // 余额支付
    private void payBalance() {
        // Wallet payment for ordinary orders; channelType is "wallet" here, because only that
        // branch of onClick calls this method. On status 1 it clears the cart. An openVip payment
        // then posts OPENVIP_SUCCESS and closes. Any other payment hands off to ShowRedPacket.
        ApiOrderActions.payWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                sysCommon.hideProgressDialog();
                CommonRequestResultBean bean = new Gson().fromJson(arg0.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    //支付成功之后清空购物车
                    clearShopCar();
                    ToastUtil.showToast(EgglaPayActivity.this, getResources().getString(R.string.payment_successful));
                    if (!TextUtils.isEmpty(sysPayType)
                            && "openVip".equals(sysPayType)) {
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.OPENVIP_SUCCESS));
                        finish();
                    } else {
                        // Both callbacks run the same steps: close the screen, open the order
                        // detail and post the success events. A red packet dialog therefore only
                        // adds a step before the order page.
                        ShowRedPacket.setHongBao(orderNo, EgglaPayActivity.this, layoutHead, new ShowRedPacket.RedPackCallback() {
                            @Override
                            public void onNoRedPack() {
                                finish();
                                OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                            }

                            @Override
                            public void onDialogDissmiss() {
                                finish();
                                OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                            }
                        });

                    }
                } else {
                    ToastUtil.showToast(EgglaPayActivity.this, bean.getError());
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                sysCommon.hideProgressDialog();
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 仅用于信息发布支付余额支付
     */
    private void payInfoByBalance() {
        // Wallet payment for info-posting orders. Unlike payBalance, it neither clears the cart
        // nor opens an order page; it returns RESULT_OK to the launching screen and closes. A
        // status other than 1 keeps the screen open with the server error.
        ApiOrderActions.payInfoByWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                sysCommon.hideProgressDialog();
                CommonRequestResultBean bean = new Gson().fromJson(arg0.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(EgglaPayActivity.this, getResources().getString(R.string.payment_successful));
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(EgglaPayActivity.this, bean.getError());
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                sysCommon.hideProgressDialog();
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    // 到店付
    private void payDaoFu() {
        // Pay-at-store. On status 1 it follows the same cart, red packet and event steps as the
        // wallet path, without the openVip branch.
        ApiOrderActions.payArriveV2(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                CommonRequestResultBean bean = new Gson().fromJson(arg0.result, CommonRequestResultBean.class);
                if (1 == bean.getStatus()) {
                    //支付成功之后清空购物车
                    clearShopCar();
                    ToastUtils.showShort(R.string.payment_successful);

                    ShowRedPacket.setHongBao(orderNo, EgglaPayActivity.this, layoutHead, new ShowRedPacket.RedPackCallback() {
                        @Override
                        public void onNoRedPack() {
                            finish();

                            OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }

                        @Override
                        public void onDialogDissmiss() {
                            finish();
                            OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }
                    });
                } else {
                    ToastUtil.showToast(EgglaPayActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    // apac
    private void apacPal() {
        // Asks the server for a payment page address and opens it in a web view. The cart is
        // cleared before the page opens, and this screen stays open behind it.
        ApiOrderActions.getPayapacUrl(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                sysCommon.hideProgressDialog();
                LogUtils.e("\u83b7\u53d6\u5230\u7684\u4fe1\u606f\u4e3a:" + arg0.result);
                CommonRequestResultBean bean = new Gson().fromJson(arg0.result, CommonRequestResultBean.class);
                // The payment needs status 1 and a non-empty info value. Anything else, including
                // a null parse result, shows the data-failure toast.
                if ((bean != null) && bean.getStatus() == 1 && bean.getInfo() != null && ValidateUtil.isNotNull(bean.getInfo().toString())) {
                    /**
                     * 清空购物车
                     */
                    clearShopCar();
                    WebViewUtils.openNetPayWebView(EgglaPayActivity.this, bean.getInfo().toString(), GetTextUtil.getResText(EgglaPayActivity.this, com.eltalin.common.R.string.payment), orderNo);

                } else {
                    ToastUtils.showShort(R.string.get_pay_data_filed);
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                sysCommon.hideProgressDialog();
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    // Stripe
    private void Stripe() {
        // Fetches the Stripe outcome for the order. The cart is cleared as soon as status 1
        // carries info, before returnStat is examined. Any returnStat other than "0" or "1" leaves
        // the screen open with no message.
        ApiOrderActions.getStripe(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                StripeInfoBean model = new Gson().fromJson(arg0.result, StripeInfoBean.class);
                if (1 == model.getStatus()) {
                    if (model.getInfo() != null) {
                        //点击完成就销毁购物车
                        clearShopCar();
                        //returnStat 0 返回链接 1 成功
                        if (model.getInfo().getReturnStat().equals("0"))
                        {
                            WebViewUtils.openNetPayWebView(mContext, model.getInfo().getUrl(), getResources().getString(
                                    R.string.Stripe), orderNo);
                            finish();
                        }
                        if (model.getInfo().getReturnStat().equals("1"))
                        {
                            ToastUtil.showToast(mContext, GetTextUtil.getResText(mContext, R.string.eggla_orderstatuslist_ps_two));
                            finish();
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Set in initData, where totalprice wins over money. It is null when both extras are empty,
     * and it is passed to AdJustHelper on each buy tap.
     */
    private Double payMoney;

    /**
     * Handles two kinds of tap. The buy button dispatches on channelType, and every other listed
     * id changes the selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eggla_activity_goodsdetails_bt_buy:
                // Every value onClick stores in channelType is non-empty except the one left by
                // the PayPal toggle or by the config hiding Alipay, which this check stops.
                if (ValidateUtil.isNull(channelType)) {
                    ToastUtils.showShort(R.string.Please_Choice_Pay_Type);
                    return;
                }
                // Called on each buy tap, before any payment request runs and before the outcome
                // is known.
                AdJustHelper.buyEvent(payMoney);

                // The bind request runs in parallel with the payment request, and its reply is not
                // waited for.
                bindPayType(channelType);

                switch (channelType) {
                    // The default branch covers "alipay" and "wx", the only stored values without
                    // a named case. Both need a server signature. Listing default first does not
                    // matter, since a Java switch still matches the named cases before falling
                    // back to it.
                    default:
                        getPaymentOdersign();
                        break;
                    case "wallet":
                        // Info-posting orders use their own wallet endpoint. The comparison
                        // ignores case.
                        if (ValidateUtil.isNotNull(sysPayType)
                                && S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB
                                .equalsIgnoreCase(sysPayType)) {
                            payInfoByBalance();
                        } else {
                            payBalance();
                        }
                        break;
                    case "daofu":
                        payDaoFu();
                        break;
                    case "payPal":
                        payPal();
                        break;
                    case "transit":
                        transit();
                        break;
                    case "apac":
                        apacPal();
                        break;
                    case "stripe":
                        Stripe();
                        break;
                }
                break;

            case R.id.eggla_activity_pay_sw_usebalance://余额支付
                try {
                    // Compares the balance with the big price label, which holds totalprice when
                    // present and money otherwise. For example, a balance of 20.0 against "35.00"
                    // turns the switch off with a toast. A label that is not a number lands in the
                    // catch and is handled the same way.
                    double tvMoney = Double.valueOf(GetTextUtil.getTextViewText(egglaActivityPayTvPricesbig));
                    if (mTotalMoney < tvMoney) {
                        egglaActivityPaySwUsebalance.setChecked(false);
                        ToastUtils.showShort(R.string.Insufficient_balance);
                        setView();
                    } else {
                        // The click has already toggled the Switch before this handler runs, so
                        // its state is set explicitly. When the balance suffices, a tap on a
                        // switch that is already on leaves it on.
                        egglaActivityPaySwUsebalance.setChecked(true);
                        tv_weixin.setChecked(false);
                        tv_alipay.setChecked(false);
                        tv_apac.setChecked(false);
                        tv_payPal.setChecked(false);
                        tvStripe.setChecked(false);
                        tv_transit.setChecked(false);
                        tv_arrive.setChecked(false);
                        channelType = "wallet";
                        setView();
                    }
                } catch (Exception e) {
                    egglaActivityPaySwUsebalance.setChecked(false);
                    ToastUtils.showShort(R.string.Insufficient_balance);
                    setView();
                }
                break;
            case R.id.ll_alipay:  //支付宝支付
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_payPal.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(false);
                tv_arrive.setChecked(false);
                tvStripe.setChecked(false);
                channelType = "alipay";
                setView();
                break;
            case R.id.ll_weixin:
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_payPal.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(false);
                tv_arrive.setChecked(false);
                tvStripe.setChecked(false);
                channelType = "wx";
                setView();
                break;
            case R.id.tv_alipay:
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_payPal.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(false);
                tv_arrive.setChecked(false);
                tvStripe.setChecked(false);
                channelType = "alipay";
                setView();
                break;
            case R.id.tv_weixin:
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_payPal.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(false);
                tv_arrive.setChecked(false);
                tvStripe.setChecked(false);
                channelType = "wx";
                setView();
                break;

            // The PayPal row toggles. A second tap unchecks PayPal and clears channelType, so the
            // buy button then asks for a method. The PayPal checkbox itself always selects.
            case R.id.ll_payPal: // pay pal 支付
                if (tv_payPal.isChecked()) {
                    tv_payPal.setChecked(false);
                } else {
                    tv_payPal.setChecked(true);
                }
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_transit.setChecked(false);
                tvStripe.setChecked(false);
                tv_apac.setChecked(false);
                tv_arrive.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                channelType = tv_payPal.isChecked() ? "payPal" : "";
                setView();
                break;
            case R.id.tv_payPal:
                tv_payPal.setChecked(true);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_transit.setChecked(false);
                tvStripe.setChecked(false);
                tv_arrive.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                channelType = "payPal";
                setView();
                break;

            // Checking tv_transit here also shows the card list through its change listener.
            case R.id.ll_transit:
            case R.id.tv_transit:
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_payPal.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(true);
                tv_arrive.setChecked(false);
                tvStripe.setChecked(false);
                channelType = "transit";
                setView();
                break;
            case R.id.ll_arrive:
            case R.id.tv_arrive:
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_payPal.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(false);
                tvStripe.setChecked(false);
                tv_arrive.setChecked(true);
                channelType = "daofu";
                setView();
                break;
            case R.id.tv_stripe:
            case R.id.ll_stripe:
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_payPal.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(false);
                tv_arrive.setChecked(false);
                tvStripe.setChecked(true);
                channelType = "stripe";
                setView();
                break;
            case R.id.ll_apac:
            case R.id.tv_apac:
                tv_apac.setChecked(true);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_payPal.setChecked(false);
                tv_transit.setChecked(false);
                tvStripe.setChecked(false);
                tv_arrive.setChecked(false);
                egglaActivityPaySwUsebalance.setChecked(false);
                channelType = "apac";
                setView();
                break;
        }

    }

    /**
     * Tells the server which type the order uses. Both callbacks are empty, so neither success nor
     * failure changes this screen.
     */
    private void bindPayType(String payType) {
        ApiOrderActions.bindPayType(orderNo, payType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Charges the selected saved card. With no card selected, it stops with a toast before any
     * request is sent.
     */
    private void transit() {
        if (null == selectTransitDataBean) {
            ToastUtils.showShort(R.string.Please_select_the_credit_card_to_be_paid);
            return;
        }
        String cardNumber = selectTransitDataBean.getCardNumber();
        String cvv = selectTransitDataBean.getCvv();
        String expirationDate = selectTransitDataBean.getExpirationDate();


        com.blankj.utilcode.util.LogUtils.eTag("\u4fe1\u7528\u5361\u652f\u4ed8", selectTransitDataBean.getId());

        // transitType decides the endpoint inside payTransit and, on status 1, whether success is
        // final or needs confirmation.
        ApiOrderActions.payTransit(cardNumber, expirationDate, cvv, orderNo, transitType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                sysCommon.hideProgressDialog();
                com.blankj.utilcode.util.LogUtils.eTag("\u4fe1\u7528\u5361\u652f\u4ed8\u8fd4\u56de", arg0.result);
                CommonResponseBean bean = new Gson().fromJson(arg0.result, CommonResponseBean.class);
                if ((bean.getStatus() != null) && (bean.getStatus() == 1)) {
                    if (transitType == TRANSIT_TYPE.TTSX) {
                        // 清空购物车
                        transitPaySuccess();
                    } else {
                        //cc支付需要二次调用接口，也就是说要是cc支付没有失败到这并不表示支付成功了
                        checkCreditPay();
                    }

                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                sysCommon.hideProgressDialog();
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * cc支付需要再次调用接口判断是否支付成功
     */
    private void checkCreditPay() {
        // Only status 1 counts as paid. Any other status shows the server error and leaves the
        // screen open so the user can try again.
        ApiOrderActions.checkCreditPay(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if ((bean.getStatus() != null) && (bean.getStatus() == 1)) {
                    transitPaySuccess();
                } else {
                    ToastUtils.showShort(bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * For the recharge origin or an info-posting sysPayType, it posts TIXIAN and closes, skipping
     * the cart and red packet steps. Other orders clear the cart and go through the red packet
     * step. Both callbacks there post the success event before opening the order detail and
     * closing.
     */
    private void transitPaySuccess() {
        if ((!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY))
                && (getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(
                S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE))) || S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB.equalsIgnoreCase(sysPayType)) {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
            finish();
        } else {
            //支付成功之后清空购物车
            clearShopCar();

            ShowRedPacket.setHongBao(orderNo, EgglaPayActivity.this, layoutHead, new ShowRedPacket.RedPackCallback() {
                @Override
                public void onNoRedPack() {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                    OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                    finish();
                }

                @Override
                public void onDialogDissmiss() {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                    OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                    finish();
                }
            });
        }
    }

    private void isTransitList(boolean ischeck) {
        rv_transitlist.setVisibility(ischeck ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the adapter once, with a footer that opens the add-card screen and child handlers for
     * select, delete and edit, then fetches the list. It is called from getPayConfig, from
     * onResume and after a delete, so cards added or edited on other screens appear when the user
     * returns.
     */
    private void getTransitList() {
        if (transitAdapter == null) {
            List<TransitListBean.DataBean> list = new ArrayList<>();
            transitAdapter = new TransitAdapter(list);
            View view = View.inflate(mContext, R.layout.view_footer_transit, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.gotoAddTransit(mContext);
                }
            });

            transitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The selection stores both the id and the bean, because transit() charges
                    // from the bean while reloads match by the adapter's selected id.
                    TransitListBean.DataBean myTransitBean = transitAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.ll_container:
                            if ((myTransitBean != null) && (myTransitBean.getId() != null)) {
                                selectTransitId = myTransitBean.getId();
                                selectTransitDataBean = myTransitBean;
                                transitAdapter.setSelectId(selectTransitId);
                                transitAdapter.notifyDataSetChanged();
                            }
                            break;
                        case R.id.item_transit_tv_delete:
                            if (myTransitBean != null) {
                                showDeleteTransitDialog(myTransitBean.getId());
                            }
                            break;
                        case R.id.item_transit_tv_edit:
                            JumpUtil.gotoEditTransit(mContext, myTransitBean);
                            break;

                    }
                }
            });
            transitAdapter.addFooterView(view);
            rv_transitlist.setAdapter(transitAdapter);
        }
        ApiOrderActions.getTransitList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                com.blankj.utilcode.util.LogUtils.eTag("\u4fe1\u7528\u5361\u5217\u8868", arg0.result);
                // A parse error or a network failure is dropped silently. The shown list and the
                // current selection stay as they were.
                try {
                    TransitListBean transitListBean = new Gson().fromJson(arg0.result, TransitListBean.class);
                    if ((transitListBean.getStatus() != null) && (transitListBean.getStatus() == 1)
                            && (transitListBean.getData() != null)) {
                        // While no card is picked by hand, the first card marked default becomes
                        // the selection, as the list highlights it. A card picked by hand (the
                        // adapter's selectId) stays picked when onResume reloads.
                        for (TransitListBean.DataBean bean : transitListBean.getData()) {
                            if (transitAdapter.getSelectId() != -1
                                    ? (bean.getId() != null) && (bean.getId() - transitAdapter.getSelectId() == 0)
                                    : (bean.getIsDefault() != null) && (bean.getIsDefault() == 1)) {
                                selectTransitId = bean.getId();
                                selectTransitDataBean = bean;
                                break;
                            }
                        }
                        // By this point getTransitList has already built the adapter, so this call
                        // only swaps in the new list.
                        initTransitAdapter(transitListBean.getData());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
            }
        });
    }

    /**
     * If no adapter exists yet, it builds one with the same footer and handlers as getTransitList,
     * but it starts empty. The given data is applied only when an adapter already exists.
     */
    private void initTransitAdapter(List<TransitListBean.DataBean> data) {
        if (transitAdapter == null) {
            List<TransitListBean.DataBean> list = new ArrayList<>();
            transitAdapter = new TransitAdapter(list);
            View view = View.inflate(mContext, R.layout.view_footer_transit, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.gotoAddTransit(mContext);
                }
            });

            transitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    TransitListBean.DataBean myTransitBean = transitAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.ll_container:
                            if ((myTransitBean != null) && (myTransitBean.getId() != null)) {
                                selectTransitId = myTransitBean.getId();
                                selectTransitDataBean = myTransitBean;
                                transitAdapter.setSelectId(selectTransitId);
                                transitAdapter.notifyDataSetChanged();
                            }
                            break;
                        case R.id.item_transit_tv_delete:
                            if (myTransitBean != null) {
                                showDeleteTransitDialog(myTransitBean.getId());
                            }
                            break;
                        case R.id.item_transit_tv_edit:
                            JumpUtil.gotoEditTransit(mContext, myTransitBean);
                            break;

                    }
                }
            });
            transitAdapter.addFooterView(view);
            rv_transitlist.setAdapter(transitAdapter);
        } else {
            transitAdapter.setNewData(data);
            transitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除信用卡确认弹出框
     */
    private void showDeleteTransitDialog(final Integer id) {
        // The confirm button calls doDeleteTransit with the card id. The cancel button dismisses
        // the dialog.
        final PromptDialog infoDialog = new PromptDialog(this);
        PromptButton okbtn = new PromptButton(GetTextUtil.getResText(this, com.eltalin.common.R.string.Sure),
                new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        doDeleteTransit(id);
                    }
                });
        PromptButton noBtn = new PromptButton(GetTextUtil.getResText(this, com.eltalin.common.R.string.Cancel),
                new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        infoDialog.dismiss();
                    }
                });
        infoDialog.showWarnAlert(GetTextUtil.getResText(this, R.string.delete_or_not) + "?", noBtn, okbtn);
    }

    /**
     * 确认删除的网络请求
     */
    private void doDeleteTransit(final Integer id) {
        // On status 1 it clears the selection only when the deleted card is the selected one, then
        // reloads the list. The subtraction compares the two Integer ids by value rather than by
        // reference.
        ApiOrderActions.deleteTransit(id + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    CommonResponseBean bean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                    if (bean.getStatus() != null && bean.getStatus() == 1) {
                        ToastUtils.showShort(com.eltalin.common.R.string.successfully_deleted);
                        //如果删除的是选中的信用卡
                        if (selectTransitDataBean != null && selectTransitDataBean.getId() != null && selectTransitDataBean.getId() - id == 0) {
                            selectTransitDataBean = null;
                            selectTransitId = -1;
                        }
                        getTransitList();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads cards only while the card row is visible, which getPayConfig decides. On the
        // first resume the config reply may not have arrived yet.
        if (ll_transit.getVisibility() == View.VISIBLE) {
            getTransitList();
        }
    }

    // PayPal
    protected void payPal() {
        // Requests a PayPal page address for the order. On status 1 it clears the cart, then opens
        // the page and closes this screen when an address is present. With status 1 and an empty
        // address, the cart is cleared but the screen stays.
        ApiOrderActions.getPayPal("paypal", orderNo, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                sysCommon.hideProgressDialog();
                PayPalCallBackBean bean = new Gson().fromJson(arg0.result, PayPalCallBackBean.class);
                if (1 == bean.getStatus()) {
                    //清空购物车
                    clearShopCar();
                    if (ValidateUtil.isNotNull(bean.getInfo())) {
                        WebViewUtils.openNetWebView(mContext, bean.getInfo(), "PayPal");
                        finish();
                    }
                } else {
                    ToastUtils.showShort(bean.getError());
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                sysCommon.hideProgressDialog();
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Reached from the buy button for "alipay" and "wx". When the route flag is "9", it skips the
     * server signature and places the order through the CPaySDK. Otherwise it asks the server to
     * sign, with the endpoint chosen by sysPayType, and hands the signed string to the Alipay or
     * WeChat step.
     */
    private void getPaymentOdersign() {
        if (TextUtils.isEmpty(channelType)) {
            ToastUtils.showShort(R.string.Please_select_mode_of_payment);
            return;
        } else if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("9")) {
            /**
             * CC
             */
            final String wztsTitile = GetTextUtil.getResText(EgglaPayActivity.this, com.eltalin.common.R.string.Please_wait);
            // The dialog can be cancelled by the user. It is dismissed in gotOrderResult, or at
            // once when the amount cannot be parsed.
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setTitle("");
            dialog.setMessage(wztsTitile);
            dialog.setIndeterminate(false);
            dialog.setCancelable(true);
            dialog.show();

            // The token and production mode are set on the shared SDK instance before each order.
            CPaySDK.getInstance().mToken = ccToken;
            CPaySDK.setMode(CPayMode.PROD);
            int money = 0;
            try {
                // The CC amount is in minor units and comes from the money extra, not totalprice.
                // "12.50" becomes 1250, rounded to the nearest one. A missing or non-numeric
                // value stops here, and no order is sent.
                money = (int) Math.round(100 * Double.valueOf(EgglaPayActivity.this.money));
            } catch (Exception e) {
                dialog.dismiss();
                ToastUtils.showShort(R.string.payment_failed);
                return;
            }

            // Only "wx" and "alipay" reach this method from onClick. Any other value falls back to
            // wechatpay.
            String paymentMethod = null;
            if (channelType.equals("wx")) {
                paymentMethod = "wechatpay";
            } else if (channelType.equals("alipay")) {
                paymentMethod = "alipay";
            } else {
                paymentMethod = "wechatpay";
            }


            // The order number fills both id arguments, and ccNotifyUrl is passed for both URL
            // arguments. The amount is passed as text, for example "1250".
            final CPayOrder order = new CPayOrder(orderNo, orderNo, "ORDERDESC", money + "", ccCurrency, paymentMethod, ccNotifyUrl, ccNotifyUrl, true);
            com.blankj.utilcode.util.LogUtils.eTag("\u652f\u4ed8\u4fe1\u606f", order.toPayload());
            CPaySDK.getInstance().requestOrder(order, new OrderResponse<CPayOrderResult>() {
                @Override
                public void gotOrderResult(CPayOrderResult result) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }


                    if (result != null) {

                        // Status "0" counts as success and triggers the server pay callback. Any
                        // other status shows the failure toast with the SDK message appended. The
                        // result fields are logged in either case.
                        if (ValidateUtil.isNotNull(result.mStatus) && result.mStatus.equals("0")) {
                            getOrderPayCallBack();
                        } else {
                            ToastUtils.showShort(GetTextUtil.getResText(EgglaPayActivity.this,
                                    R.string.payment_failed) + (ValidateUtil.isNotNull(result.mMessage) ? result.mMessage : ""));
                        }

                        String msg = "ORDER RESULT:";
                        if (result.mOrderId != null) {
                            msg += "ORDER ID: " + result.mOrderId + "\n";
                        }
                        if (result.mOrderSpec != null) {
                            msg += "ORDER SPEC: " + result.mOrderSpec + "\n";
                        }
                        if (result.mStatus != null) {
                            msg += "STATUS: " + result.mStatus + "\n";
                        }
                        if (result.mMessage != null) {
                            msg += "MESSAGE: " + result.mMessage + "\n";
                        }
                        if (result.mCurrency != null) {
                            msg += "CURRENCY: " + result.mCurrency + "\n";
                        }
                        com.blankj.utilcode.util.LogUtils.eTag("CC\u652f\u4ed8\u4fe1\u606f", msg);
                    } else {
                        ToastUtils.showShort(R.string.payment_failed);
                    }
                }
            });


        } else {
            // This is the default sign endpoint. sysPayType may replace it and add route-specific
            // body fields.
            String Url = ApiConstants.ORDER_PAY_SIGN;// 获取订单签名地址
            final RequestParams params = new BaseRequestParams().getParams();
            //按系统支付二级分类选择签名地址
            if (!TextUtils.isEmpty(sysPayType)) {
                switch (sysPayType) {
                    // Used for orderType "12". A missing orderStatus is mapped to -1012, which the
                    // switch groups with 1 under the first appointment sign URL; any other status,
                    // for example "3", uses the second. totalprice is sent as the appointment
                    // amount.
                    case "haoguanjia":
                        //点击前的订单状态，用于判断是否预约订单
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("orderType"))
                                && getIntent().getStringExtra("orderType").equals("12")) {
                            int orderStatusCode;
                            if (StringUtils.isEmpty(getIntent().getStringExtra("orderStatus"))) {
                                orderStatusCode = -1012;
                            } else {
                                orderStatusCode = Integer.parseInt(getIntent().getStringExtra("orderStatus"));
                            }
                            switch (orderStatusCode) {
                                case 1:
                                case -1012:
                                    Url = ApiMain.ORDER_APPONIT_PAY_SIGN;
                                    break;
                                default:
                                    Url = ApiMain.ORDER_APPONIT_PAY_SIGN2;
                                    break;
                            }
                            params.addBodyParameter("appointMoney", totalprice);//预约金额
                        } else {
                            Url = ApiConstants.ORDER_PAY_SIGN;// 获取订单签名地址
                        }
                        break;
                    case S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB:
                        Url = ApiConstants.ORDER_PAY_SIGN_XINXI;
                        break;

                    // Adds the customer resource string and totalprice as the order amount for
                    // this route.
                    case "diansou":
                        Url = ApiMain.ORDER_PAY_SIGN_DIAN_SOU;
                        params.addBodyParameter("sysCustomer", getResources().getString(R.string.sysCustomer));
                        params.addBodyParameter("orderMoney", totalprice);
                        break;
                    default:
                        break;
                }
            }

            // payType and orderNo are sent to every sign endpoint, after any route-specific
            // fields.
            params.addBodyParameter("payType", channelType);
            params.addBodyParameter("orderNo", orderNo);
            ApiOrderActions.getOrderPaySign(Url, params, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    DebugUtils.print("\u83b7\u53d6\u7b7e\u540d" + arg0.result.toString());
                    // The whole response body is kept as the order string. Only alipay and wx are
                    // acted on. An empty body shows the network error toast.
                    orderInfo = arg0.result;
                    if (ValidateUtil.isNotNull(orderInfo)) {
                        switch (channelType) {
                            case "alipay":

                                // This local hides the field and rereads the preference. A value
                                // of "7" opens the signed string in a web view and closes the
                                // screen, instead of starting the Alipay SDK.
                                String wxAliUseTri = SharePreferenceMethodUtils.getWxAliUseTri();
                                if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("7")) {
                                    WebViewUtils.openNetWebView(mContext, orderInfo, "EasyEuro");
                                    EgglaPayActivity.this.finish();
                                } else {
                                    payV2();
                                }
                                break;
                            case "wx":
                                // onEventMainThread handles the PAY_SUCCESS, PAY_FAIL and
                                // PAY_CANCEL events for this path.
                                sharePreferenceUtils.putString(orderNo, "pay");
                                weixinpay();
                                break;
                        }
                    } else {
                        ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                    }

                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }


    }


    /**
     * payV2 sends SDK_PAY_FLAG with the SDK result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * The handler is created on the main thread with the activity, so the Alipay result that payV2
     * posts from its worker thread is handled here, where toasts and the follow-up request can
     * run.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    // 同步返回需要验证的信息
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    DebugUtils.print("payResult" + payResult.toString());
                    DebugUtils.print("resultInfo" + resultInfo.toString());
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showShort(R.string.payment_successful);

                        // The server confirmation runs 2 seconds after the success toast, on
                        // myHandler.
                        myHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                getOrderPayCallBack();
                            }
                        }, 2000);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showShort(R.string.payment_failed);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(EgglaPayActivity.this, GetTextUtil.getResText(EgglaPayActivity.this, R.string.payment_Authorization_succeeded) + "\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(EgglaPayActivity.this, GetTextUtil.getResText(EgglaPayActivity.this, R.string.payment_Authorization_failed) + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * PayTask.payV2 returns only after the Alipay flow ends, so it runs on a new thread, and the
     * result map is sent back through mHandler.
     */
    public void payV2() {

        /**
         * 在子线程中调起支付宝支付，结果通过 mHandler 返回
         */

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(EgglaPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Parses orderInfo as JSON. A retcode field marks a server error, which is only logged.
     * Otherwise the fields go one by one into a PayReq. A missing field throws a JSONException,
     * which is caught and logged, so no request is sent.
     */
    public void weixinpay() {
        try {
            if (orderInfo != null) {
                JSONObject json = new JSONObject(orderInfo);
                if (json.has("retcode")) {
                    Log.d("PAY_GET", "\u8fd4\u56de\u9519\u8bef" + json.getString("retmsg"));
                } else {
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    //App Id
                    req.partnerId = json.getString("partnerid");
                    //商户号
                    req.prepayId = json.getString("prepayid");
                    //预支付号
                    req.nonceStr = json.getString("noncestr");
                    //随机串
                    req.timeStamp = json.getString("timestamp");
                    //时间戳
                    req.packageValue = json.getString("package");
                    //扩展信息
                    req.sign = json.getString("sign");
                    //签名
                    // 在支付之前，先将应用注册到微信
                    api.registerApp(wxAppId);
                    api.sendReq(req);
                }
            } else {
                Log.d("PAY_GET", "\u670d\u52a1\u5668\u8bf7\u6c42\u9519\u8bef");
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "\u5f02\u5e38\uff1a" + e.getMessage());
        }

    }

    public void weixinQRPay() {
        try {
            if (orderInfo != null) {
                JSONObject json = new JSONObject(orderInfo);
                if (json.has("codeUrl")) {
                    String codeUrl = json.getString("codeUrl");
                    Intent intent = new Intent(mContext, QRCodeActivity.class);
                    intent.putExtra("codeUrl", codeUrl);
                    mContext.startActivity(intent);
                } else {
                    Log.d("PAY_GET", "\u8fd4\u56de\u9519\u8bef" + json.getString("retmsg"));
                }
            } else {
                Log.d("PAY_GET", "\u670d\u52a1\u5668\u8bf7\u6c42\u9519\u8bef");
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "\u5f02\u5e38\uff1a" + e.getMessage());
        }

    }


    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    /**
     * Stops the countdown and unregisters from EventBus, matching the register in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.removeCallbacks(countDownRunnable);

        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls this on the main thread for CommonEvent posts while the activity
     * is registered. PAY_SUCCESS waits 2 seconds and then asks the server to confirm. PAY_FAIL and
     * PAY_CANCEL only hide the progress dialog, so the user can pick again.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.PAY_SUCCESS:
                sysCommon.hideProgressDialog();
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getOrderPayCallBack();

                    }
                }, 2000);
                break;
            case CommonEventKey.PAY_FAIL:
                com.blankj.utilcode.util.LogUtils.eTag("\u652f\u4ed8\u5931\u8d25", "\u5931\u8d25\u4e86");
                sysCommon.hideProgressDialog();
                break;
            case CommonEventKey.PAY_CANCEL:
                com.blankj.utilcode.util.LogUtils.eTag("\u652f\u4ed8\u5931\u8d25", "\u53d6\u6d88\u4e86");
                sysCommon.hideProgressDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Confirms a payment with the server and decides where to go next; the Alipay, WeChat and CC
     * paths all end here. The cart is cleared before the orderNo check, so it is cleared even when
     * there is no order number. sysPayType picks the URL: xinxifabu uses the info callback, and
     * diansou hands off entirely to getPayCallBackOfDianSou.
     */
    private void getOrderPayCallBack() {
        //支付成功之后清空购物车
        clearShopCar();
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        String urlString = ApiConstants.ORDER_PAY_CALLBACK;
        if (!TextUtils.isEmpty(sysPayType)) {

            switch (sysPayType) {
                case S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB:
                    urlString = ApiConstants.ORDER_PAY_CALLBACK_XINXI;
                    break;
                case "diansou":
                    getPayCallBackOfDianSou();
                    return;
                default:
                    break;

            }
        }
        ApiOrderActions.getOrderPayCallBack(channelType, orderNo, tradeNo, urlString, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // Any reply that reaches onSuccess ends the flow, and its body is not parsed.
                // Info-posting returns RESULT_OK, openVip posts OPENVIP_SUCCESS, and every other
                // case goes through the red packet step.
                if (!TextUtils.isEmpty(sysPayType)
                        && S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB
                        .equals(sysPayType)) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (!TextUtils.isEmpty(sysPayType)
                        && "openVip".equals(sysPayType)) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.OPENVIP_SUCCESS));
                    finish();
                } else {
                    ShowRedPacket.setHongBao(orderNo, EgglaPayActivity.this, layoutHead, new ShowRedPacket.RedPackCallback() {
                        @Override
                        public void onNoRedPack() {
                            finish();
                            // Recharge orders post TIXIAN instead of opening an order page. Other
                            // orders post the success events and open the order detail after this
                            // screen is closed.
                            if ((!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY))
                                    && (getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(
                                    S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)))
                                    || S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB
                                    .equalsIgnoreCase(sysPayType)) {
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                            } else {
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                                OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                            }

                        }

                        @Override
                        public void onDialogDissmiss() {
                            finish();
                            if ((!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY))
                                    && (getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(
                                    S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)))
                                    || S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB
                                    .equalsIgnoreCase(sysPayType)) {
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                            } else {
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                                OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY));
                            }
                        }
                    });

                }


            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                NetTripUtil.showFailureMessage(EgglaPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }


    /**
     * Confirms a diansou payment. Status 1 posts DIAN_SOU_PAY_SUCCESS and closes the screen; any
     * other status shows the server error. A null reply, a null parse result or a network failure
     * does nothing.
     */
    private void getPayCallBackOfDianSou() {
        ApiOrderActions.getOrderPayCallBackDianSou(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (null == arg0 || null == arg0.result) {
                    return;
                }
                CommonRequestResultBean bean = new Gson().fromJson(arg0.result, CommonRequestResultBean.class);
                if (null == bean) {
                    return;
                }
                if (1 == bean.getStatus()) {

                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.DIAN_SOU_PAY_SUCCESS));
                    finish();
                } else {
                    ToastUtil.showToast(EgglaPayActivity.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }
        });
    }

    private void setView() {

    }

}
