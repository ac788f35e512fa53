/*
 * Lets the user pick one payment channel for an order, shows only the channels that the server's
 * pay configuration enables, and runs the Alipay, WeChat, wallet, cash-on-delivery, coupon and web
 * payment flows. onCreate registers with EventBus, reads the intent extras, then fetches the pay
 * config, whose callback shows or hides each channel row. Click handlers leave at most one
 * checkbox checked and store the chosen channel string in channelType, which the OK button posts
 * back as a SELECT_PAY_TYPE event. For gateway payments, a purchaser id arriving in
 * onActivityResult triggers a signing request whose body (orderInfo) feeds the Alipay or WeChat
 * SDK. A reported success from either leads to getOrderPayCallBack, which notifies the server and
 * navigates according to the "activity" extra.
 */
package com.eltalin.o2o.activity.pay;

import android.annotation.SuppressLint;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.common.QRCode.QRCodeActivity;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiMain;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.PayConfigBean;
import com.eltalin.baidushenghuo.bean.ShopBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPayTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * TAG标签
     */
    private static final String TAG = "PaymentBaseActivity";
    /**
     * EXTRA标签
     */

    public class EXTRA_CODE {
        /**
         * Intent extra keys read by this screen. S_ACTIVITY carries a mode that is compared with
         * "recharge" or with the S_GROUP value "group", and the payable amount kept in totalprice
         * is read from S_MONEY.
         */
        public static final String S_TITLE = "title";
        public static final String S_ORDER_NO = "orderNo";
        public static final String S_CREATE_TIME = "createTime";
        public static final String S_MONEY = "money";
        public static final String S_ACTIVITY = "activity";
        public static final String S_GROUP = "group";
        public static final String PAY_TYPE = "payType";
        public static final String S_TOTAL_PRICE = "totalprice";

        /**
         * Its value picks the signing and callback endpoints: "xinxifabu", "diansou" and
         * "haoguanjia" get special handling, and an empty value keeps the default endpoints.
         */
        public static final String S_SYS_PAY_TYPE = "sysPayType";
    }
    /**
     * Values compared against the S_ACTIVITY extra. "recharge" hides the balance row in initView
     * and again in the getPayConfig callback.
     */
    public class S_ACTIVITY_CODE {
        /**
         * 充值 不显示余额
         */
        public static final String S_ACTIVITY_CODE_RECHARGE = "recharge";

        /**
         * 信息发布
         */
        public static final String S_ACTIVITY_CODE_XXFB = "xinxifabu";

    }


    private TextView tv_main_title;
    private TextView tv_back;
    /**
     * Each payment channel has a row layout (ll_*) and a checkbox (tv_*). Both are click targets,
     * and the checkbox holds the selection state that onClick keeps exclusive.
     */
    private LinearLayout ll_payPal;
    private LinearLayout ll_stripe;
    private CheckBox tv_payPal;
    private CheckBox tv_stripe;
    private TextView tv_explain;
    private Button btn_ok;
    private CheckBox tv_alipay;
    private CheckBox tv_weixin;
    private CheckBox tv_balance;
    private CheckBox tv_apac;
    private LinearLayout ll_alipay;
    private LinearLayout ll_apac;
    private LinearLayout ll_weixin;
    private LinearLayout ll_balance;
    private ListView lv_list;
    private List<GoodsBean.DataBean.GoodsListBean> goodsListBeen = new ArrayList<>();
    private List<ShopBean> shopBeen = new ArrayList<>();

    /**
     * Order being paid, taken from S_ORDER_NO. It is sent with every payment request, and when it
     * is null or empty getOrderPayCallBack returns without sending anything.
     */
    private String    orderNo    = "";
    private String    createTime = "";
    private String    tradeNo    = "";
    private String    payType; //支付页面传递的支付方式
    private String    sysPayType = ""; //支付页面传递的支付体系
    // 支付渠道 支付宝：alipay，微信：wx
    private String    channelType = "alipay";
    /**
     * Raw body of the signing response. weixinpay, weixinQRPay and the coupon check parse it as
     * JSON, while payV2 passes it unchanged to the Alipay SDK, so it must be assigned before any
     * of these runs.
     */
    private String    orderInfo   = "";
    /**
     * Read once in initData to create the WeChat API and registered again before each WeChat pay
     * request.
     */
    private String    wxAppId     = "";
    /**
     * Nothing in this class reassigns it, so the WeChat row's visibility depends only on the
     * isWxAble flag from the pay config.
     */
    private boolean   isWx        = true; //判断是否展示微信支付
    /**
     * IWXAPI是微信app接口
     */
    private IWXAPI    api;
    private Handler myHandler = new Handler();
    private LinearLayout   ll_daofu;
    private CheckBox       tv_daofu;
    /**
     * Matched in onActivityResult. Only a result for this code that carries a non-empty "result"
     * extra starts the signing request.
     */
    private int            REQUEST_CODE        = 11;
    private String         purchaserId         = "";   //买家id
    //电子优惠券支付
    private CheckBox   tv_Electronic_coupon_payment;
    private LinearLayout ll_Electronic_coupon_payment;

    /**
     * Sent as "orderMoney" for the "diansou" system and as "appointMoney" for "haoguanjia"
     * appointment orders.
     */
    private String totalprice = ""; //应付金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views. EventBus registration comes
        // before anything that could post. initData runs after initView because it checks boxes
        // found there, and getPayConfig runs last because its callback changes the visibility of
        // those rows.
        setContentView(R.layout.activity_pay_type_select);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
        getPayConfig();   //获取支付配置信息
    }

    /**
     * 初始化控件
     */
    public void initView() {
        // Created here because both the getPayConfig callback and the signing callback write
        // preferences through it.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_back = findViewById(R.id.tv_back);
        tv_payPal = (CheckBox) findViewById(R.id.tv_payPal);
        tv_stripe = (CheckBox) findViewById(R.id.tv_stripe);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        btn_ok = (Button) findViewById(R.id.btn_ok);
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
        ll_payPal = (LinearLayout) findViewById(R.id.ll_payPal);
        ll_stripe = (LinearLayout) findViewById(R.id.ll_stripe);
        ll_apac = findViewById(R.id.ll_apac);
        tv_apac = findViewById(R.id.tv_apac);

        lv_list = (ListView) findViewById(R.id.lv_list);

        tv_back.setVisibility(View.VISIBLE);

        // Uses the S_TITLE extra when present, otherwise the shared "Payment" string.
        if (ValidateUtil.isNotNull(getIntent().getStringExtra(EXTRA_CODE.S_TITLE))) {
            tv_main_title.setText(getIntent().getStringExtra(EXTRA_CODE.S_TITLE));
        } else {
            tv_main_title.setText(com.eltalin.common.R.string.Payment);
        }

        // Only the recharge flow hides wallet payment. getPayConfig repeats this check so that
        // enabling the wallet in the config cannot show the row again.
        if (ValidateUtil.isNotNull(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)  ) {
            /*只有充值才不展示余额支付*/
            ll_balance.setVisibility(View.GONE);
        }


        // Every row and checkbox, plus back and OK, routes to onClick, which dispatches on the
        // view id.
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


        tv_Electronic_coupon_payment.setOnClickListener(this);
        ll_apac.setOnClickListener(this);
        ll_Electronic_coupon_payment.setOnClickListener(this);

    }

    /**
     * 初始化数据
     */
    public void initData() {
        // The app id is captured here, before getPayConfig's response can save a server-provided
        // id to preferences, and the WeChat API object is bound to it.
        wxAppId = wxConfig.getWxAppId(mContext);
        api = WXAPIFactory.createWXAPI(mContext, wxAppId, true);
        orderNo = getIntent().getStringExtra(EXTRA_CODE.S_ORDER_NO);
        createTime = getIntent().getStringExtra(EXTRA_CODE.S_CREATE_TIME);
        // 应付金额
        totalprice = getIntent().getStringExtra(EXTRA_CODE.S_MONEY);
        sysPayType = getIntent().getStringExtra(EXTRA_CODE.S_SYS_PAY_TYPE);
        payType = getIntent().getStringExtra(EXTRA_CODE.PAY_TYPE);
        // Preselects the checkbox that matches the Chinese label passed in PAY_TYPE. Any other
        // value, including a missing extra, falls to the last branch and checks WeChat.
        if ("支付宝".equals(payType)) {
            tv_weixin.setChecked(false);    //微信选择
            tv_alipay.setChecked(true);    //支付宝选择
            tv_balance.setChecked(false);
            tv_daofu.setChecked(false);
        } else if ("微信支付".equals(payType)) {
            tv_weixin.setChecked(true);    //微信选择
            tv_alipay.setChecked(false);    //支付宝选择
            tv_balance.setChecked(false);
            tv_daofu.setChecked(false);
        } else if ("货到付款".equals(payType)) {
            tv_daofu.setChecked(true);
            tv_weixin.setChecked(false);
            tv_alipay.setChecked(false);
            tv_balance.setChecked(false);
        } else if ("余额支付".equals(payType)) {
            tv_balance.setChecked(true);
            tv_daofu.setChecked(false);
            tv_weixin.setChecked(false);
            tv_alipay.setChecked(false);
        } else {
            tv_weixin.setChecked(true);    //微信选择
            tv_alipay.setChecked(false);    //支付宝选择
            tv_balance.setChecked(false);
            tv_daofu.setChecked(false);
        }
        setView();
    }

    /**
     * Asks the server to pay the order from the wallet. On status 1 it closes this screen, opens
     * the order detail, and posts PAY_CALLBACK_SUCCESS with the order number so other listeners
     * can refresh.
     */
    private void payBalance() {
        ApiOrderActions.payWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean payInfoBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Status 1 is success. Any other status shows the server's error text and leaves
                // the screen open so another channel can be chosen.
                if (1 == payInfoBean.getStatus()) {
                    ToastUtil.showToast(SelectPayTypeActivity.this, getResources().getString(R.string.payment_successful));
                    // finish only schedules this activity to close, so it remains usable as the
                    // context that starts the next screen in the lines below.
                    finish();
                    // An isSingleShop value of "1" opens the single-shop details screen. Any other
                    // value, including null, opens the order list detail.
                    if ("1".equals(SharePreferenceMethodUtils.getIsSingleShop())) {
                        EgglaStartActivityUtil.gotoDetailsActivity(SelectPayTypeActivity.this, orderNo);
                    } else {
                        OrderUtils.gotoOrderListDetail(SelectPayTypeActivity.this, orderNo, 2, true);
                    }
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                } else {
                    ToastUtil.showToast(SelectPayTypeActivity.this, payInfoBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Sends the same wallet payment through payInfoByWallet, but on success it returns RESULT_OK
     * to the caller instead of navigating. This only has an effect when the screen was started for
     * a result.
     */
    private void payInfoByBalance() {
        ApiOrderActions.payInfoByWallet(channelType, orderNo, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean payInfoBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == payInfoBean.getStatus()) {
                    ToastUtil.showToast(SelectPayTypeActivity.this, getResources().getString(R.string.payment_successful));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showToast(SelectPayTypeActivity.this, payInfoBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Places the order as cash on delivery through payArriveV2, sending only the order number, and
     * handles success the same way as payBalance.
     */
    private void payDaoFu() {
        ApiOrderActions.payArriveV2(orderNo, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean payInfoBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == payInfoBean.getStatus()) {
                    ToastUtil.showToast(SelectPayTypeActivity.this, getResources().getString(R.string.payment_successful));
                    finish();
                    if ("1".equals(SharePreferenceMethodUtils.getIsSingleShop())) {
                        EgglaStartActivityUtil.gotoDetailsActivity(SelectPayTypeActivity.this, orderNo);
                    } else {
                        OrderUtils.gotoOrderListDetail(SelectPayTypeActivity.this, orderNo, 2, true);
                    }
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                } else {
                    ToastUtil.showToast(SelectPayTypeActivity.this, payInfoBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * 获取 apac 支付地址并打开网页
     */
    private void apacPal() {
        ApiOrderActions.getPayapacUrl(orderNo, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("获取到的信息为:" + responseInfo.result);
                CommonRequestResultBean convenienceBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // A null bean, a status other than 1, null info, or info whose string form is
                // empty all end with the same toast. Only when none of these holds is the info
                // string opened as a URL in a web view titled "支付".
                if (convenienceBean == null || convenienceBean.getStatus() != 1 || convenienceBean.getInfo() == null || !ValidateUtil.isNotNull(convenienceBean.getInfo().toString())) {
                    ToastUtil.showToast(SelectPayTypeActivity.this, "获取支付数据失败");
                    return;
                }
                WebViewUtils.openNetWebView(SelectPayTypeActivity.this, convenienceBean.getInfo().toString(), "支付");
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    public void onClick(View v) {
        // The alipay, weixin and coupon rows and every checkbox always check their own box. The
        // balance, daofu, payPal and stripe rows toggle instead, and when toggled off they set
        // channelType to "". Every branch unchecks all the other boxes and then calls setView.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.ll_alipay:
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_apac.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "alipay";
                setView();
                break;

            case R.id.tv_alipay:
                // Android has already toggled a tapped checkbox before onClick runs, so forcing it
                // back to checked means tapping an already checked box cannot clear it.
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_balance.setChecked(false);
                tv_apac.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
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
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "wx";
                setView();
                break;
            case R.id.tv_weixin:
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_apac.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "wx";
                setView();
                break;
            case R.id.ll_balance:
                // Example: tapping the balance row while balance is checked leaves no box checked,
                // and the ternary below sets channelType to "". Pressing OK then posts an empty
                // channel.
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
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = tv_balance.isChecked() ? "wallet" : "";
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
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "wallet";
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
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = tv_daofu.isChecked() ? "daofu" : "";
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
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = "daofu";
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
                tv_Electronic_coupon_payment.setChecked(false);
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
                tv_Electronic_coupon_payment.setChecked(false);
                channelType = tv_stripe.isChecked() ? "stripe" : "";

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
                tv_Electronic_coupon_payment.setChecked(false);
                // This only records the channel. The apac URL flow is a separate method, apacPal.
                channelType = "apac";

                setView();
                break;
            case R.id.ll_Electronic_coupon_payment:
                // The coupon channel is stored as "wo_pay". After signing, the response status
                // decides whether the order is already settled; see getPaymentOdersign.
                channelType = "wo_pay";
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(true);

                setView();
                break;
            case R.id.tv_Electronic_coupon_payment:
                channelType = "wo_pay";
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(true);

                setView();
                break;

            case R.id.btn_ok:
                // 将选择的支付渠道发回上一页
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SELECT_PAY_TYPE, channelType.toString()));
                onBackPressed();
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a null intent, or a missing or empty "result" extra is ignored.
        // A valid result becomes purchaserId and starts the signing request.
        if (REQUEST_CODE == requestCode) {
            if (data != null) {
                String result = data.getStringExtra("result");
                if (result != null && !TextUtils.isEmpty(result)) {
                    purchaserId = result;
                    getPaymentOdersign();
                }
            }
        }
    }

    /**
     * 暂时只做支付宝和微信
     */
    private void getPaymentOdersign() {
        // With no channel selected, for example after a toggle row was unchecked, it only prompts
        // and sends nothing.
        if (TextUtils.isEmpty(channelType)) {
            ToastUtil.showToast(mContext, "请选择支付方式");
            return;
        }
        String url = ApiConstants.ORDER_PAY_SIGN;
        RequestParams params = new BaseRequestParams().getParams();
        // The pay system chooses the endpoint and may add extra body fields. An empty sysPayType
        // keeps ORDER_PAY_SIGN.
        if (!TextUtils.isEmpty(sysPayType)) {
            switch (sysPayType) {
                case "xinxifabu":
                    url = ApiConstants.ORDER_PAY_SIGN_XINXI;
                    break;
                case "diansou":
                    url = ApiMain.ORDER_PAY_SIGN_DIAN_SOU;
                    params.addBodyParameter(
                            "sysCustomer",
                            getResources().getString(R.string.sysCustomer)
                    );
                    params.addBodyParameter("orderMoney", totalprice);
                    break;
                case "haoguanjia":
                    // 预约订单
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("orderType")) && getIntent().getStringExtra("orderType").equals("12")) {
                        int orderStatus = 0;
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
                        params.addBodyParameter("appointMoney", totalprice);
                    } else {
                        url = ApiConstants.ORDER_PAY_SIGN;
                    }
                    break;
                default:
                    url = ApiConstants.ORDER_PAY_SIGN;
                    break;
            }
        }

        // These fields are added after the switch so that every endpoint receives the channel, the
        // order number and the purchaser id.
        params.addBodyParameter("payType", channelType);
        params.addBodyParameter("orderNo", orderNo);
        params.addBodyParameter("purchaserId", purchaserId);
        ApiOrderActions.getOrderPaySign(url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取签名" + responseInfo.result.toString());
                // Stored in the field before dispatch because weixinpay and payV2 read orderInfo
                // rather than taking a parameter.
                orderInfo = responseInfo.result;
                // For coupon payment the body is JSON. Status "1" means the order is settled, so
                // the server callback runs at once. Otherwise the coupon row is hidden and the
                // channel is cleared, and a status of "0" with an "error" field shows that error.
                if (channelType.equals("wo_pay")) {
                    try {
                        JSONObject jsonObject = new JSONObject(orderInfo);
                        if (jsonObject.has("status") && "1".equals(jsonObject.getString("status"))) {
                            getOrderPayCallBack();
                        } else {
                            ll_Electronic_coupon_payment.setVisibility(View.GONE);
                            channelType = "";
                            if (jsonObject.has("status") && "0".equals(jsonObject.getString("status"))) {
                                if (jsonObject.has("error")) {
                                    ToastUtil.showToast(mContext, jsonObject.getString("error"));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON only shows a toast. Execution still continues to
                        // the dispatch below.
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, "获取支付数据失败");
                    }
                }

                if (TextUtils.isEmpty(orderInfo)) {
                    ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                } else {
                    // Only "wx" and "alipay" launch an SDK. "wo_pay", an empty channel, or any
                    // other channel matches no case and ends here.
                    switch (channelType) {
                        case "wx":
                            // Saves the order number under the value "pay" in preferences before
                            // control leaves the app for WeChat.
                            sharePreferenceUtils.putString(orderNo, "pay");
                            weixinpay();
                            break;
                        case "alipay":
                            payV2();
                            break;
                    }

                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext,"网络连接失败,请重试" );
            }
        });
    }

    /**
     * 支付宝支付
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is posted to mHandler as SDK_PAY_FLAG, which moves the handling back to the main thread,
     * where the toasts and the server callback are issued.
     */
    public void payV2() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(SelectPayTypeActivity.this);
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
     * Handled by mHandler alongside SDK_PAY_FLAG. No method in this class posts it.
     */
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    DebugUtils.print("payResult" + payResult.toString());
                    DebugUtils.print("resultInfo" + resultInfo.toString());
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(SelectPayTypeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        getOrderPayCallBack();
                    } else {
                        Toast.makeText(SelectPayTypeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(SelectPayTypeActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(SelectPayTypeActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    /**
     * A body without "retcode" is treated as a prepay payload, and its seven fields are copied
     * into a PayReq. A missing key throws JSONException, which the catch turns into the "获取支付数据失败"
     * toast. Completion is not handled here: a PAY_SUCCESS event reaching onEventMainThread
     * triggers the server callback.
     */
    public void weixinpay() {
        try {
            if (null != orderInfo) {
                JSONObject json = new JSONObject(orderInfo);
                if (!json.has("retcode")) {
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");

                    // 支付之前注册
                    api.registerApp(wxAppId);
                    // 支付
                    api.sendReq(req);
                } else {
                    Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    Toast.makeText(SelectPayTypeActivity.this, "返回错误" +
                            json.getString("retmsg"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(SelectPayTypeActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            Toast.makeText(SelectPayTypeActivity.this, "获取支付数据失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 微信二维码支付
     */
    public void weixinQRPay() {
        try {
            if (null != orderInfo) {
                JSONObject json = new JSONObject(orderInfo);
                if (json.has("codeUrl")) {
                    String codeUrl = json.getString("codeUrl");
                    Intent intent = new Intent(mContext, QRCodeActivity.class);
                    intent.putExtra("codeUrl",codeUrl);
                    mContext.startActivity(intent);

                } else {
                    Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                    Toast.makeText(SelectPayTypeActivity.this, "返回错误" +
                            json.getString("retmsg"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(SelectPayTypeActivity.this, "服务器请求错误", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it the bus would keep delivering events
        // to a destroyed activity and keep it in memory.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers every posted CommonEvent here on the main thread, including the
     * SELECT_PAY_TYPE and PAY_CALLBACK_SUCCESS events this class posts itself. Only PAY_SUCCESS
     * starts the server callback.
     */
    public void onEventMainThread(CommonEvent obj) {
        switch (obj.getKey()) {
            case CommonEventKey.PAY_SUCCESS:
                getOrderPayCallBack();
                break;
            default:
                break;
        }


    }

    /**
     * 支付成功回调
     */
    private void getOrderPayCallBack() {
        // Tells the server that the order was paid, so an order number is required. The "diansou"
        // system uses its own callback and returns early, and "xinxifabu" switches to its own URL.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        String url = ApiConstants.ORDER_PAY_CALLBACK;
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
        // Sends the channel, order number and trade number. The response body is not parsed, and
        // reaching onSuccess is enough to proceed.
        ApiOrderActions.getOrderPayCallBack(channelType, orderNo, tradeNo, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The "xinxifabu" flow only posts WEBVIEW_BACK so a web view can go back, then
                // closes without opening any order screen.
                if (!TextUtils.isEmpty(sysPayType) && "xinxifabu".equals(sysPayType)) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_BACK));
                    finish();
                    return;
                }

                finish();

                // Navigation after success depends on S_ACTIVITY. "recharge" posts TIXIAN, "group"
                // opens GroupOrderActivity for this order, and anything else posts
                // PAY_CALLBACK_SUCCESS and opens the order details as payBalance does.
                if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                } else if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(EXTRA_CODE.S_GROUP)) {
                    Intent groupOrderIntent = new Intent(mContext, GroupOrderActivity.class);
                    groupOrderIntent.putExtra("orderNo", orderNo);
                    startActivity(groupOrderIntent);
                } else {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                    if ("1".equals(SharePreferenceMethodUtils.getIsSingleShop())) {
                        EgglaStartActivityUtil.gotoDetailsActivity(mContext, orderNo);
                    } else {
                        OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * Callback for the "diansou" system. A null response or a body that Gson cannot map returns
     * silently, status 1 posts DIAN_SOU_PAY_SUCCESS and backs out, and any other status shows the
     * server error.
     */
    private void getPayCallBackOfDianSou() {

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
                    onBackPressed();
                } else {
                    ToastUtil.showToast(SelectPayTypeActivity.this, commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 信用卡支付(Stripe)
     */
    private void Stripe() {

    }

    /**
     * PayPal 支付
     */
    private void payPal() {

    }

    private void setView() {

    }

    /**
     * Runs once from onCreate. On status 1 it saves any WeChat app id and secret to preferences,
     * then sets the visibility of each channel row from the config flags. Any other status shows
     * the server error and leaves the rows as they were.
     */
    private void getPayConfig() {
        ApiOrderActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //获取支付方式选择
                DebugUtils.print("支付信息" + responseInfo.result.toString());
                PayConfigBean payConfigBean = new Gson().fromJson(responseInfo.result, PayConfigBean.class);
                if (1 == payConfigBean.getStatus()) {
                    if (!TextUtils.isEmpty(payConfigBean.getInfo().getWxAppId())) {
                        sharePreferenceUtils.putString("WXAPPID", payConfigBean.getInfo().getWxAppId());
                        sharePreferenceUtils.putString("wxAppSecret", payConfigBean.getInfo().getWxAppSecret());
                    }
                    // isAliAble and isWxAble are compared directly with 0, so any non-zero value
                    // shows their rows.
                    if (payConfigBean.getInfo().getIsAliAble() == 0) {
                        ll_alipay.setVisibility(View.GONE);
                    } else {
                        ll_alipay.setVisibility(View.VISIBLE);
                    }
                    try {
                        /*apac支付*/
                        if (payConfigBean.getInfo().getIsApacAble() != null && 1 == payConfigBean.getInfo().getIsApacAble()) {
                            ll_apac.setVisibility(View.VISIBLE);
                        } else {
                            ll_apac.setVisibility(View.GONE);
                        }
                        /*货到支付的添加*/
                        if (payConfigBean.getInfo().getIsCDeliveryAble() != null && 1 == payConfigBean.getInfo().getIsCDeliveryAble()) {
                            ll_daofu.setVisibility(View.VISIBLE);
                        } else {
                            ll_daofu.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (payConfigBean.getInfo().getIsWalletAble() != null && 1 == payConfigBean.getInfo().getIsWalletAble()) {
                            // Even with the wallet enabled, the recharge flow keeps the balance
                            // row hidden by leaving this branch empty.
                            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE) ){
                                /*只有充值才不展示余额支付*/
                            }else {
                                ll_balance.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_balance.setVisibility(View.GONE);
                        }
                        /*电子支付的添加*/
                        if (payConfigBean.getInfo().getIsWoPayAble() != null && 1 == payConfigBean.getInfo().getIsWoPayAble()) {
                            ll_Electronic_coupon_payment.setVisibility(View.VISIBLE);
                        } else {
                            ll_Electronic_coupon_payment.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (payConfigBean.getInfo().getIsWxAble() == 0) {
                        ll_weixin.setVisibility(View.GONE);
                    } else {
                        // With isWxAble non-zero, the row still needs isWx to be true before it is
                        // shown.
                        if (isWx) {
                            ll_weixin.setVisibility(View.VISIBLE);
                        } else {
                            ll_weixin.setVisibility(View.GONE);
                        }
                    }
                    // The server note is prefixed with the shared "Description" string. When there
                    // is no note, the text is cleared.
                    if (!TextUtils.isEmpty(payConfigBean.getInfo().getShowNote())) {
                        tv_explain.setText(getResources().getString(com.eltalin.common.R.string.Description) + payConfigBean.getInfo().getShowNote());
                    } else {
                        tv_explain.setText("");
                    }
                } else {
                    ToastUtil.showToast(SelectPayTypeActivity.this.mContext, payConfigBean.getError());
                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed config request shows the shared Positioning_failed string, and all rows
                // keep their layout defaults.
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Positioning_failed));
            }
        });
    }
}
