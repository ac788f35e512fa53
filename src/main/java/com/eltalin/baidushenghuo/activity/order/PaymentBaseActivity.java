/*
 * Runs the order payment screen. It reads the order number, creation time, amount and order kind
 * from the launching intent, asks the server which payment channels to show, and keeps the chosen
 * channel in channelType. The pay button routes by channelType: to a wallet request, to the
 * ApacPal link, to subclass hooks for cash on delivery, PayPal and Stripe, or to a signing request
 * whose response drives the Alipay or WeChat SDK. An Alipay success, or a PAY_SUCCESS event on the
 * EventBus, triggers getOrderPayCallBack, which reports the payment to an endpoint chosen by
 * sysPayType and then leaves the screen. A ten-minute countdown runs in tv_time alongside, and
 * onDestroy stops it and unregisters from the EventBus.
 */
package com.eltalin.baidushenghuo.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.common.QRCode.QRCodeActivity;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiMain;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.PayConfigBean;
import com.eltalin.baidushenghuo.bean.ShopBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.zhifubao.AuthResult;
import com.eltalin.baidushenghuo.zhifubao.PayResult;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:支付
 */
public class PaymentBaseActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PaymentBaseActivity";

    /**
     * Intent extra keys read by this screen, plus the values compared against them. xinxifabu is
     * matched against sysPayType, and recharge and group are matched against the activity extra.
     */
    public class EXTRA_CODE {
        public static final String S_TITLE = "title"; //跳转其他页面时title
        public static final String S_ACTIVITY_CODE_XXFB = "xinxifabu";//信息发布

        public static final String S_ORDERNO = "orderNo";
        public static final String S_CREATTIME = "creatTime";
        public static final String S_TOTALPRICE = "totalprice";
        public static final String S_SYSPAYTYPE = "sysPayType";
        public static final String S_ORDERTYPE = "orderType";
        public static final String S_ORDERSTATUS = "orderStatus";
        public static final String S_ACTIVITY = "activity";
        public static final String S_RECHARGE = "recharge";
        public static final String S_GROUP="group";
    }

    // 数据传递
    private List<GoodsBean.DataBean.GoodsListBean> goodsListBeen = new ArrayList<>();
    private List<ShopBean> shopBeen = new ArrayList<>();


    private TextView tv_main_title;
    private TextView tv_back;
    private TextView tv_order_no;
    protected TextView tv_totalprice;
    private TextView tv_time;
    private TextView tv_explain;
    /**
     * initData overwrites orderNo, createTime and totalprice from intent extras, so each is null
     * when its extra is missing. The empty defaults only hold before that call.
     */
    protected String orderNo = "";
    protected String createTime = "";
    /**
     * Nothing in this class assigns it, so getOrderPayCallBack sends an empty string unless a
     * subclass sets it.
     */
    protected String tradeNo = ""; //凭证号，回调时使用
    protected String totalprice = "";
    /**
     * Picks endpoints. xinxifabu, diansou and haoguanjia each get their own signing or callback
     * handling, and xinxifabu also routes wallet payment to payInfoByBalance.
     */
    private String sysPayType = ""; // 系统分类，判断是否是 资迅
    /**
     * The seven boxes act as one radio group: after any click onClick leaves at most one checked,
     * and each box matches one value of channelType.
     */
    protected CheckBox tv_payPal;//radio PayPal支付类型
    protected CheckBox tv_stripe;//radio 信用卡支付类型
    private CheckBox tv_apac;//radio ApacPal支付类型
    private CheckBox tv_alipay;//radio 支付宝支付类型
    protected CheckBox tv_weixin;//radio 微信支付类型
    private CheckBox tv_daofu;//radio 到付
    private CheckBox tv_balance;//radio 余额
    private Button btn_ok;
    /**
     * getPayConfig and initView show or hide these rows, and subclasses can reach the protected
     * ones from setView.
     */
    protected LinearLayout ll_alipay;
    //支付宝
    protected LinearLayout ll_weixin;
    //微信
    protected LinearLayout ll_payPal;
    //PayPal
    protected LinearLayout ll_stripe;//信用卡
    private LinearLayout ll_apac;
    //ApacPal
    protected LinearLayout ll_balance;//余额
    protected LinearLayout ll_daofu;//到付

    /**
     * Holds one of alipay, wx, wallet, daofu, payPal, stripe or apac, or is empty when a toggled
     * row has been unchecked. onClick sets it and btn_ok dispatches on it. The default matches the
     * Alipay box that initData checks.
     */
    protected String channelType = "alipay"; // 默认支付宝支付
    /**
     * Raw body of the signing response. payV2 passes it as-is to the Alipay SDK, while weixinpay
     * and weixinQRPay parse it as JSON.
     */
    protected String orderInfo = "";//支付的信息---支付的签名（支付需要用来判断支付结果)

    /**
     * Receives the WeChat app id and secret from getPayConfig, and the order-number marker written
     * before WeChat pay.
     */
    protected SharePreferenceUtils sharePreferenceUtils;
    /**
     * Read from wxConfig in initData and registered with the WeChat API right before each request
     * in weixinpay.
     */
    private String wxAppId = "";
    private IWXAPI api;            // 微信支付变量

    /**
     * getPayConfig shows the WeChat row only when the server allows WeChat and this flag is true.
     * It is protected, so subclasses can set it.
     */
    protected boolean isWx = true; // 微信是否可用支付标示

    /**
     * Message codes for mHandler. payV2 sends SDK_PAY_FLAG with the SDK result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;


    /**
     * Drives the countdown in initYXM; onDestroy removes its pending callbacks.
     */
    private Handler myHandler = new Handler();
    /**
     * Created on the main thread along with the activity, so results that payV2 sends from its
     * worker thread are handled here on the main thread. Toasts and getOrderPayCallBack can then
     * run safely from this handler.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2, and PayResult pulls the status
                    // and result strings out of it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult(); // 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    DebugUtils.print("payResult" + payResult.toString());
                    DebugUtils.print("resultInfo" + resultInfo.toString());

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PaymentBaseActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        getOrderPayCallBack();
                    } else {
                        Toast.makeText(PaymentBaseActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // An auth result counts as success only when the status is 9000 and the result
                // code is 200. The auth code is shown in both cases.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PaymentBaseActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PaymentBaseActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 填充布局
        setContentView(R.layout.activity_payment);
        // 状态栏
        SystemBarTintManagerV2.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        // 初始化界面
        initView();
        // 初始化数据
        initData();
        // 支付倒计时
        initYXM();
        // 支付方式
        getPayConfig();
    }


    @Override
    public void initView() {
        // Binds every checkbox and row, then sends their clicks to onClick. A title extra replaces
        // the default Payment title, and the recharge activity extra hides the wallet row.
        // getPayConfig checks the same extra, so it does not show that row again.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // 标题
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        // 订单号
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_totalprice = (TextView) findViewById(R.id.tv_totalprice);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_payPal = (CheckBox) findViewById(R.id.tv_payPal);
        tv_stripe = (CheckBox) findViewById(R.id.tv_stripe);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        tv_alipay = (CheckBox) findViewById(R.id.tv_alipay);
        tv_weixin = (CheckBox) findViewById(R.id.tv_weixin);
        tv_balance = (CheckBox) findViewById(R.id.tv_balance);
        tv_daofu = (CheckBox) findViewById(R.id.tv_daofu);


        ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_balance = (LinearLayout) findViewById(R.id.ll_balance);
        ll_daofu = (LinearLayout) findViewById(R.id.ll_daofu);
        ll_payPal = (LinearLayout) findViewById(R.id.ll_payPal);
        ll_stripe = (LinearLayout) findViewById(R.id.ll_stripe);
        ll_apac = (LinearLayout) findViewById(R.id.ll_apac);
        tv_apac = (CheckBox) findViewById(R.id.tv_apac);


        tv_back.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TITLE))) {
            tv_main_title.setText(getIntent().getStringExtra(EXTRA_CODE.S_TITLE));
        } else {
            tv_main_title.setText(R.string.Payment);
        }


        // Only the exact value recharge hides the wallet; any other activity value, such as group,
        // leaves the row as laid out.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY))) {
            String activity = getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY);
            if (!TextUtils.isEmpty(activity)) {

                if (activity.equals(EXTRA_CODE.S_RECHARGE)) {
                    // 充值，不显示钱包
                    ll_balance.setVisibility(View.GONE);
                }
            }
        }

        // Boxes and rows alike report to onClick, which tells them apart by view id.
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
        //------payPal
        ll_payPal.setOnClickListener(this);
        ll_stripe.setOnClickListener(this);
        tv_payPal.setOnClickListener(this);
        tv_stripe.setOnClickListener(this);
        tv_apac.setOnClickListener(this);
        ll_apac.setOnClickListener(this);
    }


    /**
     * 支付倒计时（10分钟），剩余秒数存放在 tv_time 的 tag 中
     */
    private void initYXM() {
        // 订单创建时间
        // 10分钟后
        final Integer ints = 10 * 60 - 1;
        // The remaining seconds are 600 minus the seconds since createTime. Because sub is divided
        // by 1000, both timestamps are treated as milliseconds. Example: an order created 120000
        // ms ago gives 120 elapsed seconds and a tag of 480.
        if (!TextUtils.isEmpty(createTime)) {
            Long sub = Long.parseLong(DateTimeUtils.timeStamp())
                    - Long.parseLong(createTime);
            if (sub != null) {
                // Up to 599 elapsed seconds leaves a tag between 1 and 600. At 600 or more the
                // text reads 0 minutes 0 seconds and the tag is set to 1, which makes the first
                // tick stop at once.
                if (ints >= sub / 1000) {
                    // This tag is a Long, while the other branches store an Integer. The ticker
                    // reads it through String.valueOf and parseInt, which accepts both.
                    tv_time.setTag(10 * 60 - sub / 1000);
                } else {
                    tv_time.setText(0 + getResources().getString(R.string.Minutes) + 0
                            + getResources().getString(R.string.Seconds));
                    tv_time.setTag(1);
                }
            } else {
                tv_time.setText("10分钟");
                tv_time.setTag(ints);
            }

        } else {
            // Without a creation time the full window is assumed: a tag of 599, so the first tick
            // shows 9 minutes 59 seconds.
            tv_time.setText("10分钟");
            tv_time.setTag(ints);
        }
        // Ticks once a second. Each tick shows the current tag as minutes and seconds, decrements
        // it, and reposts itself. It stops without reposting once the tag is 1, leaving the last
        // text on screen. Only tv_time changes; nothing else in this class reads the countdown.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Integer.parseInt(String.valueOf(tv_time.getTag())) - 1 == 0) {
                    return;

                } else {
                    // 还在倒计时
                    int minute = Integer.parseInt(String.valueOf(tv_time.getTag())) / 60;
                    int second = Integer.parseInt(String.valueOf(tv_time.getTag())) % 60;
                    tv_time.setText(minute + getResources().getString(R.string.Minutes) + second
                            + getResources().getString(R.string.Seconds));
                    tv_time.setTag(Integer.parseInt(String.valueOf(tv_time.getTag())) - 1);
                    myHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }


    @Override
    public void initData() {
        wxAppId = wxConfig.getWxAppId(mContext);
        // The WeChat API object is created once here and reused by every weixinpay call.
        api = WXAPIFactory.createWXAPI(mContext, wxAppId, true);
        orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDERNO);
        createTime = getIntent().getStringExtra(EXTRA_CODE.S_CREATTIME);
        totalprice = getIntent().getStringExtra(EXTRA_CODE.S_TOTALPRICE);
        Log.d(TAG, "initData: "+getIntent().getStringExtra(EXTRA_CODE.S_TOTALPRICE));
        sysPayType = getIntent().getStringExtra(EXTRA_CODE.S_SYSPAYTYPE);
        // 订单号
        tv_order_no.setText(getResources().getString(R.string.OrderNo) + orderNo);
        tv_totalprice.setText(getResources().getString(R.string.currency) + totalprice);
        // 支付方式，默认支付宝
        tv_weixin.setChecked(false);
        tv_alipay.setChecked(true);
        // 不同的订单，需要不同支付方式
        setView();
    }


    /**
     * Asks the server which channels are allowed and shows or hides each row to match. A status
     * other than 1 shows the server error and leaves the rows as laid out.
     */
    private void getPayConfig() {
        ApiOrderActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("获取允许支付的支付方式");
                DebugUtils.print("支付信息" + responseInfo.result.toString());
                PayConfigBean payConfigBean = new Gson().fromJson(
                        responseInfo.result, PayConfigBean.class);
                if (1 == payConfigBean.getStatus()) {

                    // A non-empty WeChat app id is saved to shared preferences, together with the
                    // secret from the same response.
                    if (!TextUtils.isEmpty(payConfigBean.getInfo().getWxAppId())) {
                        // 存储wxappid
                        sharePreferenceUtils.putString("WXAPPID", payConfigBean.getInfo().getWxAppId());
                        sharePreferenceUtils.putString("wxAppSecret", payConfigBean.getInfo().getWxAppSecret());
                    }
                    // 0 hides Alipay and any other value shows it.
                    if (payConfigBean.getInfo().getIsAliAble() == 0) {
                        // 隐藏支付宝
                        ll_alipay.setVisibility(View.GONE);
                    } else {
                        ll_alipay.setVisibility(View.VISIBLE);

                    }

                    // The ApacPal and wallet flags can be null. Null or any value other than 1
                    // hides the row. Each try block logs its own exception, so the rows after it
                    // are still set.
                    try {
                        if (payConfigBean.getInfo().getIsApacAble() == null) {
                            // 隐藏ApacPal
                            ll_apac.setVisibility(View.GONE);
                        } else if (1 == payConfigBean.getInfo().getIsApacAble()) {
                            // 显示ApacPal
                            ll_apac.setVisibility(View.VISIBLE);
                        } else {
                            // 隐藏ApacPal
                            ll_apac.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        if (payConfigBean.getInfo().getIsWalletAble() == null) {
                            // 隐藏余额
                            ll_balance.setVisibility(View.GONE);
                        } else if (1 == payConfigBean.getInfo().getIsWalletAble()) {
                            // The empty branch keeps the wallet row hidden for recharge orders, in
                            // line with initView.
                            if ("recharge".equals(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && !TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY))) {
                            } else {
                                // 显示余额
                                ll_balance.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // 隐藏余额
                            ll_balance.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A flag of 0 hides WeChat whatever isWx holds; any other value defers to
                    // isWx.
                    if (payConfigBean.getInfo().getIsWxAble() == 0) {
                        ll_weixin.setVisibility(View.GONE);
                    } else {
                        if(isWx) {
                            ll_weixin.setVisibility(View.VISIBLE);
                        }else{
                            ll_weixin.setVisibility(View.GONE);
                        }
                    }

                    // A non-empty server note is shown under the channels with a prefix; otherwise
                    // the text is cleared.
                    if (!TextUtils.isEmpty(payConfigBean.getInfo().getShowNote())) {
                        tv_explain.setText("*说明:" + payConfigBean.getInfo().getShowNote());
                    } else {
                        tv_explain.setText("");
                    }


                } else {
                    ToastUtil.showToast(mContext, payConfigBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows this string resource and leaves every row as laid out.
                ToastUtil.showToast(mContext, getResources().getString(R.string.Positioning_failed));
            }
        });
    }


    private void payInfoByBalance() {
        // Wallet payment for xinxifabu orders, chosen in onClick. Status 1 only closes the screen,
        // without the order detail page or the event that payBlance sends. Any other status shows
        // the server error.
        ApiOrderActions.payInfoByWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(PaymentBaseActivity.this, getString(R.string.Payment_Successful));
                    finish();
                } else {
                    ToastUtil.showToast(PaymentBaseActivity.this, commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(PaymentBaseActivity.this, "网络连接失败,请稍后重试!");
            }

        });
    }

    /**
     * 余额支付
     */
    protected void payBlance() {
        // On status 1 the screen closes, the order detail opens with the same arguments
        // getOrderPayCallBack uses, and PAY_CALLBACK_SUCCESS is posted with the order number. Any
        // other status shows the server error.
        ApiOrderActions.payWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == commonRequestResultBean.getStatus()) {
                    ToastUtil.showToast(PaymentBaseActivity.this, getString(R.string.Payment_Successful));
                    finish();
                    OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                } else {
                    ToastUtil.showToast(PaymentBaseActivity.this, commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(PaymentBaseActivity.this, "网络连接失败,请稍后重试!");
            }

        });
    }

    /**
     * PayPal支付，由子类实现
     */
    protected void payPal() {
    }

    /**
     * Stripe支付，由子类实现
     */
    protected void Stripe() {
    }

    /**
     * ApacPal支付：获取支付链接并在网页中打开
     */
    protected void apacPal() {

        // Only the order number is sent. A network failure shows nothing and leaves the screen
        // open.
        ApiOrderActions.getPayapacUrl(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("获取到的信息为:" + responseInfo.result);
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);

                // Needs status 1 and a non-empty info value; info is then used as the URL of the
                // payment page. Anything else shows the same failure toast.
                if (commonRequestResultBean != null && commonRequestResultBean.getStatus() == 1) {
                    if (commonRequestResultBean.getInfo() != null && ValidateUtil.isNotNull(commonRequestResultBean.getInfo().toString())) {
                        // This screen is left first, and only then does the web page open with the
                        // title 支付.
                        onBackPressed();
                        WebViewUtils.openNetWebView(PaymentBaseActivity.this, commonRequestResultBean.getInfo().toString(), "支付");
                    } else {
                        ToastUtil.showToast(PaymentBaseActivity.this, "获取支付数据失败");
                    }
                } else {
                    ToastUtil.showToast(PaymentBaseActivity.this, "获取支付数据失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });

    }


    /**
     * 货到付款，由子类实现
     */
    protected void payDaoFu() {
    }

    /**
     * 根据订单调整支付方式界面，由子类实现
     */
    protected void setView() {
    }

    @Override
    public void onClick(View v) {
        // Each checkbox case checks its own box, clears the other six, sets channelType and calls
        // setView. The box has already toggled itself before this listener runs, so
        // setChecked(true) leaves the tapped box selected either way.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_weixin:
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_apac.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                channelType = "wx";
                setView();
                break;
            case R.id.tv_alipay:
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_balance.setChecked(false);
                tv_apac.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                channelType = "alipay";
                setView();
                break;
            case R.id.tv_balance:
                tv_balance.setChecked(true);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_apac.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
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
                channelType = "stripe";
                setView();
                break;
            case R.id.tv_apac:
                //apac点击
                tv_payPal.setChecked(false);
                tv_apac.setChecked(true);
                tv_daofu.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_stripe.setChecked(false);
                channelType = "apac";
                setView();
                break;


            // Row clicks for wallet, daofu, PayPal and Stripe toggle their box, while the Alipay
            // and WeChat rows always check theirs. channelType follows the box: empty when
            // it is unchecked.
            case R.id.ll_balance:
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
                // Example: tapping the wallet row twice leaves it unchecked with channelType
                // empty. btn_ok then reaches getPaymentOdersign, which asks the user to pick a
                // channel.
                channelType = tv_balance.isChecked() ? "wallet" : "";
                setView();
                break;
            case R.id.ll_daofu:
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
                channelType = tv_daofu.isChecked() ? "daofu" : "";
                setView();
                break;
            case R.id.ll_alipay:
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_apac.setChecked(false);
                channelType = "alipay";
                setView();
                break;
            case R.id.ll_weixin:
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_apac.setChecked(false);
                tv_stripe.setChecked(false);
                channelType = "wx";
                setView();

                break;
            case R.id.ll_payPal:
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
                channelType = tv_payPal.isChecked() ? "payPal" : "";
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
                channelType = tv_stripe.isChecked() ? "stripe" : "";
                setView();
                break;
            // wallet, daofu, payPal, stripe and apac have their own handlers. alipay, wx and the
            // empty value fall through to getPaymentOdersign.
            case R.id.btn_ok:
                switch (channelType) {
                    // xinxifabu, in any letter case, goes to payInfoByBalance. Any other
                    // sysPayType, null included, goes to payBlance.
                    case "wallet":
                        // 余额支付
                        if (ValidateUtil.isNotNull(sysPayType) && EXTRA_CODE.S_ACTIVITY_CODE_XXFB.equalsIgnoreCase(sysPayType)) {
                            // 资迅支付
                            payInfoByBalance();
                        } else {
                            payBlance();
                        }
                        break;
                    case "daofu":
                        // 货到付款
                        payDaoFu();
                        break;
                    case "payPal":
                        // payPal支付
                        payPal();
                        break;
                    case "stripe":
                        // stripe支付
                        Stripe();
                        break;

                    // Unlike the rows for the other toggled channels, only the box sets apac.
                    case "apac":
                        // apac支付
                        apacPal();
                        break;

                    default:
                        // 网络请求 --- 此接口为获取订单支付的签名信息，从签名信息中分析出各个支付方式的支付信息
                        getPaymentOdersign();
                        break;
                }
                break;
        }
    }


    /**
     * 获取支付的签名信息---根据支付类型，传递的参数也不同
     * --------然后根据具体的支付方式选择调用对应的支付方法
     * <p/>
     * 支付方式 wx  alipay wallet daofu
     **/
    protected void getPaymentOdersign() {
        // Empty channelType means a toggled row was unchecked. The user is asked to pick a channel
        // and no request is sent.
        if (TextUtils.isEmpty(channelType)) {
            ToastUtil.showToast(mContext, "请选择支付方式");
            return;
        }
        //...先默认 ORDER_PAY_SIGN
        String url = ApiConstants.ORDER_PAY_SIGN;
        HashMap<String, String> params = new HashMap<>();
        // sysPayType picks the signing endpoint, and null or empty keeps ORDER_PAY_SIGN. diansou
        // also sends the customer string resource and the order amount.
        if (!TextUtils.isEmpty(sysPayType)) {

            switch (sysPayType) {
                case EXTRA_CODE.S_ACTIVITY_CODE_XXFB:
                    // 信息发布支付
                    url = ApiConstants.ORDER_PAY_SIGN_XINXI;
                    break;
                case "diansou":
                    //点搜
                    url = ApiMain.ORDER_PAY_SIGN_DIAN_SOU;
                    params.put("sysCustomer", getResources().getString(R.string.sysCustomer));
                    params.put("orderMoney", totalprice);
                    break;

                // Only orderType 12 uses the appointment endpoints, with the amount sent as
                // appointMoney, and a missing status becomes -1012. Example: status 1 or a missing
                // status picks ORDER_APPONIT_PAY_SIGN, while status 2 picks
                // ORDER_APPONIT_PAY_SIGN2. Any other orderType keeps ORDER_PAY_SIGN.
                case "haoguanjia":
                    //预约
                    if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ORDERTYPE)) && getIntent().getStringExtra(EXTRA_CODE.S_ORDERTYPE).equals("12")) {
                        // 预约付款
                        int orderSatus;
                        if (StringUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ORDERSTATUS))) {
                            orderSatus = -1012;
                        } else {
                            orderSatus = Integer.parseInt(getIntent().getStringExtra(EXTRA_CODE.S_ORDERSTATUS));
                        }


                        if (orderSatus == -1012 || orderSatus == 1) {
                            // 第一次支付接口
                            url = ApiMain.ORDER_APPONIT_PAY_SIGN;
                        } else {
                            //调用第二次支付的接口
                            url = ApiMain.ORDER_APPONIT_PAY_SIGN2;
                        }
                        //金额
                        params.put("appointMoney", totalprice);
                    } else {
                        // 普通订单支付
                        url = ApiConstants.ORDER_PAY_SIGN;
                    }
                    break;
                default:
                    url = ApiConstants.ORDER_PAY_SIGN;
                    break;
            }
        }

        // Every endpoint receives the channel as payType and the order number, added after the
        // endpoint choice.
        params.put("payType", channelType);
        params.put("orderNo", orderNo);


        ApiOrderActions.getOrderPaySign(url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取签名" + responseInfo.result.toString());
                // The whole body is kept in orderInfo for the SDK call, and an empty body shows a
                // connection error. For channels other than alipay and wx, a non-empty body is
                // stored but nothing further happens here.
                orderInfo = responseInfo.result;
                if (!TextUtils.isEmpty(orderInfo)) {
                    switch (channelType) {
                        case "alipay":
                            // 支付宝支付
                            payV2();
                            break;
                        case "wx":
                            //微信支付需要先存订单号
                            sharePreferenceUtils.putString(orderNo, "pay");
                            // 微信支付
                            weixinpay();
                            break;
                        default:
                            break;
                    }


                } else {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, "网络连接失败,请重试");
            }
        });
    }

    /**
     * 支付宝支付流程，orderInfo 来自服务端签名
     */
    public void payV2() {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. It hands
        // its result map to mHandler as an SDK_PAY_FLAG message, which is handled back on the main
        // thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentBaseActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信直接支付流程
     */
    public void weixinpay() {
        // Builds a WeChat PayReq from the JSON fields and sends it after registerApp with the same
        // app id that created api. sendReq only starts the payment and this method does not get
        // its outcome. A PAY_SUCCESS event reaching onEventMainThread is what leads to
        // getOrderPayCallBack.
        try {
            PayReq request = new PayReq();
            if (orderInfo != null) {

                JSONObject json = new JSONObject(orderInfo);

                // A "retcode" key marks an error, and its text is read from "retmsg". Otherwise
                // all seven fields must be present. A missing one throws JSONException, which is
                // logged below and reported to the user as a server error.
                if (null != json && !json.has("retcode")) {
                    request.appId = json.getString("appid");
                    request.partnerId = json.getString("partnerid");
                    request.prepayId = json.getString("prepayid");
                    request.nonceStr = json.getString("noncestr");
                    request.timeStamp = json.getString("timestamp");
                    request.packageValue = json.getString("package");
                    request.sign = json.getString("sign");
                    // Registration runs before every request, so it does not rely on an earlier
                    // call having registered the id.
                    api.registerApp(wxAppId);
                    api.sendReq(request);// 微信支付，后面的回调按返回处理
                } else {
                    Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    Toast.makeText(this, "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(this, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            Toast.makeText(this, "服务器请求错误", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Handles a signing response that carries a codeUrl instead of direct pay fields, passing the
     * link to QRCodeActivity. Without codeUrl the retmsg text is shown. A parse failure or a
     * missing retmsg is only logged, with no toast, unlike in weixinpay.
     */
    public void weixinQRPay() {
        try {
            if (orderInfo != null) {
                JSONObject json = new JSONObject(orderInfo);
                if (json.has("codeUrl")) { // 链接用在二维码
                    String codeUrl = json.getString("codeUrl");
                    Intent intent = new Intent(mContext, QRCodeActivity.class);
                    intent.putExtra("codeUrl", codeUrl);
                    mContext.startActivity(intent);
                } else {
                    Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    Toast.makeText(this, "返回错误" + json.getString("retmsg"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(this, "服务器请求错误", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops the countdown runnable from reposting itself after the
        // screen is gone.
        myHandler.removeCallbacksAndMessages(null);
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread. PAY_SUCCESS runs the same server callback as an
     * Alipay 9000 result, and other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
             case CommonEventKey.PAY_SUCCESS:
                getOrderPayCallBack();
            break;
        }
    }

    /**
     * 支付结果的回调函数
     * --- 在微信或者支付宝的回调中调用
     * --- 通知服务器
     */
    protected void getOrderPayCallBack() {
        // Without an order number there is nothing to report, so no request is sent.
        if (TextUtils.isEmpty(orderNo))
            return;
        // With no sysPayType, ORDER_PAY_CALLBACK is used. Any value other than
        // xinxifabu and diansou also uses ORDER_PAY_CALLBACK.
        String url = ApiConstants.ORDER_PAY_CALLBACK;
        if (!TextUtils.isEmpty(sysPayType)) {
            switch (sysPayType) {
                case EXTRA_CODE.S_ACTIVITY_CODE_XXFB:
                    // 信息发布回调
                    url = ApiConstants.ORDER_PAY_CALLBACK_XINXI;
                    break;
                // diansou reports through its own request and skips the rest of this method,
                // including the navigation below.
                case "diansou":
                    //点搜
                    getPayCallBackOfDianSou();
                    return;
                default:
                    url = ApiConstants.ORDER_PAY_CALLBACK;
                    break;
            }
        }

        // The request carries channelType, orderNo and tradeNo as they stand at this moment.
        ApiOrderActions.getOrderPayCallBack(channelType, orderNo, tradeNo, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The screen closes on any successful HTTP response, without reading the body. The
                // next step is chosen in order: recharge posts TIXIAN, xinxifabu posts
                // WEBVIEW_BACK, group opens GroupOrderActivity with the order number, and
                // everything else opens the order detail and posts PAY_CALLBACK_SUCCESS.
                finish();
                if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(EXTRA_CODE.S_RECHARGE)) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                } else {
                    if (EXTRA_CODE.S_ACTIVITY_CODE_XXFB.equals(sysPayType)) {
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_BACK));
                    } else if(!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(EXTRA_CODE.S_GROUP)){
                        // group 来源，打开 GroupOrderActivity
                        Intent groupIntent = new Intent(mContext, GroupOrderActivity.class);
                        groupIntent.putExtra("orderNo", orderNo);
                        startActivity(groupIntent);
                    } else{
                        OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true);
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                    }

                }
            }

            // A failed report shows nothing and leaves the screen open.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * 点搜支付成功后，告诉服务器
     */
    private void getPayCallBackOfDianSou() {
        // A null response, a null body or a body that parses to null ends quietly. Status 1 posts
        // DIAN_SOU_PAY_SUCCESS and goes back, and any other status shows the server error. A
        // network failure shows nothing.
        ApiOrderActions.getOrderPayCallBackDianSou(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (null != responseInfo && null != responseInfo.result) {
                    CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (null == commonRequestResultBean) {
                        return;
                    }
                    if (1 == commonRequestResultBean.getStatus()) {
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.DIAN_SOU_PAY_SUCCESS));
                        onBackPressed();
                    } else {
                        ToastUtil.showToast(PaymentBaseActivity.this, commonRequestResultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


}
