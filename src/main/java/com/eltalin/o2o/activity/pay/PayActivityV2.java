/*
 * Runs the payment screen for one existing order. It shows the order number, the amount and a
 * countdown, lets the user pick one payment channel, and sends the payment through that channel.
 * onCreate builds the views, reads the intent extras, starts the countdown and fetches the server
 * pay configuration. That configuration decides which channel rows are visible and stores gateway
 * settings in fields. The confirm button runs pay(), sometimes after checkOrderPay, and pay()
 * switches on the channelType string that onClick keeps in step with the checkboxes. Each channel
 * then ends in getOrderPayCallBack or its own success path, which finishes the screen, posts
 * EventBus events and usually opens the order detail.
 */
package com.eltalin.o2o.activity.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.QRCode.QRCodeActivity;
import com.common.qrScanV2.CaptureActivity;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.talrelor.pay.NihaoPay;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiMain;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.bean.PayConfigBean;
import com.eltalin.baidushenghuo.bean.ShopBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.talrelor.pay.tools.LogUtil;
import com.eltalin.baidushenghuo.utils.Popup;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.zhifubao.AuthResult;
import com.eltalin.baidushenghuo.zhifubao.PayResult;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.adapter.order.TransitAdapter;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.PayPalCallBackBean;
import com.eltalin.o2o.bean.PayQrBean;
import com.eltalin.o2o.bean.StripeInfoBean;
import com.eltalin.o2o.bean.TransitListBean;
import com.eltalin.o2o.data.TRANSIT_TYPE;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.ShowRedPacket;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.CPayMode;
import sdk.CPaySDK;
import sdk.interfaces.OrderResponse;
import sdk.models.CPayOrder;

/**
 * The activity is the click listener for every channel row, every channel checkbox, the back
 * button and the confirm button, so all user selection goes through onClick. It also receives
 * CommonEvent posts through onEventMainThread while it is registered.
 */
public class PayActivityV2 extends BaseActivity implements View.OnClickListener {
    /**
     * Keys of the intent extras the screen reads. The caller must pass orderNo, createTime and
     * money. createTime is epoch milliseconds as a decimal string, because initYXM subtracts it
     * from the current timestamp and payNiHao formats it as a time. money is a decimal amount
     * string, because it is parsed as a number before it goes to the card gateways. activity and
     * sysPayType are optional and change which endpoints are used and where success leads.
     */
    public class EXTRA_CODE {
        public static final String S_TOTAL_PRICE = "totalprice";
        public static final String S_ACTIVITY = "activity";
        public static final String S_SHOPCAR = "shopcar";
        public static final String S_GROUP = "group";
        public static final String S_ORDER_NO = "orderNo";
        public static final String S_CREATE_TIME = "createTime";
        public static final String S_MONEY = "money";
        public static final String S_TITLE = "title";

        public static final String S_SYS_PAY_TYPE = "sysPayType";
    }

    /**
     * Values compared with the activity and sysPayType extras. When activity equals the recharge
     * value, getPayConfig keeps the wallet row hidden, and the success paths post TIXIAN instead
     * of opening the order detail.
     */
    public class S_ACTIVITY_CODE {
        public static final String S_ACTIVITY_CODE_RECHARGE = "recharge";

        public static final String S_ACTIVITY_CODE_XXFB = "xinxifabu";
    }

    private static final String TAG = "PaymentBaseActivity";
    /**
     * Message.what values for mHandler. payV2 posts SDK_PAY_FLAG from its worker thread, and
     * handleMessage switches on these codes to turn the SDK result map back into UI feedback.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private TextView tv_back;
    private TextView tv_main_title;
    private TextView tv_order_no, tv_totalprice, tv_time, tv_explain;
    /**
     * Each CheckBox marks one channel. Every onClick branch checks one box and unchecks all the
     * others, so they act like one radio group kept by hand. Any new box must be added to the
     * uncheck list of every branch.
     */
    private CheckBox tv_alipay, tv_weixin, tv_balance, tv_daofu, tv_Electronic_coupon_payment, tv_payPal, tv_apac, tv_stripe;
    /**
     * Row containers for the channels. getPayConfig sets their visibility from server flags, so a
     * hidden row is how a disabled channel disappears. Tapping a row is handled like tapping its
     * checkbox.
     */
    private LinearLayout ll_daofu, ll_balance, ll_alipay, ll_weixin, ll_apac, ll_Electronic_coupon_payment, ll_payPal, ll_stripe;

    private CheckBox tv_transit;
    private LinearLayout ll_transit;
    private Button btn_ok;
    private IWXAPI api;
    private RelativeLayout layoutHead;
    private List<GoodsBean.DataBean.GoodsListBean> goodsListBeen = new ArrayList<>();
    private List<ShopBean> shopBeen = new ArrayList<>();
    /**
     * purchaserId stays empty until the scanner opened for wo_pay returns a result. It is sent
     * with every sign request, including those for other channels.
     */
    private String orderNo = "", purchaserId = "";

    private String createTime = "";
    private String tradeNo = "";
    private String totalprice = "";
    /**
     * Also chooses endpoints. 'diansou', 'xinxifabu' and 'haoguanjia' pick different sign URLs in
     * getPaymentOdersign, and 'diansou' and 'xinxifabu' pick different callbacks in
     * getOrderPayCallBack.
     */
    private String sysPayType = "";//需要特殊对待的订单支付请求参数  信息发布的发布信息订单：xinxifabu


    /**
     * Must hold a string that pay() knows. 'wallet', 'daofu', 'payPal', 'apac', 'stripe',
     * 'transit', 'paypal_qr', 'pos', 'pay_pay', 'line_pay', 'wo_pay' and 'sofort' have their own
     * case. Anything else, including 'alipay' and 'wx', goes to getPaymentOdersign, which refuses
     * an empty value.
     */
    private String channelType = "alipay";// alipay微信wx 余额wallet
    /**
     * Raw body of the last sign response. payV2 passes it to the Alipay SDK as the order string,
     * weixinpay and weixinQRPay parse it as JSON, and in some gateway modes it is opened as a URL.
     */
    private String orderInfo = "";
    private String wxAppId = "";
    private boolean isWx = true;
    /**
     * Main-thread handler for the one-second countdown ticks and for the delayed pay callback
     * scheduled by onEventMainThread. countDownRunnable is kept so onDestroy can remove the
     * countdown.
     */
    private Handler myHandler = new Handler();
    private Runnable countDownRunnable;

    /**
     * Request code for the scanner started by the wo_pay channel. onActivityResult only reads a
     * result carrying this code.
     */
    private int REQUEST_CODE = 0x0B;
    private RecyclerView rv_transitlist;
    private TransitAdapter transitAdapter;
    /**
     * -1 means no card is chosen. selectTransitDataBean is the card transit() charges.
     * getTransitList may fill it with the default card, and doDeleteTransit clears both fields
     * when that card is deleted.
     */
    private int selectTransitId = -1;
    private TransitListBean.DataBean selectTransitDataBean;
    /**
     * Value of the activity extra, read in initData. It also serves as the source tag passed to
     * the order detail screen, with sysPayType used in its place when it is empty.
     */
    private String activity;
    private LinearLayout ll_line_pay, ll_pay_pay, llQrcode, llShouyin, llSofort;
    private CheckBox tv_line_pay, tv_pay_pay, tvQrcode, tvShouyin, tvSofort;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Anchor view for the install prompts shown by confirmLineInstall and confirmPayPayInstall.
     */
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved style flag of '1' picks the alternate layout with a white, light-mode status
        // bar. Any other value uses the default layout with a translucent status bar. Both layouts
        // must declare the same view ids, because initView looks up the same ones.
        String mtStyle = SharePreferenceMethodUtils.getIsMTStyle();
        if (ValidateUtil.isNotNull(mtStyle) && mtStyle.equals("1")) {
            setContentView(R.layout.meituan_activity_pay_v2);
            BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));//状态栏颜色
            BarUtils.setStatusBarLightMode(this, true);
        } else {
            setContentView(R.layout.activity_pay_v2);
            SystemBarTintManagerV2.setTranslucentStatus(this);
        }

        // Registered before any request starts, so a PAY_SUCCESS event posted while the screen is
        // open reaches onEventMainThread. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Gateway mode read from preferences before getPayConfig runs, because the config callback
        // checks for '9'. onResume and getPaymentOdersign compare it with '15', '9', '7' and '16'
        // to pick a payment route.
        this.wxAliUseTri = SharePreferenceMethodUtils.getWxAliUseTri();
        // Order matters. initData reads createTime from the intent before initYXM parses it.
        // getPayConfig's callback can then override the default alipay selection that initData
        // makes.
        initView();
        initData();
        initYXM();
        getPayConfig();
        //状态栏高度
        if (ValidateUtil.isNotNull(mtStyle) && mtStyle.equals("1")) {
            // Only the alternate layout draws under the status bar, so only that layout needs its
            // header pushed down by the bar height.
            BarUtils.addMarginTopEqualStatusBarHeight(layoutHead);
        }
    }

    /**
     * Set only in gateway mode '15', when an external alipays URI is launched. While it is
     * non-empty, each onResume asks the server for the pay callback, so coming back from the other
     * app confirms the order.
     */
    private String zfBjumpUrl;
    private String wxAliUseTri;

    @Override
    public void initView() {
        // Root view used as the popup anchor. It must exist in both layouts, or the install
        // prompts have no parent.
        rootView = findViewById(R.id.system_bar_tint);
        sharePreferenceUtils = new SharePreferenceUtils(this);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_totalprice = (TextView) findViewById(R.id.tv_totalprice);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_payPal = (CheckBox) findViewById(R.id.tv_payPal);
        tv_stripe = (CheckBox) findViewById(R.id.tv_stripe);

        tv_explain = (TextView) findViewById(R.id.tv_explain);
        btn_ok = (Button) findViewById(R.id.btn_ok);


        //		支付方式
        tv_alipay = (CheckBox) findViewById(R.id.tv_alipay);
        tv_weixin = (CheckBox) findViewById(R.id.tv_weixin);
        tv_balance = (CheckBox) findViewById(R.id.tv_balance);
        tv_daofu = (CheckBox) findViewById(R.id.tv_daofu);
        tv_Electronic_coupon_payment = (CheckBox) findViewById(R.id.tv_Electronic_coupon_payment);
        ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_balance = (LinearLayout) findViewById(R.id.ll_balance);
        ll_Electronic_coupon_payment = (LinearLayout) findViewById(R.id.ll_Electronic_coupon_payment);
        ll_daofu = (LinearLayout) findViewById(R.id.ll_daofu);
        ll_payPal = findViewById(R.id.ll_payPal);
        ll_stripe = findViewById(R.id.ll_stripe);

        ll_apac = findViewById(R.id.ll_apac);
        tv_apac = findViewById(R.id.tv_apac);

        layoutHead = (RelativeLayout) findViewById(R.id.layout_head);
        tv_transit = findViewById(R.id.tv_transit);
        rv_transitlist = findViewById(R.id.rv_transitlist);
        ll_transit = findViewById(R.id.ll_transit);

        ll_line_pay = findViewById(R.id.ll_line_pay);
        ll_pay_pay = findViewById(R.id.ll_pay_pay);
        tv_line_pay = findViewById(R.id.tv_line_pay);
        tv_pay_pay = findViewById(R.id.tv_pay_pay);

        llQrcode = findViewById(R.id.ll_qrcode);
        tvQrcode = findViewById(R.id.tv_qrcode);
        llShouyin = findViewById(R.id.ll_shouyin);
        tvShouyin = findViewById(R.id.tv_shouyin);
        llSofort = findViewById(R.id.ll_sofort);
        tvSofort = findViewById(R.id.tv_sofort);
        tv_back.setVisibility(View.VISIBLE);

        // The saved-card list is a vertical list. Its adapter is created lazily in getTransitList,
        // only when the transit or credit channel is enabled.
        rv_transitlist.setLayoutManager(new LinearLayoutManager(this));

        // A title extra replaces the default payment title, so callers such as a recharge flow can
        // label the screen themselves.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            tv_main_title.setText(getIntent().getStringExtra("title"));//充值
        } else {
            tv_main_title.setText(com.eltalin.common.R.string.Payment);//支付方式
        }

        if (ValidateUtil.isNotNull(activity) && activity.equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)) {
            ll_balance.setVisibility(View.GONE);
        }

        //亮色
        if (ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary))) {
            tv_main_title.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
        }

        tv_back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        tv_alipay.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_balance.setOnClickListener(this);
        ll_daofu.setOnClickListener(this);
        tv_daofu.setOnClickListener(this);
        tv_balance.setOnClickListener(this);

        ll_payPal.setOnClickListener(this);
        ll_stripe.setOnClickListener(this);
        tv_payPal.setOnClickListener(this);
        tv_stripe.setOnClickListener(this);
        tv_apac.setOnClickListener(this);

        ll_transit.setOnClickListener(this);
        tv_transit.setOnClickListener(this);

        ll_line_pay.setOnClickListener(this);
        tv_line_pay.setOnClickListener(this);
        ll_pay_pay.setOnClickListener(this);
        tv_pay_pay.setOnClickListener(this);

        llShouyin.setOnClickListener(this);
        tvShouyin.setOnClickListener(this);
        llQrcode.setOnClickListener(this);
        tvQrcode.setOnClickListener(this);
        llSofort.setOnClickListener(this);
        tvSofort.setOnClickListener(this);

        tv_Electronic_coupon_payment.setOnClickListener(this);
        ll_apac.setOnClickListener(this);
        ll_Electronic_coupon_payment.setOnClickListener(this);
        // The transit checkbox does two jobs. Its click selects the channel in onClick, and this
        // listener shows or hides the saved-card list on every checked change. Unchecking it from
        // another channel branch therefore also collapses the list.
        tv_transit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isTransitList(b);
            }
        });
    }


    /**
     * Sets up the countdown shown in tv_time. The remaining seconds are kept in the view's tag,
     * not in a field. Each tick reads the tag, shows it and stores the value one lower.
     */
    private void initYXM() {
        // A missing or non-numeric createTime leaves ordertime null, and the countdown then starts
        // from the full window, as if the order had just been created.
        Long ordertime = null;
        if (ValidateUtil.isNotNull(createTime)) {
            try {
                ordertime = Long.parseLong(createTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The value is in minutes, since it is multiplied by 60 below. Zero or a negative value
        // falls back to 15.
        int time = SharePreferenceMethodUtils.getPayAutoCancelOrderTime();//获取自动取消时间
        if (time <= 0) {
            time = 15;
        }
        // For example, a 15-minute window gives 900 seconds.
        int hasTime = time * 60;//剩余秒数
        // With no creation time the full window is shown at once. The tag is one lower because the
        // first tick, a second later, shows that value.
        if (ordertime == null) {
            tv_time.setText(DateTimeUtils.getDateHMS(this, hasTime));
            tv_time.setTag(hasTime - 1);
        } else {
            // Elapsed time in milliseconds, divided by 1000 below. For example, 300000 ms elapsed
            // in a 900 s window leaves a tag of 600. In this branch the text is first set by the
            // first tick.
            Long time_s = DateTimeUtils.getCurrentTimestamp() - ordertime;
            if (time_s != null) {//有时间
                if (hasTime > time_s / 1000) {
                    tv_time.setTag(hasTime - time_s / 1000);
                } else {
                    // The window has already passed, so zero is shown. A tag of 1 makes the first
                    // tick stop at once without changing the text.
                    tv_time.setText(DateTimeUtils.getDateHMS(this, 0));
                    tv_time.setTag(1);
                }
            } else {
                tv_time.setText(DateTimeUtils.getDateHMS(this, hasTime));
                tv_time.setTag(hasTime - 1);
            }

        }

        // A tag of 1 ends the countdown. For example, a tag of 3 shows 3 and stores 2, the next
        // tick shows 2 and stores 1, and the tick after that returns without rescheduling. Nothing
        // cancels the order here; the timer only updates the label.
        myHandler.postDelayed(countDownRunnable = new Runnable() {
            @Override
            public void run() {
                if (Integer.parseInt(String.valueOf(tv_time.getTag())) - 1 == 0) {
                    return;
                } else {
                    int time = Integer.parseInt(String.valueOf(tv_time.getTag()));
                    tv_time.setText(DateTimeUtils.getDateHMS(PayActivityV2.this, time));
                    tv_time.setTag(time - 1);
                    myHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);


    }

    @Override
    public void initData() {
        // The app id comes from wxConfig at startup. The WeChat API object is created here, but it
        // is registered with that id only in weixinpay, just before a request is sent.
        this.wxAppId = wxConfig.getWxAppId(mContext);
        api = WXAPIFactory.createWXAPI(mContext, wxAppId, true);  //appid是自己申请到的微信appid

        // The extras must be read here, before initYXM and getPayConfig run, because both read
        // these fields.
        orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDER_NO);
        createTime = getIntent().getStringExtra(EXTRA_CODE.S_CREATE_TIME);
        totalprice = getIntent().getStringExtra(EXTRA_CODE.S_MONEY);
        sysPayType = getIntent().getStringExtra(EXTRA_CODE.S_SYS_PAY_TYPE);

        activity = getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY);

        tv_order_no.setText(getResources().getString(com.eltalin.common.R.string.OrderNo) + orderNo);
        // The currency symbol comes from sysCommon and is put before the raw amount string, which
        // is shown without reformatting.
        tv_totalprice.setText(sysCommon.getMoneyFlag(this) + totalprice);

        // The default selection matches the field default channelType 'alipay'. getPayConfig may
        // uncheck it if alipay is disabled.
        tv_weixin.setChecked(false);
        tv_alipay.setChecked(true);

        setView();

        getUserInfo();

    }

    /**
     * Fetches the login profile. A parse failure returns quietly. Only a status of 1 with non-null
     * info is examined further, and the cashier flag is read only when the saved hascashier
     * setting is '1'.
     */
    private void getUserInfo() {
        ApiMineActions.getUserInfoGet(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("个人基本信息" + responseInfo.result.toString());
                LoginBean loginBean;
                try {
                    loginBean = new Gson().fromJson(responseInfo.result, LoginBean.class);
                } catch (Exception e) {
                    return;
                }
                if (loginBean!=null&&loginBean.getStatus() != null && loginBean.getStatus().intValue() - 1 == 0 && loginBean.getInfo() != null) {
                    String hascashier = SharePreferenceMethodUtils.getHascashier();
                    if (ValidateUtil.isNotNull(hascashier) && hascashier.equals("1") && loginBean.getInfo().getIsCashier() != null) {
                        loginBean.getInfo().getIsCashier().intValue();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Only a network failure is reported to the user. A bad or non-success body is
                // ignored.
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * 获取支付方式信息
     */
    private void getPayConfig() {
        // Applies the server pay configuration. Each isXxxAble flag equal to 1 shows a channel
        // row, and any other value or null hides it. Gateway settings for NihaoPay and CPay are
        // copied into fields that pay() reads later, so tapping confirm before this returns uses
        // their defaults.
        ApiOrderActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PayConfigBean payConfigBean = new Gson().fromJson(responseInfo.result, PayConfigBean.class);
                if (1 == payConfigBean.getStatus()) {
                    // The WeChat app id and its companion value are saved in preferences only when
                    // the server sends a non-empty id. Otherwise the values already stored stay in
                    // place.
                    if(!TextUtils.isEmpty(payConfigBean.getInfo().getWxAppId())) {
                        sharePreferenceUtils.putString("WXAPPID", payConfigBean.getInfo().getWxAppId());
                        sharePreferenceUtils.putString("wxAppSecret", payConfigBean.getInfo().getWxAppSecret());
                    }

                    // The alipay checkbox is synced with its row here because the WeChat block
                    // below reads tv_alipay.isChecked() to decide whether WeChat becomes the
                    // default.
                    if (payConfigBean.getInfo().getIsAliAble() == 0) { //支付宝是否可用（0否）
                        ll_alipay.setVisibility(View.GONE);
                        tv_alipay.setChecked(false);
                    } else {
                        ll_alipay.setVisibility(View.VISIBLE);
                        tv_alipay.setChecked(true);
                    }

                    //sofort
                    if ((payConfigBean.getInfo().getIsSofortAble() != null && payConfigBean.getInfo().getIsSofortAble() - 1 == 0)) {
                        llSofort.setVisibility(View.VISIBLE);
                    } else {
                        llSofort.setVisibility(View.GONE);
                    }

                    // Errors from these flags are caught and printed, so the flags after the block
                    // are still applied.
                    try{
                        if ((payConfigBean.getInfo().getIsApacAble() != null&& 1== payConfigBean.getInfo().getIsApacAble())) {
                            ll_apac.setVisibility(View.VISIBLE);
                        } else {
                            ll_apac.setVisibility(View.GONE);
                        }
                        // Pay on delivery is only shown or hidden outside 'chongzhi' and 'openVip'
                        // orders. For those two types the row keeps whatever visibility the layout
                        // gave it.
                        if (ValidateUtil.isNull(sysPayType) || (!sysPayType.equals("chongzhi") && !sysPayType.equals("openVip"))) {
                            if ((payConfigBean.getInfo().getIsCDeliveryAble() != null && 1== payConfigBean.getInfo().getIsCDeliveryAble())) {
                                //到付
                                ll_daofu.setVisibility(View.VISIBLE);
                            } else {
                                ll_daofu.setVisibility(View.GONE);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if ((payConfigBean.getInfo().getIsStripeAble() != null && payConfigBean.getInfo().getIsStripeAble() - 1 == 0)) {
                        ll_stripe.setVisibility(View.VISIBLE);
                    } else {
                        ll_stripe.setVisibility(View.GONE);
                    }

                    if ((payConfigBean.getInfo().getIsPaypalAble() != null && payConfigBean.getInfo().getIsPaypalAble() - 1 == 0)) {
                        ll_payPal.setVisibility(View.VISIBLE);
                    } else {
                        ll_payPal.setVisibility(View.GONE);
                    }

                    // Transit and credit share one row and one card list, and they differ only in
                    // transitType. When transit is on, the list is loaded and type TTSX is set.
                    if ((payConfigBean.getInfo().getIsTransitAble() != null && payConfigBean.getInfo().getIsTransitAble() - 1 == 0)) {
                        //过境
                        getTransitList();
                        transitType = TRANSIT_TYPE.TTSX;
                        ll_transit.setVisibility(View.VISIBLE);
                    } else {
                        ll_transit.setVisibility(View.GONE);
                    }

                    // Credit wins when both flags are on, because this block runs second and sets
                    // type LION. For example, transit 1 and credit 1 end with LION and a visible
                    // row. getTransitList then runs twice.
                    if ((payConfigBean.getInfo().getIsCreditAble() != null && payConfigBean.getInfo().getIsCreditAble() - 1 == 0)) {
                        //信用卡
                        getTransitList();
                        transitType = TRANSIT_TYPE.LION;
                        ll_transit.setVisibility(View.VISIBLE);
                    } else if (payConfigBean.getInfo().getIsTransitAble() == null || payConfigBean.getInfo().getIsTransitAble() - 1 != 0) {
                        ll_transit.setVisibility(View.GONE);
                    }

                    try{
                        // The wallet row is shown only when the activity extra is not the recharge
                        // value, since topping up the wallet cannot be paid from the wallet.
                        if ((payConfigBean.getInfo().getIsWalletAble() != null && 1== payConfigBean.getInfo().getIsWalletAble())) {
                            //余额支付
                            if (!ValidateUtil.isNotNull(activity) || !activity.equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)) {
                                ll_balance.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_balance.setVisibility(View.GONE);
                        }
                        if(payConfigBean.getInfo().getIsWoPayAble()!=null&&1==payConfigBean.getInfo().getIsWoPayAble()){
                            //电子券支付
                            ll_Electronic_coupon_payment.setVisibility(View.VISIBLE);
                        }else {
                            ll_Electronic_coupon_payment.setVisibility(View.GONE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // WeChat becomes the default only when alipay ended up unchecked. For example,
                    // isAliAble 0 and isWxAble 1 leave WeChat checked with channelType 'wx'. If
                    // both are 0, channelType keeps its 'alipay' default.
                    if (payConfigBean.getInfo().getIsWxAble() == 0) { //微信是否可用（0否）
                        ll_weixin.setVisibility(View.GONE);
                    } else {
                        if (isWx) {
                            ll_weixin.setVisibility(View.VISIBLE);
                            if (!tv_alipay.isChecked()) {
                                tv_weixin.setChecked(true);
                                channelType = "wx";
                            }
                        } else {
                            ll_weixin.setVisibility(View.GONE);
                        }
                    }

                    // The server note is shown after a localized label. When there is no note the
                    // text is cleared.
                    if (ValidateUtil.isNotNull(payConfigBean.getInfo().getShowNote())) {
                        tv_explain.setText(getResources().getString(com.eltalin.common.R.string.Description) + payConfigBean.getInfo().getShowNote());
                    } else {
                        tv_explain.setText("");
                    }

                    if (payConfigBean.getInfo().getIsLinepayAble() != null && payConfigBean.getInfo().getIsLinepayAble() == 1) {
                        ll_line_pay.setVisibility(View.VISIBLE);
                    } else {
                        ll_line_pay.setVisibility(View.GONE);
                    }

                    if (payConfigBean.getInfo().getIsPaypayAble() != null && payConfigBean.getInfo().getIsPaypayAble() == 1) {
                        ll_pay_pay.setVisibility(View.VISIBLE);
                    } else {
                        ll_pay_pay.setVisibility(View.GONE);
                    }

                    // NihaoPay settings are only overwritten when the server sends values. A blank
                    // value keeps the previous one, so currencyCode stays 392 when no currency is
                    // sent.
                    if (ValidateUtil.isNotNull(payConfigBean.getInfo().getLpNotifyUrl())) {
                        payNotifyUrl = payConfigBean.getInfo().getLpNotifyUrl();
                    }
                    if (ValidateUtil.isNotNull(payConfigBean.getInfo().getLpMid())) {
                        payMid = payConfigBean.getInfo().getLpMid();
                    }
                    if (payConfigBean.getInfo().getLpCurrency() != null) {
                        currencyCode = payConfigBean.getInfo().getLpCurrency();
                    }
                    // CPay settings are loaded only in gateway mode '9'. When a token is present,
                    // the SDK singleton is created with this activity and resumed here, so
                    // getPaymentOdersign can use it later.
                    if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("9")) {
                        ccCurrency = payConfigBean.getInfo().getCcCurrency();
                        ccLive = payConfigBean.getInfo().getCcLive();
                        ccNotifyUrl = payConfigBean.getInfo().getCcNotifyUrl();
                        ccToken = payConfigBean.getInfo().getCcToken();
                        ccUseRate = payConfigBean.getInfo().getCcUseRate();
                        if (ValidateUtil.isNotNull(ccToken)) {
                            CPaySDK.getInstance(PayActivityV2.this, ccToken).onResume();
                        }
                    }

                } else {
                    ToastUtil.showToast(mContext, payConfigBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Any network failure here leaves every row at its layout default.
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Positioning_failed);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The card list is reloaded on every return to the screen, so cards added or edited in the
        // screens opened from the list footer or its edit button show up.
        if (ll_transit.getVisibility() == View.VISIBLE) {
            getTransitList();
        }
        // In gateway mode '15' the payment happens in another app. Once zfBjumpUrl is set,
        // returning to this screen asks the server to confirm the payment.
        if (ValidateUtil.isNotNull(this.zfBjumpUrl) && ValidateUtil.isNotNull(this.wxAliUseTri)
                && this.wxAliUseTri.equals("15")) {
            getOrderPayCallBack();
        }
    }

    /**
     * 余额支付
     */
    private void payBalance() {
        // A wallet payment is settled by this one request. A status of 1 means paid, so this path
        // skips getOrderPayCallBack and goes straight to the red-packet step.
        ApiOrderActions.payWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(PayActivityV2.this, getResources().getString(R.string.payment_successful));
                    // Both callbacks do the same thing: finish, open the order detail, then post
                    // PAY_CALLBACK_SUCCESS and FREEGOODS_BUY_SUCCESS so other screens refresh. The
                    // activity extra is passed as the source tag, or sysPayType when it is empty.
                    ShowRedPacket.setHongBao(orderNo, PayActivityV2.this, layoutHead, new ShowRedPacket.RedPackCallback() {
                        @Override
                        public void onNoRedPack() {//没有红包
                            PayActivityV2.this.finish();
                            OrderUtils.gotoOrderListDetail(PayActivityV2.this, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));

                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }

                        @Override
                        public void onDialogDissmiss() {
                            PayActivityV2.this.finish();
                            OrderUtils.gotoOrderListDetail(PayActivityV2.this, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }
                    });

                } else {
                    ToastUtil.showToast(PayActivityV2.this, commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 信息发布订单
     */
    private void payInfoByBalance() {
        // For info-publishing orders the wallet request goes to its own endpoint. Success only
        // returns RESULT_OK to the caller and finishes, with no red packet and no order detail.
        ApiOrderActions.payInfoByWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(PayActivityV2.this, getResources().getString(R.string.payment_successful));
                    setResult(RESULT_OK);
                    PayActivityV2.this.finish();
                } else {
                    ToastUtil.showToast(PayActivityV2.this, commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 到付款支付
     */
    private void payDaoFu() {
        // Pay on delivery is recorded by one request. A status of 1 follows the same red-packet
        // and order-detail route as the wallet.
        ApiOrderActions.payArriveV2(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(PayActivityV2.this, getResources().getString(R.string.payment_successful));
                    ShowRedPacket.setHongBao(orderNo, PayActivityV2.this, layoutHead, new ShowRedPacket.RedPackCallback() {
                        @Override
                        public void onNoRedPack() {//没有红包

                            PayActivityV2.this.finish();
                            OrderUtils.gotoOrderListDetail(PayActivityV2.this, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));

                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }

                        @Override
                        public void onDialogDissmiss() {
                            PayActivityV2.this.finish();
                            OrderUtils.gotoOrderListDetail(PayActivityV2.this, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));

                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }
                    });
                } else {
                    ToastUtil.showToast(PayActivityV2.this, commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    ///////////////////paypal////////////////
    private void payPal() {

        //PayPal支付

        ApiOrderActions.getPayPal("paypal", orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Any response hides the global progress dialog. A status of 1 opens the returned
                // info as a payment web page and finishes this screen. A status of 1 with an empty
                // info string changes nothing.
                sysCommon.hideProgressDialog();
                PayPalCallBackBean payPalCallBackBean = new Gson().fromJson(responseInfo.result, PayPalCallBackBean.class);
                if (payPalCallBackBean.getStatus() != null && payPalCallBackBean.getStatus() - 1 == 0) {
                    if (ValidateUtil.isNotNull(payPalCallBackBean.getInfo())) {
                        WebViewUtils.openNetPayWebView(mContext, payPalCallBackBean.getInfo(), getResources().getString(R.string.pay_pal), orderNo);
                        finish();
                    }
                } else {
                    ToastUtils.showShort(payPalCallBackBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    //apac
    private void apacPal() {
        // Opens the returned URL in a web view but keeps this screen open, so the user comes back
        // here after the web payment.
        ApiOrderActions.getPayapacUrl(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                com.lidroid.xutils.util.LogUtils.e("获取到的信息为:"+responseInfo.result);
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Success needs status 1 and a non-empty info value, which is converted to a
                // string and used as the URL. Anything else shows a fixed failure toast.
                if (commonRequestResultBean != null && commonRequestResultBean.getStatus() == 1 && commonRequestResultBean.getInfo() != null && ValidateUtil.isNotNull(commonRequestResultBean.getInfo().toString())) {
                    WebViewUtils.openNetWebView(PayActivityV2.this, commonRequestResultBean.getInfo().toString(), "支付");
                }else {
                    ToastUtil.showToast(PayActivityV2.this,"获取支付数据失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private void Stripe() {
        // The status says whether the request worked, and returnStat says what to do next. '0'
        // means a URL must still be opened to pay, and '1' means the order is already settled.
        ApiOrderActions.getStripe(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                StripeInfoBean stripeInfoBean = new Gson().fromJson(responseInfo.result, StripeInfoBean.class);
                if (stripeInfoBean.getStatus() != null && stripeInfoBean.getStatus() - 1 == 0) {
                    if (stripeInfoBean.getInfo() != null) {
                        // Both returnStat checks are separate ifs. Any other value does nothing
                        // and leaves the screen open.
                        if (stripeInfoBean.getInfo().getReturnStat().equals("0")) {
                            WebViewUtils.openNetWebView(mContext, stripeInfoBean.getInfo().getUrl(), GetTextUtil.getResText(R.string.Stripe));
                            finish();
                        }
                        // Already paid, so a status message is shown and PAY_CALLBACK_SUCCESS is
                        // posted to refresh the order state elsewhere. The web page is skipped.
                        if (stripeInfoBean.getInfo().getReturnStat().equals("1")) {
                            ToastUtil.showToast(mContext, GetTextUtil.getResText(mContext, R.string.eggla_orderstatuslist_ps_two));
                            finish();
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));//刷新订单状态
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, stripeInfoBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 二维码支付  paypal_qr
     */
    private void payPalQr() {
        // Uses the same endpoint as payPal but with type 'paypal_qr'. Success means the server
        // created the QR payment, so the screen goes straight to the order detail, where it is
        // presumably shown.
        ApiOrderActions.getPayPal("paypal_qr", orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                PayQrBean payQrBean = new Gson().fromJson(responseInfo.result, PayQrBean.class);
                if (payQrBean.getStatus() != null && payQrBean.getStatus() - 1 == 0) {
                    finish();
                    OrderUtils.gotoOrderListDetail(PayActivityV2.this, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                } else {
                    ToastUtils.showShort(payQrBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    /////////////////paypal  end/////////////////////////
    /**
     * 支付
     */
    private void pay() {
        // Records the chosen channel on the order before paying. The request runs in parallel and
        // its result is ignored, so it does not gate the payment below.
        bindPayType(channelType);
        // Each case must match a string that onClick writes into channelType. A channel without a
        // case here goes to the default sign flow.
        switch (channelType) {
            case "wallet":   //余额支付;信息发布订单走单独接口
                if (ValidateUtil.isNotNull(sysPayType) && "xinxifabu".equalsIgnoreCase(sysPayType)) {
                    payInfoByBalance();
                } else {
                    payBalance();
                }
                break;
            case "daofu":    //到付
                payDaoFu();
                break;
            case "payPal":
                //Paypal

                payPal();

                break;
            case "apac":
                //apac

                apacPal();

                break;
            case "stripe": //Stripe
                Stripe();

                break;

            case "transit": //信用卡 过境
                transit();
                break;
            case "paypal_qr":
                payPalQr();
                break;
            case "pos": //pos收银
                // Clears any progress dialog before the POS dialog opens, because payPos shows its
                // own only after the user submits.
                sysCommon.hideProgressDialog();
                payPos();
                break;

            case "pay_pay":
                // NihaoPay takes a numeric channel type code, 63 here and 12 for line_pay. Both
                // use the merchant id, currency and notify URL that getPayConfig copied into
                // fields.
                payNiHao(orderNo, 63, payMid, currencyCode, payNotifyUrl);
                break;
            case "line_pay":
                payNiHao(orderNo, 12, payMid, currencyCode, payNotifyUrl);
                break;
            case "wo_pay":
                // Electronic coupon payment starts by scanning a code. onActivityResult stores the
                // scan as purchaserId and then runs getPaymentOdersign.
                Intent intent = new Intent(mContext, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case "sofort":
                // Sofort uses the generic web-pay endpoint with an empty goods name.
                payWap("sofort", "");
                break;
            default:
                // Reached for 'alipay', 'wx', an empty string and any unknown value.
                // getPaymentOdersign rejects an empty channel before any request.
                getPaymentOdersign();
                break;
        }
    }

    /**
     * @param type      paypal  Sofort
     * @param goodsName
     */
    private void payWap(String type, String goodsName) {
        // Any non-empty response body is treated as the payment page URL, opened in a web view,
        // and then the screen finishes. An empty body only hides the progress dialog.
        ApiOrderActions.payWap(orderNo, type, goodsName, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                if (ValidateUtil.isNotNull(responseInfo.result)) {
                    // Only the type 'paypal' gets that page title. Every other type, including
                    // 'sofort', gets the sofort title.
                    String web = type.equals("paypal") ? "paypal" : "sofort";
                    WebViewUtils.openNetPayWebView(mContext, responseInfo.result, web, null, orderNo);
                    PayActivityV2.this.finish();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private void payPos() {
        // The dialog collects an amount, a terminal code and a method name. Submitting dismisses
        // it and sends the POS payment. The progress dialog shown here must be hidden on every
        // outcome below.
        DialogFactory.createPosPayDialog(PayActivityV2.this, new DialogFactory.PosPayCallBack() {
            @Override
            public void onSubmit(DialogInterface dialog, String money, String posCode, String posName) {
                LogUtils.eTag("收银", money, posCode, posName);
                dialog.dismiss();
                sysCommon.showProgressDialog(PayActivityV2.this);
                ApiOrderActions.payPos(posName, orderNo, posCode, money, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("收银", responseInfo.result);
                        CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                        if (commonResponseBean != null && commonResponseBean.getStatus() != null && commonResponseBean.getStatus() - 1 == 0) {
                            //pos 需上传收银码
                            if (posName.equals("pos")) {
                                submitPosCode(posCode);
                            } else {
                                sysCommon.hideProgressDialog();
                                ToastUtils.showShort(GetTextUtil.getResText(PayActivityV2.this, R.string.Payment_Successful));
                                PayActivityV2.this.finish();
                                OrderUtils.gotoOrderListDetail(PayActivityV2.this, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                            }
                        } else if (commonResponseBean != null && ValidateUtil.isNotNull(commonResponseBean.getError())) {
                            ToastUtils.showShort(commonResponseBean.getError());
                            sysCommon.hideProgressDialog();
                        } else {
                            sysCommon.hideProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        sysCommon.hideProgressDialog();
                        LogUtils.eTag("收银", s);
                    }
                });
            }
        }).show();
    }

    private void submitPosCode(String posCode) {
        // Second step for the 'pos' method: it sends the terminal code for the order. Success ends
        // the flow like a direct POS success. A failure body with no error text just leaves the
        // screen open.
        ApiOrderActions.uploadPosCode(posCode, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                LogUtils.eTag("收银Code", responseInfo.result);
                CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (commonResponseBean != null && commonResponseBean.getStatus() != null && commonResponseBean.getStatus() - 1 == 0) {
                    ToastUtils.showShort(GetTextUtil.getResText(PayActivityV2.this, R.string.Payment_Successful));
                    PayActivityV2.this.finish();
                    OrderUtils.gotoOrderListDetail(PayActivityV2.this, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                } else if (commonResponseBean != null && ValidateUtil.isNotNull(commonResponseBean.getError())) {
                    ToastUtils.showShort(commonResponseBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                LogUtils.eTag("收银Code", s);
            }
        });
    }

    /**
     * Requests a web payment page for alipay and opens the response body as its URL, then
     * finishes. It uses the same pattern as payWap, but with its own endpoint.
     */
    private void getAlipayUrl() {
        ApiOrderActions.getAlipay(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                if (ValidateUtil.isNotNull(responseInfo.result)) {
                    WebViewUtils.openNetPayWebView(mContext, responseInfo.result, GetTextUtil.getResText(PayActivityV2.this, com.eltalin.common.R.string.Alipay), null, orderNo);
                    PayActivityV2.this.finish();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping a row and tapping its checkbox usually share a branch. Every branch unchecks the
        // other channels and sets channelType, and setView is called afterwards.
        switch (v.getId()) {
            case R.id.tv_back:
                this.onBackPressed();
                break;

            case R.id.btn_ok:// 点击确认支付按钮
                // When the delayed-callback setting is '1', the order state is checked first so a
                // payment still pending at the gateway is not started twice without asking.
                String isOpenPaypalDelayCallBack = SharePreferenceMethodUtils.getIsOpenPaypalDelayCallBack();
                if (ValidateUtil.isNotNull(isOpenPaypalDelayCallBack) && isOpenPaypalDelayCallBack.equals("1")) {
                    checkOrderPay();
                } else {
                    pay();
                }
                break;
            // A CheckBox click has already toggled the box, so each checkbox branch forces its own
            // box back on. A second tap on a checked box therefore keeps it selected.
            case R.id.tv_balance:
                tv_balance.setChecked(true);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_apac.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "wallet";
                setView();
                break;
            case R.id.tv_daofu:
                tv_daofu.setChecked(true);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_apac.setChecked(false);
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "daofu";
                setView();
                break;
            case R.id.tv_payPal:
                tv_payPal.setChecked(true);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "payPal";
                setView();
                break;
            case R.id.tv_stripe:
                tv_stripe.setChecked(true);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "stripe";
                setView();
                break;

            case R.id.tv_apac:
                tv_payPal.setChecked(false);
                tv_apac.setChecked(true);
                tv_daofu.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "apac";
                setView();
                break;
            case R.id.tv_alipay:// 选中支付宝支付
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_balance.setChecked(false);
                tv_apac.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "alipay";
                setView();
                break;
            case R.id.tv_weixin:// 选中微信支付
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_apac.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "wx";
                setView();
                break;
            case R.id.ll_weixin:// 选中微信支付
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_apac.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "wx";
                setView();
                break;
            // Here channelType is set before the boxes change. Both the row and the checkbox
            // select the coupon channel, whose pay() case opens the scanner.
            case R.id.tv_Electronic_coupon_payment: //电子券支付 wo_pay
            case R.id.ll_Electronic_coupon_payment: //电子券支付 wo_pay
                channelType = "wo_pay";
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(true);
                setView();
                break;
            case R.id.ll_alipay:// 选中支付宝支付
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "alipay";
                setView();
                break;
            // The wallet, PayPal, pay-on-delivery and Stripe rows toggle. A second tap unchecks
            // the box and sets channelType to an empty string. For example, two taps on the wallet
            // row leave no channel, and confirm then shows the pick-a-channel toast.
            case R.id.ll_balance:// 选中余额支付
                if (tv_balance.isChecked()) {
                    tv_balance.setChecked(false);
                } else {
                    tv_balance.setChecked(true);
                }
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = tv_balance.isChecked() ? "wallet" : "";
                setView();
                break;
            case R.id.ll_payPal://PayPal支付
                if (tv_payPal.isChecked()) {
                    tv_payPal.setChecked(false);
                } else {
                    tv_payPal.setChecked(true);
                }
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_apac.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = tv_payPal.isChecked() ? "payPal" : "";
                setView();
                break;
            case R.id.ll_daofu:// 选中到付支付
                if (tv_daofu.isChecked()) {
                    tv_daofu.setChecked(false);
                } else {
                    tv_daofu.setChecked(true);
                }
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_apac.setChecked(false);
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = tv_daofu.isChecked() ? "daofu" : "";
                setView();
                break;
            case R.id.ll_stripe:
                if (tv_stripe.isChecked()) {
                    tv_stripe.setChecked(false);
                } else {
                    tv_stripe.setChecked(true);
                }
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_apac.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = tv_stripe.isChecked() ? "stripe" : "";
                setView();
                break;

            // Transit and credit share this branch and the 'transit' channel. Checking tv_transit
            // also shows the card list through its checked-change listener.
            case R.id.tv_transit: //过境 信用卡
            case R.id.ll_transit:
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                tv_transit.setChecked(true);

                channelType = "transit";
                setView();
                break;

            case R.id.tv_line_pay://line_pay
            case R.id.ll_line_pay://line_pay
                tv_line_pay.setChecked(true);
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tvQrcode.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                tv_transit.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvSofort.setChecked(false);
                channelType = "line_pay";
                setView();
                break;
            case R.id.tv_pay_pay://paypay_pay
            case R.id.ll_pay_pay://paypay_pay
                tv_pay_pay.setChecked(true);
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                channelType = "pay_pay";
                setView();
                break;

            // The cashier rows select the 'pos' channel, which opens the POS dialog in pay().
            case R.id.ll_shouyin: //收银
            case R.id.tv_shouyin:
                tv_pay_pay.setChecked(false);
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tvShouyin.setChecked(true);
                tvQrcode.setChecked(false);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                channelType = "pos";
                setView();
                break;
            // The QR cashier rows select 'paypal_qr', which pay() sends to payPalQr.
            case R.id.ll_qrcode: //扫码收银
            case R.id.tv_qrcode:
                tv_pay_pay.setChecked(false);
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(true);
                tvSofort.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                channelType = "paypal_qr";
                setView();
                break;
            case R.id.ll_sofort:
            case R.id.tv_sofort:
                tvSofort.setChecked(true);
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_apac.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tvShouyin.setChecked(false);
                tvQrcode.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "sofort";
                setView();
                break;

            default:
                break;
        }
    }

    /**
     * To消除重复支付
     */
    private void checkOrderPay() {
        // Reads the order before paying. The progress dialog is hidden on every response, and
        // every branch either calls pay() or shows a dialog.
        sysCommon.showProgressDialog(this);
        ApiOrderActions.getOrderInfo(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                LogUtils.eTag("Sample订单详情", responseInfo.result);
                OrderDetailBean orderDetailBean = new Gson().fromJson(responseInfo.result, OrderDetailBean.class);
                // A non-1 status or missing info falls through to pay() below, so a bad check
                // never blocks the user from paying.
                if (1 == orderDetailBean.getStatus() && orderDetailBean.getInfo() != null) {
                    Integer isPaid = orderDetailBean.getInfo().getIsPaid(); //是否支付，1是
                    String isPayBack = orderDetailBean.getInfo().getExtra2();//回调状态
                    // Unpaid with extra2 equal to 'pending' means a gateway result is still
                    // expected. The user must confirm before pay() runs again, and Cancel does
                    // nothing.
                    if (isPaid != null && isPaid == 0 && ValidateUtil.isNotNull(isPayBack) && isPayBack.equals("pending")) {
                        DialogFactory.showMessageDialog(PayActivityV2.this, GetTextUtil.getResText(PayActivityV2.this, R.string.BuyTrips), GetTextUtil.getResText(PayActivityV2.this, R.string.Confirm_To_Pay_Again), true, true, new DialogFactory.MessageDialogCallBack() {
                            @Override
                            public void onOk(DialogInterface dialog) {
                                pay();
                            }

                            @Override
                            public void onCancle(DialogInterface dialog) {

                            }
                        });
                    } else if (isPaid != null && isPaid - 1 == 0 && orderDetailBean.getInfo().getOrderStatus() != null && orderDetailBean.getInfo().getOrderStatus() - 1 != 0) {
                        DialogFactory.showMessageDialog(PayActivityV2.this, GetTextUtil.getResText(PayActivityV2.this, R.string.BuyTrips), GetTextUtil.getResText(PayActivityV2.this, R.string.You_Have_Already_Paid), false, true, new DialogFactory.MessageDialogCallBack() {
                            @Override
                            public void onOk(DialogInterface dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancle(DialogInterface dialog) {

                            }
                        });
                    } else {
                        pay();
                    }
                } else {
                    pay();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                // A network failure in the check still lets the payment go ahead.
                pay();
            }
        });
    }


    private void setView() {
    }

    /**
     * Sends the chosen channel for the order and ignores both success and failure. pay() calls it
     * first on every confirm.
     */
    private void bindPayType(String payType) {
        ApiOrderActions.bindPayType(orderNo, payType, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the wo_pay scanner uses this request code. A cancelled or empty scan leaves
        // purchaserId unchanged, and no sign request is sent.
        if (REQUEST_CODE == requestCode && data != null) {
            String result = data.getStringExtra("result");
            if (result != null && !TextUtils.isEmpty(result)) {
                purchaserId = result;
                getPaymentOdersign();

            }
        }
    }

    /**
     * 获取支付签名并发起支付（支付宝、微信、电子券等）
     */
    private void getPaymentOdersign() {
        // An empty channel, left after a toggle-off or a failed coupon payment, stops here with a
        // prompt.
        if (TextUtils.isEmpty(channelType)) {
            ToastUtil.showToast(mContext, "请选择支付方式");
            return;
        }
        // In gateway mode '9', CPaySDK handles every non-empty channel directly, and the server
        // sign endpoint is skipped. The progress dialog is local, so every exit below must dismiss
        // it.
        if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("9")) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            String message = GetTextUtil.getResText(this, com.eltalin.common.R.string.Please_wait);

            progressDialog.setTitle("");
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();

            // The token from getPayConfig is put into the SDK singleton, and production mode is
            // set, before the order is built.
            CPaySDK.getInstance().mToken = ccToken;
            CPaySDK.setMode(CPayMode.PROD);
            int scale;
            try {
                // The amount is sent in minor units and rounded, so a product slightly off a whole
                // number still lands right. For example, '12.34' gives 1234. A non-numeric amount
                // dismisses the dialog and fails.
                scale = (int) Math.round(Double.valueOf(totalprice) * 100);
            } catch (Exception e) {
                progressDialog.dismiss();
                ToastUtils.showShort(R.string.payment_failed);
                return;
            }
            // 只有 alipay 走支付宝，其余都走微信
            String channel = channelType.equals("wx") || !channelType.equals("alipay") ? "wechatpay" : "alipay";
            // The order number is used for both order identifiers, and the notify URL fills both
            // URL slots. The amount goes in as a decimal string in the configured CPay currency.
            CPayOrder order = new CPayOrder(orderNo, orderNo, "ORDERDESC", scale + "", ccCurrency, channel, ccNotifyUrl, ccNotifyUrl, true);
            LogUtils.eTag("支付信息", order.toPayload());
            CPaySDK.getInstance().requestOrder(order, new OrderResponse<sdk.models.CPayOrderResult>() {
                @Override
                public void gotOrderResult(sdk.models.CPayOrderResult result) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (result != null) {
                        // An SDK status of '0' counts as success and leads to the server callback.
                        // Any other status shows the failure text followed by the SDK message when
                        // there is one.
                        if (ValidateUtil.isNotNull(result.mStatus) && result.mStatus.equals("0")) {
                            getOrderPayCallBack();
                        } else {
                            String msg = GetTextUtil.getResText(PayActivityV2.this, R.string.payment_failed);
                            if (ValidateUtil.isNotNull(result.mMessage)) {
                                msg = msg + result.mMessage;
                            }
                            ToastUtils.showShort(msg);
                        }

                        // The result fields are only gathered for logging; they do not change the
                        // flow.
                        String orderResultStr = "ORDER RESULT:";
                        if (result.mOrderId != null) {
                            orderResultStr += ("ORDER ID: " + result.mOrderId + "\n");
                        }
                        if (result.mOrderSpec != null) {
                            orderResultStr += ("ORDER SPEC: " + result.mOrderSpec + "\n");
                        }
                        if (result.mStatus != null) {
                            orderResultStr += ("STATUS: " + result.mStatus + "\n");
                        }
                        if (result.mMessage != null) {
                            orderResultStr += ("MESSAGE: " + result.mMessage + "\n");
                        }
                        if (result.mCurrency != null) {
                            orderResultStr += ("CURRENCY: " + result.mCurrency + "\n");
                        }
                        LogUtils.eTag("CC支付信息", orderResultStr);
                    } else {
                        ToastUtils.showShort(R.string.payment_failed);
                    }
                }
            });
        } else {
            // Default sign endpoint, replaced below for special order types. The same three
            // parameters are added to the request whichever URL is chosen.
            String url = ApiConstants.ORDER_PAY_SIGN;
            HashMap<String, String> params = new HashMap<String, String>();
            if (!TextUtils.isEmpty(sysPayType)) {
                switch (sysPayType) {
                    case "haoguanjia":
                        // 预约订单（orderType 12）走预约签名接口
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("orderType")) && getIntent().getStringExtra("orderType").equals("12")) {
                            int orderStatus;
                            // -1012 marks a missing orderStatus extra. That case and status 1 both
                            // use the first booking endpoint, and any other status uses the
                            // second.
                            if (StringUtils.isEmpty(getIntent().getStringExtra("orderStatus"))) {
                                orderStatus = -1012;
                            } else {
                                orderStatus = Integer.parseInt(getIntent().getStringExtra("orderStatus"));
                            }
                            if (orderStatus == -1012 || orderStatus == 1) {
                                url = ApiMain.ORDER_APPONIT_PAY_SIGN;
                            } else {
                                url = ApiMain.ORDER_APPONIT_PAY_SIGN2;
                            }
                            params.put("appointMoney", totalprice);
                        } else {
                            url = ApiConstants.ORDER_PAY_SIGN;
                        }
                        break;
                    // These orders sign at their own endpoint and send the customer value from
                    // resources along with the amount.
                    case "diansou":
                        url = ApiMain.ORDER_PAY_SIGN_DIAN_SOU;
                        params.put("sysCustomer", getResources().getString(R.string.sysCustomer));
                        params.put("orderMoney",totalprice);
                        break;
                    case "xinxifabu":
                        url = ApiConstants.ORDER_PAY_SIGN_XINXI;
                        break;
                    default:
                        url = ApiConstants.ORDER_PAY_SIGN;
                        break;
                }
            }
            params.put("payType", channelType);
            params.put("orderNo", orderNo);
            params.put("purchaserId", purchaserId);
            ApiOrderActions.getOrderPaySign(url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    DebugUtils.print("获取签名" + responseInfo.result.toString());
                    orderInfo = responseInfo.result;
                    // For coupon payment the sign response is the payment itself. Status '1'
                    // confirms it through the callback. Any other status hides the coupon row,
                    // clears channelType and toasts the server error when status is '0'. A
                    // malformed body is only printed.
                    if (channelType.equals("wo_pay")) {
                        try {
                            JSONObject jsonObject = new JSONObject(orderInfo);
                            if (jsonObject.has("status") && "1".equals(jsonObject.getString("status"))) {
                                getOrderPayCallBack();
                            } else {
                                ll_Electronic_coupon_payment.setVisibility(View.GONE);
                                channelType = "";
                                if (jsonObject.has("status") && "0".equals(jsonObject.getString("status")) && jsonObject.has("error")) {
                                    ToastUtil.showToast(mContext, jsonObject.getString("error"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // After the coupon step, channelType is 'wo_pay' or empty, so only 'alipay'
                    // and 'wx' act on the response here.
                    if (!TextUtils.isEmpty(orderInfo)) {
                        switch (channelType) {
                            case "alipay":
                                //支付宝支付
                                String wxAliUseTri = SharePreferenceMethodUtils.getWxAliUseTri();
                                // In modes '7' and '16' the sign response is a URL. It is opened
                                // in a web view and the screen finishes, with the result handled
                                // there.
                                if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("7")) {
                                    WebViewUtils.openNetWebView(mContext, orderInfo, "EasyEuro");
                                    PayActivityV2.this.finish();
                                } else if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("16")) {
                                    WebViewUtils.openNetWebView(mContext, orderInfo, GetTextUtil.getResText(PayActivityV2.this, com.eltalin.common.R.string.Alipay));
                                    PayActivityV2.this.finish();
                                } else if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("15")) {
                                    zfBjumpUrl = orderInfo;
                                    zfBjumpUrl = "alipays://platformapi/startapp?saId=10000007&qrcode=" + zfBjumpUrl;
                                    Intent mIntent = new Intent();
                                    mIntent.setAction(Intent.ACTION_VIEW);
                                    Uri mUri = Uri.parse(zfBjumpUrl);
                                    mIntent.setData(mUri);
                                    startActivity(mIntent);
                                } else {
                                    // Every other mode passes the sign string to the Alipay SDK
                                    // through payV2.
                                    payV2();
                                }

                                break;
                            case "wx":
                                // In mode '15' the WeChat response is not used. Otherwise the
                                // order number is saved in preferences with the value 'pay' before
                                // the WeChat request is sent.
                                if (!ValidateUtil.isNotNull(PayActivityV2.this.wxAliUseTri) || !PayActivityV2.this.wxAliUseTri.equals("15")) {
                                    sharePreferenceUtils.putString(orderNo, "pay");
                                    weixinpay();
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        // An empty sign body is reported as a network error and nothing is
                        // launched.
                        ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }
    }


    /**
     * Handler获取支付的信息
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The message object is the result map returned by PayTask.payV2.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    DebugUtils.print("payResult" + payResult.toString());
                    DebugUtils.print("resultInfo" + resultInfo.toString());
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(PayActivityV2.this, "支付成功", Toast.LENGTH_SHORT).show();


                        // The client-side result alone does not settle the order; the server
                        // callback is what triggers the order refresh.
                        getOrderPayCallBack();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(PayActivityV2.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // Decodes an auth result map. Success needs both resultStatus '9000' and
                    // resultCode '200', and either way the auth code is shown in a toast.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayActivityV2.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayActivityV2.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付 调用接口
     **/
    public void payV2() {
        // PayTask.payV2 blocks while the Alipay UI runs, so it must not run on the main thread.
        // Its result comes back through mHandler under SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivityV2.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map is handed to the main-thread handler instead of touching views
                // from this thread.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     */
    public void weixinpay() {
        // Maps the sign JSON onto a WeChat PayReq. A 'retcode' key means the server sent an error,
        // so its retmsg is shown. A missing field throws and falls into the catch, which shows a
        // network-error toast.
        try {
            if (orderInfo != null) {
                JSONObject obj = new JSONObject(orderInfo);
                if (obj.has("retcode")) {
                    Log.d("PAY_GET", "返回错误" + obj.getString("retmsg"));
                    Toast.makeText(this, "返回错误" + obj.getString("retmsg"), Toast.LENGTH_SHORT).show();
                } else {
                    PayReq req = new PayReq();
                    req.appId = obj.getString("appid");
                    req.partnerId = obj.getString("partnerid");
                    req.prepayId = obj.getString("prepayid");
                    req.nonceStr = obj.getString("noncestr");
                    req.timeStamp = obj.getString("timestamp");
                    req.packageValue = obj.getString("package");
                    req.sign = obj.getString("sign");
                    // Registering the app id right before sending makes sure the API object is
                    // bound to the id from wxConfig. The payment outcome is not returned here.
                    api.registerApp(wxAppId);
                    api.sendReq(req);

                }
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(this, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
        }
    }

    /**
     * 微信QR支付
     */
    public void weixinQRPay() {
        // Expects a 'codeUrl' key and opens QRCodeActivity to show it. A response without that key
        // is reported using its retmsg.
        try {
            if (orderInfo != null) {
                JSONObject obj = new JSONObject(orderInfo);
                if (!obj.has("codeUrl")) {
                    Log.d("PAY_GET", "返回错误" + obj.getString("retmsg"));
                    Toast.makeText(this, "返回错误" + obj.getString("retmsg"), Toast.LENGTH_SHORT).show();
                } else {
                    String codeUrl = obj.getString("codeUrl");
                    Intent intent = new Intent(mContext, QRCodeActivity.class);
                    intent.putExtra("codeUrl", codeUrl);
                    mContext.startActivity(intent);
                }
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(this, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and releases NihaoPay resources before teardown. The EventBus
        // subscription is removed last.
        myHandler.removeCallbacks(countDownRunnable);
        NihaoPay.disposable(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * PAY_SUCCESS starts the server callback two seconds later, giving the gateway time to notify
     * the server first. Other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {

            case CommonEventKey.PAY_SUCCESS:// 支付成功，延迟调用支付回调
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getOrderPayCallBack();
                    }
                }, 2000);
                break;
        }
    }

    /**
     * 支付成功，回调
     */
    private void getOrderPayCallBack() {
        // Without an order number there is nothing to confirm, so no request is sent.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }

        String url = ApiConstants.ORDER_PAY_CALLBACK;
        // 'diansou' orders use their own callback and return early. 'xinxifabu' changes only the
        // URL. Everything else uses the default callback.
        if (!TextUtils.isEmpty(sysPayType)) {
            switch (sysPayType) {
                case "diansou":
                    getPayCallBackOfDianSou();
                    return;
                case "xinxifabu":
                    url = ApiConstants.ORDER_PAY_CALLBACK_XINXI;
                    break;
                default:
                    url = ApiConstants.ORDER_PAY_CALLBACK;
                    break;
            }
        }
        // The current channel and tradeNo are sent with the order number. Any HTTP success is
        // treated as confirmed, because the body is not parsed.
        ApiOrderActions.getOrderPayCallBack(channelType, orderNo, tradeNo, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Routing after confirmation: info-publishing posts WEBVIEW_BACK, recharge posts
                // TIXIAN, group orders open the group order screen, and every other order goes
                // through the red-packet step.
                if (!TextUtils.isEmpty(sysPayType) && "xinxifabu".equals(sysPayType)) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_BACK));
                    PayActivityV2.this.finish();
                } else {
                    if(ValidateUtil.isNotNull(activity)&&activity.equals("recharge")){
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                        PayActivityV2.this.finish();
                    }else if(ValidateUtil.isNotNull(activity)&&activity.equals("group")){
                        Intent intent = new Intent(mContext,GroupOrderActivity.class);
                        intent.putExtra("orderNo",orderNo);
                        startActivity(intent);
                        PayActivityV2.this.finish();
                    }else{
                        ShowRedPacket.setHongBao(orderNo, PayActivityV2.this, layoutHead, new ShowRedPacket.RedPackCallback() {
                            @Override
                            public void onNoRedPack() {//没有红包
                                PayActivityV2.this.finish();
                                // Reads as (activity is recharge) OR (sysPayType is 'xinxifabu').
                                // Those post TIXIAN, and every other order posts the refresh
                                // events and opens the order detail. Both callbacks below repeat
                                // the same routing.
                                if (ValidateUtil.isNotNull(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE) || "xinxifabu".equalsIgnoreCase(sysPayType)) {
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                                } else {
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));

                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));

                                    OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                                }

                            }

                            @Override
                            public void onDialogDissmiss() {
                                PayActivityV2.this.finish();
                                if (ValidateUtil.isNotNull(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE) || "xinxifabu".equalsIgnoreCase(sysPayType)) {
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                                } else {
                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));

                                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));

                                    OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                                }

                            }
                        });
                    }

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
                // Even on network failure PAY_CALLBACK_SUCCESS is posted, so listening screens
                // reload the order state after showing the error.
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
            }
        });
    }

    /**
     * 支付成功   回调   点搜专属
     */
    private void getPayCallBackOfDianSou() {
        // Callback for 'diansou' orders. A null response or unparseable body is ignored. Status 1
        // posts DIAN_SOU_PAY_SUCCESS and goes back, while any other status toasts the error. A
        // network failure is silent.
        ApiOrderActions.getOrderPayCallBackDianSou(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }

                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (commonRequestResultBean == null) {
                    return;
                }
                if (1 == commonRequestResultBean.getStatus()) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.DIAN_SOU_PAY_SUCCESS));
                    PayActivityV2.this.onBackPressed();
                } else {
                    ToastUtil.showToast(PayActivityV2.this, commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    ///////////////////////过境//////////////
    private TRANSIT_TYPE transitType = TRANSIT_TYPE.TTSX;

    //信用卡支付
    private void transit() {
        // A card must be selected, either by tapping a list row or as the default picked by
        // getTransitList. Otherwise the user is prompted and nothing is sent.
        if (selectTransitDataBean == null) {
            ToastUtils.showShort(R.string.Please_select_the_credit_card_to_be_paid);
            return;
        }
        String cardNo = selectTransitDataBean.getCardNumber();
        String secret = selectTransitDataBean.getCvv();
        String exprie = selectTransitDataBean.getExpirationDate();
        LogUtils.eTag("信用卡支付", orderNo);
        // Sends the saved card number, expiry and security code with the order. transitType
        // decides how the server handles the charge.
        ApiOrderActions.payTransit(cardNo, exprie, secret, orderNo, transitType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                sysCommon.hideProgressDialog();
                LogUtils.eTag("信用卡支付返回", responseInfo.result);
                CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (commonResponseBean.getStatus() != null && commonResponseBean.getStatus() - 1 == 0) {
                    // For TTSX a status of 1 means paid. For LION the charge still has to be
                    // checked through checkCreditPay before success.
                    if (transitType == TRANSIT_TYPE.TTSX) {
                        transitPaySuccess();
                    } else {
                        checkCreditPay();
                    }
                } else {
                    ToastUtils.showShort(commonResponseBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 检测支付状态   信用卡
     */
    private void checkCreditPay() {
        // Second step for LION payments: it asks the server whether the credit payment went
        // through. Only status 1 leads to the success route, and anything else toasts the error.
        ApiOrderActions.checkCreditPay(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                if (commonResponseBean.getStatus() != null && commonResponseBean.getStatus() - 1 == 0) {
                    transitPaySuccess();
                } else {
                    ToastUtils.showShort(commonResponseBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(PayActivityV2.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    private void transitPaySuccess() {
        // Reads as (activity extra is recharge) OR (sysPayType is 'xinxifabu'). Those post TIXIAN
        // and finish. Other orders go through the red-packet step.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE) || "xinxifabu".equalsIgnoreCase(sysPayType)) {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
            PayActivityV2.this.finish();
        } else {
            ShowRedPacket.setHongBao(orderNo, this, layoutHead, new ShowRedPacket.RedPackCallback() {
                @Override
                public void onNoRedPack() {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                    // Unlike the other success paths, this passes the raw activity extra without
                    // falling back to sysPayType.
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

    /**
     * Called from the transit checkbox's checked-change listener, so the card list follows the
     * checkbox state.
     */
    private void isTransitList(boolean isCheck) {
        if (isCheck) {
            rv_transitlist.setVisibility(View.VISIBLE);
        } else {
            rv_transitlist.setVisibility(View.GONE);
        }
    }

    private void getTransitList() {
        // The adapter and its footer are built once and reused on later refreshes. The footer
        // opens the add-card screen, and child clicks handle edit, delete and select.
        if (transitAdapter == null) {
            ArrayList<TransitListBean.DataBean> datas = new ArrayList<>();
            transitAdapter = new TransitAdapter(datas);
            View footerView = View.inflate(mContext, R.layout.view_footer_transit, null);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpUtil.gotoAddTransit(mContext);
                }
            });

            transitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    TransitListBean.DataBean dataBean = transitAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.item_transit_tv_edit: //编辑
                            JumpUtil.gotoEditTransit(mContext, dataBean);

                            break;
                        case R.id.item_transit_tv_delete: //删除
                            if (dataBean != null) {
                                showDeleteTransitDialog(dataBean.getId());
                            }
                            break;
                        // Selecting a row stores it as the card to charge and tells the adapter
                        // which id to highlight.
                        case R.id.ll_container: //选择信用卡
                            if (dataBean != null && dataBean.getId() != null) {
                                selectTransitId = dataBean.getId();
                                selectTransitDataBean = dataBean;
                                transitAdapter.setSelectId(selectTransitId);
                                transitAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }
            });

            transitAdapter.addFooterView(footerView);
            rv_transitlist.setAdapter(transitAdapter);
        }

        // Parse errors and network failures are swallowed, so the list keeps its last contents.
        ApiOrderActions.getTransitList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    TransitListBean transitListBean = new Gson().fromJson(responseInfo.result, TransitListBean.class);
                    if (transitListBean.getStatus() != null && transitListBean.getStatus() - 1 == 0 && transitListBean.getData() != null) {
                        for (TransitListBean.DataBean dataBean : transitListBean.getData()) {
                            // If the adapter already has a selected id, that card is chosen again
                            // from the fresh data. Otherwise the card with isDefault 1 is chosen.
                            // For example, with no selection and cards 5 (default) and 7, card 5
                            // becomes the one to charge without a tap.
                            if (transitAdapter.getSelectId() != -1
                                    ? dataBean.getId() != null && dataBean.getId() - transitAdapter.getSelectId() == 0
                                    : dataBean.getIsDefault() != null && dataBean.getIsDefault() - 1 == 0) {
                                selectTransitId = dataBean.getId();
                                selectTransitDataBean = dataBean;
                                break;
                            }
                        }
                        // The list is replaced after the selection scan, so a deleted or missing
                        // id simply leaves the earlier selection fields as they were.
                        initTransitAdapter(transitListBean.getData());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 过境列表
     *
     * @param data
     */
    private void initTransitAdapter(List<TransitListBean.DataBean> data) {
        // Builds an empty adapter with the same wiring when none exists yet. Otherwise it swaps in
        // the new rows. getTransitList always creates the adapter first, so its calls take the
        // else branch.
        if (transitAdapter == null) {
            ArrayList<TransitListBean.DataBean> datas = new ArrayList<>();
            transitAdapter = new TransitAdapter(datas);
            View footerView = View.inflate(mContext, R.layout.view_footer_transit, null);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpUtil.gotoAddTransit(mContext);
                }
            });

            transitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    TransitListBean.DataBean dataBean = transitAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.item_transit_tv_edit: //编辑
                            JumpUtil.gotoEditTransit(mContext, dataBean);

                            break;
                        case R.id.item_transit_tv_delete: //删除
                            if (dataBean != null) {
                                showDeleteTransitDialog(dataBean.getId());
                            }
                            break;
                        case R.id.ll_container: //选择信用卡
                            if (dataBean != null && dataBean.getId() != null) {
                                selectTransitId = dataBean.getId();
                                selectTransitDataBean = dataBean;
                                transitAdapter.setSelectId(selectTransitId);
                                transitAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }
            });

            transitAdapter.addFooterView(footerView);
            rv_transitlist.setAdapter(transitAdapter);
        } else {
            transitAdapter.setNewData(data);
            transitAdapter.notifyDataSetChanged();
        }
    }

    private void showDeleteTransitDialog(Integer id) {
        // Confirm deletes the card with this id, and Cancel only dismisses. Cancel is passed first
        // to the warn alert.
        PromptDialog infoDialog = new PromptDialog(this);
        PromptButton infoButton = new PromptButton(GetTextUtil.getResText(PayActivityV2.this, com.eltalin.common.R.string.Sure), new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                doDeleteTransit(id);
            }
        });

        PromptButton infoCButton = new PromptButton(GetTextUtil.getResText(PayActivityV2.this, com.eltalin.common.R.string.Cancel), new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                infoDialog.dismiss();
            }
        });
        //显示
        infoDialog.showWarnAlert(GetTextUtil.getResText(PayActivityV2.this, R.string.delete_or_not) + "?", infoCButton, infoButton);
    }

    /**
     * 删除信用卡
     *
     * @param id
     */
    private void doDeleteTransit(Integer id) {
        // The id is sent as text. On status 1, the list is reloaded after any local selection of
        // the same card is cleared.
        ApiOrderActions.deleteTransit(id + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    CommonResponseBean commonResponseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                    if (commonResponseBean.getStatus() != null && commonResponseBean.getStatus() - 1 == 0) {
                        ToastUtils.showShort(com.eltalin.common.R.string.successfully_deleted);
                        // Clearing the selection when the deleted card was chosen stops transit()
                        // from charging a card that no longer exists.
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


    //////////////////NihaoPay 网关支付/////////////////////
    private String payNotifyUrl = "";
    /**
     * NihaoPay settings used by payNiHao. getPayConfig overwrites them when the server sends
     * values, so the defaults only apply before the config arrives or when it omits them.
     */
    private int currencyCode = 392; //选择币种 日元392

    private String payMid = "";

    /**
     * Formats epoch milliseconds as a 14-digit local date-time string with fields year, month,
     * day, hour, minute and second, in the device default locale and time zone.
     */
    public static String getFormStringTime(long millSeconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return sdf.format(millSeconds);
    }

    /**
     * Sends a NihaoPay precreate for a whole-number amount. Before sending, it checks the order
     * number, the amount and the merchant id, and each failed check shows a toast and returns.
     */
    private void payNiHao(String orderNo, int payType, String mid, int currency, String notifyUrl) {
        if (!ValidateUtil.isNotNull(orderNo)) {
            return;
        }
        int price = 0;
        try {
            // The amount must be whole. For example, '1500' gives 1500, while '1500.5' or text
            // that is not a number shows the not-an-integer toast and stops.
            final double v = Float.parseFloat(totalprice);
            int rounded = (int) v;
            if (rounded == v) {
                price = rounded;
            } else {
                ToastUtils.showShort(R.string.Amount_Not_Integer);
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showShort(R.string.Amount_Not_Integer);
            return;
        }
        // The saved user name is sent as the gateway's business order number, next to the real
        // order number.
        String bizOrderNo = SharePreferenceMethodUtils.getShareUserName();
        Long createTimeL;
        try {
            // A missing or non-numeric createTime falls back to the current time for the order
            // timestamp.
            createTimeL  = Long.parseLong(createTime);
        }catch (Exception e){
            e.printStackTrace();
            createTimeL = System.currentTimeMillis();
        }
        if (ValidateUtil.isNull(mid)) {
            ToastUtils.showShort(R.string.Mid_is_null);
            return;
        }
        // The callback reports success or failure with a message. Success toasts, finishes and
        // posts PAY_CALLBACK_SUCCESS without calling getOrderPayCallBack.
        NihaoPay.precreate(this, mid, price + "", getFormStringTime(createTimeL), notifyUrl, payType, currency, bizOrderNo, orderNo, new com.talrelor.pay.payUtil.Callback() {
            @Override
            public void bizOrderNumberListener(boolean b, String mResult, String bizOrderNumber) {
                LogUtil.e("pay", "isSuccess :" + b + " ,msg :" + mResult + " ,bizOrderNumber : " + bizOrderNumber);

                if (b) {
                    ToastUtil.showToast(mContext, GetTextUtil.getResText(mContext, R.string.eggla_orderstatuslist_ps_two));
                    finish();
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                } else {
                    // A failure message that mentions 'Line' or 'PayPay' means the wallet app is
                    // missing, so the user is offered its store page. Any other message is shown
                    // as it is.
                    if (mResult.contains("Line")) {
                        confirmLineInstall(PayActivityV2.this);
                    } else if (mResult.contains("PayPay")) {
                        confirmPayPayInstall(PayActivityV2.this);
                    } else {
                        ToastUtil.showToast(mContext, mResult);
                    }

                }

            }

        });
    }

    /**
     * OK sends the user to a store listing through a market URI, and Cancel does nothing. The
     * popup is anchored on rootView.
     */
    private void confirmLineInstall(Context context) {
        Popup.showConfirmPopupWindow(context, getString(R.string.Install_Line_Pay), rootView, new Popup.ConfirmDialogCallBack() {
            @Override
            public void onOk() {
                launchUri(context, "market://details?id=jp.naver.line.android");
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Same flow as confirmLineInstall, but with its own prompt text and store URI.
     */
    private void confirmPayPayInstall(Context context) {
        Popup.showConfirmPopupWindow(context, getString(R.string.Install_Pay_Pay), rootView, new Popup.ConfirmDialogCallBack() {
            @Override
            public void onOk() {
                launchUri(context, "market://details?id=jp.ne.paypay.android.app");
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * NEW_TASK is set because the given context may not be an activity. A launch failure, such as
     * no app handling the URI, is only logged.
     */
    private void launchUri(Context context, String uri) {
        try {
            Uri lineUri = Uri.parse(uri);
            final Intent intent = new Intent(Intent.ACTION_VIEW, lineUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("Pay", e.getLocalizedMessage());
        }
    }


    //////////////////CPay 支付/////////////////////
    private String ccCurrency = "";
    /**
     * CPay settings filled by getPayConfig in gateway mode '9'. getPaymentOdersign reads the
     * token, currency and notify URL when it builds the order.
     */
    private String ccLive = "";
    private String ccNotifyUrl = "";
    private String ccToken = "";
    private String ccUseRate = "";

}
