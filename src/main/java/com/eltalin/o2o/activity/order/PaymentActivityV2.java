/*
 * Payment screen for one order. It reads the order number, amount, creation time and source from
 * the launching Intent, runs a ten-minute countdown, asks the server which payment channels are
 * enabled, and lets the user pick one. The pick is kept in channelType, which the confirm button
 * uses to dispatch. Wallet and APAC requests go straight to the server, while Alipay and WeChat
 * first fetch a signed order string into orderInfo and hand it to their SDK. A successful Alipay
 * result (through mHandler) or a WeChat PAY_SUCCESS event (through EventBus) triggers
 * getOrderPayCallBack, which closes the screen and either opens the order detail or signals a
 * recharge.
 */
package com.eltalin.o2o.activity.order;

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
import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.baidushenghuo.api.ApiMain;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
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

import org.json.JSONObject;

/**
 * Acts as the click listener for every payment row, checkbox, the back button and the confirm
 * button, so one onClick handles both selection and confirmation.
 */
public class PaymentActivityV2 extends BaseActivity implements View.OnClickListener {
    private TextView tv_main_title;
    private TextView tv_back;
    private IWXAPI api;
    /**
     * Read from wxConfig in initData; used both to create api and to register the app right before
     * each WeChat request.
     */
    private String wxAppId = "";
    private Button btn_ok;
    private TextView tv_order_no, tv_totalprice, tv_explain, tv_time;
    /**
     * Used like a radio group: every selection branch in onClick unchecks the other six boxes, so
     * after any click at most one is checked.
     */
    private CheckBox tv_alipay, tv_weixin, tv_balance, tv_daofu, tv_payPal, tv_stripe, tv_apac;
    private LinearLayout ll_alipay, ll_weixin, ll_balance, ll_daofu, ll_payPal, ll_stripe, ll_apac;
    private SharePreferenceUtils sharePreferenceUtils;
    private List<GoodsBean.DataBean.GoodsListBean> goodsListBeen = new ArrayList<>();
    private List<ShopBean> shopBeen = new ArrayList<>();
    private String orderNo = "";//订单号
    private String createTime = "";//订单提交时间
    private String tradeNo = "";//微信订单号或者支付宝交易号
    private String totalprice = "";//订单总金额
    private String sysPayType = "";//订单类型或下单来源
    private static final String TAG = "PaymentBaseActivity";
    /*微信支付跟支付宝支付*/
    private String channelType = "alipay";//wx,alipay,wallet,daofu;默认是支付宝支付
    /**
     * Raw server response from the sign request; payV2 passes it to Alipay as is, and weixinpay
     * parses it as JSON.
     */
    private String orderInfo = "";
    /**
     * These what codes are how background SDK results are routed to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Gates showing the WeChat row when the server enables it; it starts true and nothing in this
     * class reassigns it.
     */
    private boolean isWx = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_v2);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Registered here and unregistered in onDestroy; needed so onEventMainThread receives the
        // WeChat result.
        EventBus.getDefault().register(this);
        // Views must exist before initData writes into them, and initData must run before initYXM
        // because the countdown reads createTime.
        initView();
        initData();
        initYXM();
        // Runs last because its callback toggles the rows that initView looked up.
        getPayConfig();
    }

    @Override
    public void initView() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        tv_main_title =  findViewById(R.id.tv_main_title);
        tv_back =  findViewById(R.id.tv_back);
        tv_order_no =  findViewById(R.id.tv_order_no);
        tv_totalprice =  findViewById(R.id.tv_totalprice);
        tv_time = findViewById(R.id.tv_time);
        tv_payPal =  findViewById(R.id.tv_payPal);
        tv_stripe =  findViewById(R.id.tv_stripe);
        tv_explain =  findViewById(R.id.tv_explain);
        btn_ok =  findViewById(R.id.btn_ok);
        tv_alipay =  findViewById(R.id.tv_alipay);
        tv_weixin =  findViewById(R.id.tv_weixin);
        tv_balance = findViewById(R.id.tv_balance);
        tv_daofu = findViewById(R.id.tv_daofu);
        ll_alipay =  findViewById(R.id.ll_alipay);
        ll_weixin =  findViewById(R.id.ll_weixin);
        ll_balance =  findViewById(R.id.ll_balance);
        ll_daofu =  findViewById(R.id.ll_daofu);
        ll_payPal =  findViewById(R.id.ll_payPal);
        ll_stripe =  findViewById(R.id.ll_stripe);
        ll_apac =  findViewById(R.id.ll_apac);
        tv_apac =  findViewById(R.id.tv_apac);

        tv_back.setVisibility(View.VISIBLE);
        // A title extra overrides the default Payment string.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            tv_main_title.setText(getIntent().getStringExtra("title"));
        } else {
            tv_main_title.setText(com.eltalin.common.R.string.Payment);
        }
        // For a recharge the wallet row is hidden here, and the enable branch in getPayConfig also
        // skips showing it, so it stays hidden.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("activity"))
                &&getIntent().getStringExtra("activity").equals("recharge")){
            ll_balance.setVisibility(View.GONE);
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

        // The APAC row and box get the shared listener like the other channels.
        tv_apac.setOnClickListener(this);
        ll_apac.setOnClickListener(this);

    }

    /**
     * 支付倒计时，从订单提交时间起最多10分钟
     */
    private void initYXM() {
        Long l = null;
        // Without a creation time, the countdown starts at 599 seconds and shows a fixed
        // ten-minute label.
        if (TextUtils.isEmpty(createTime)) {
            tv_time.setText("10分钟");
            tv_time.setTag(599);
        } else {
            // The difference is divided by 1000 and compared with 600 seconds, so both values are
            // treated as milliseconds. For example, 125000 elapsed gives 125 s and a tag of 475,
            // which the first tick shows as 7 minutes 55 seconds.
            l = Long.parseLong(DateTimeUtils.timeStamp()) - Long.parseLong(createTime);
            if (l != null) {
                if (600 > l / 1000) {
                    // The remaining seconds are stored as a Long here and as an Integer elsewhere.
                    // The runnable parses the tag through String.valueOf, so either type works.
                    // The label keeps its layout text until the first tick.
                    tv_time.setTag(600 - l / 1000);
                } else {
                    // When ten minutes or more have passed, the countdown restarts from 599
                    // instead of ending.
                    tv_time.setText("10分钟");
                    tv_time.setTag(599);
                }
            } else {
                tv_time.setText("10分钟");
                tv_time.setTag(599);
            }
        }
        // Ticks once a second on myHandler: each tick shows the tag as minutes and seconds, then
        // decrements it. It stops rescheduling when the tag is 1, so the last label reads 0
        // minutes 2 seconds. onDestroy removes any pending tick.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ((Integer.parseInt(String.valueOf(tv_time.getTag())) - 1) - 0 == 0)
                    return;
                int minute = Integer.parseInt(String.valueOf(tv_time.getTag())) / 60;
                int miao = Integer.parseInt(String.valueOf(tv_time.getTag())) % 60;
                tv_time.setText(minute + getResources().getString(com.eltalin.common.R.string.Minutes) + miao + getResources().getString(com.eltalin.common.R.string.Seconds));
                tv_time.setTag(Integer.parseInt(String.valueOf(tv_time.getTag())) - 1);
                myHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    @Override
    public void initData() {
        wxAppId = wxConfig.getWxAppId(mContext);
        // This client is built once with the id known at start-up and is reused by weixinpay.
        api = WXAPIFactory.createWXAPI(mContext, wxAppId, true);
        orderNo = getIntent().getStringExtra("orderNo");
        // The extra key is spelled creatTime; its value feeds initYXM.
        createTime = getIntent().getStringExtra("creatTime");
        totalprice = getIntent().getStringExtra("totalprice");
        Log.d(TAG, "initData: " + getIntent().getStringExtra("totalprice"));
        sysPayType = getIntent().getStringExtra("sysPayType");
        tv_order_no.setText(getResources().getString(com.eltalin.common.R.string.OrderNo) + orderNo);
        tv_totalprice.setText(getResources().getString(com.eltalin.common.R.string.currency) + totalprice);

        // Alipay is preselected, consistent with channelType's initial value.
        tv_weixin.setChecked(false);
        tv_alipay.setChecked(true);
        setView();
    }

    /**
     * 获取支付配置
     */
    private void getPayConfig() {
        ApiOrderActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("获取允许支付的支付方式");
                // 返回内容含有微信AppSecret，不打印原文
                DebugUtils.print("支付信息");
                // The config is applied only on status 1; any other status toasts the server's
                // error text.
                PayConfigBean bean = new Gson().fromJson(responseInfo.result, PayConfigBean.class);
                if (1 == bean.getStatus()) {
                    // The WeChat credentials are cached in preferences only when an app id is
                    // sent. The api client here was already created in initData, so a newly cached
                    // id is not applied to it on this screen.
                    if(!TextUtils.isEmpty((bean.getInfo().getWxAppId()))){
                        sharePreferenceUtils.putString("WXAPPID",bean.getInfo().getWxAppId());
                        sharePreferenceUtils.putString("wxAppSecret",bean.getInfo().getWxAppSecret());
                    }
                    if (bean.getInfo().getIsAliAble() == 0) {
                        ll_alipay.setVisibility(View.GONE);
                    } else {
                        ll_alipay.setVisibility(View.VISIBLE);
                    }
                    try {
                        // The APAC and wallet flags are boxed and null-checked; a missing flag
                        // hides the row.
                        if (bean.getInfo().getIsApacAble() != null && 1 == bean.getInfo().getIsApacAble()) {
                            ll_apac.setVisibility(View.VISIBLE);
                        } else {
                            ll_apac.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // An enabled wallet is shown only outside the recharge flow. A disabled
                        // wallet is hidden in every flow.
                        if (bean.getInfo().getIsWalletAble() != null && 1 == bean.getInfo().getIsWalletAble()) {
                            if (TextUtils.isEmpty(getIntent().getStringExtra("activity"))
                                    || !getIntent().getStringExtra("activity").equals("recharge")) {
                                ll_balance.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_balance.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Any nonzero WeChat flag shows the row, provided isWx is true.
                    if (bean.getInfo().getIsWxAble() == 0) {
                        ll_weixin.setVisibility(View.GONE);
                    } else {
                        if (isWx) {
                            ll_weixin.setVisibility(View.VISIBLE);
                        } else {
                            ll_weixin.setVisibility(View.GONE);
                        }
                    }

                    // A server note is prefixed with a label; otherwise the explanation text is
                    // cleared.
                    if (!TextUtils.isEmpty(bean.getInfo().getShowNote())) {
                        tv_explain.setText("*说明:" + bean.getInfo().getShowNote());
                    } else {
                        tv_explain.setText("");
                    }
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Any transport failure shows a string resource toast and leaves the rows in their
                // layout state.
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Positioning_failed));
            }
        });
    }

    private void Stripe() {
    }

    private void payPal() {
    }

    /**
     * 货到付款
     */
    private void payDaoFu() {

    }

    private void payBlance() {
        // channelType is "wallet" here, because onClick routes only that value to this method.
        ApiOrderActions.payWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean bean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // On status 1 this matches the non-recharge success path of getOrderPayCallBack:
                // close, open the order detail with the same arguments, and broadcast
                // PAY_CALLBACK_SUCCESS.
                if (1 == bean.getStatus()) {
                    ToastUtil.showToast(PaymentActivityV2.this, getResources().getString(R.string.payment_successful));
                    finish();
                    OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                } else {
                    ToastUtil.showToast(PaymentActivityV2.this, bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(PaymentActivityV2.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    /**
     * APAC支付
     */
    private void apacPal() {
        ApiOrderActions.getPayapacUrl(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.e("获取到的信息为:" + responseInfo.result);
                CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                // A null bean or any status other than 1 shows the same failure toast as an empty
                // info field.
                if (commonRequestResultBean != null && commonRequestResultBean.getStatus() == 1) {
                    if (commonRequestResultBean.getInfo() != null && ValidateUtil.isNotNull(commonRequestResultBean.getInfo().toString())) {
                        // The info field holds the payment page address. This screen is left
                        // through onBackPressed, then the page is opened in a web view.
                        onBackPressed();
                        WebViewUtils.openNetWebView(PaymentActivityV2.this, commonRequestResultBean.getInfo().toString(), "支付");
                    } else {
                        ToastUtil.showToast(PaymentActivityV2.this, "获取支付数据失败");
                    }
                } else {
                    ToastUtil.showToast(PaymentActivityV2.this, "获取支付数据失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(PaymentActivityV2.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                // The default branch covers alipay, wx and the empty string, so getPaymentOdersign
                // is where an empty selection gets rejected.
                switch (channelType) {
                    case "daofu":
                        payDaoFu(); //货到付款
                        break;
                    case "wallet":
                        payBlance(); //钱包支付
                        break;
                    case "payPal"://paypal支付
                        payPal();
                        break;
                    case "stripe":
                        Stripe();
                        break;
                    case "apac":
                        apacPal();
                        break;
                    default:
                        getPaymentOdersign();//微信、支付宝支付
                        break;
                }
                break;
            // The WeChat row and box share one branch that always selects; neither toggles.
            case R.id.tv_weixin:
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
            case R.id.tv_alipay:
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
            // Tapping the row toggles, so a second tap unchecks every box and leaves channelType
            // empty.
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
            // A CheckBox flips its own state before this listener runs, so it is forced back to
            // checked; tapping the box itself never deselects.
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
            // The balance row toggles like the cash-on-delivery row; an unchecked result leaves
            // channelType empty.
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
                channelType = "wallet";
                setView();
                break;
            // Same toggle pattern as the other rows, here for payPal.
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
            // The APAC row and box always select, like the WeChat and Alipay branches.
            case R.id.tv_apac:
            case R.id.ll_apac:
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
            // Toggle row for stripe; the box branch below always selects.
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
        }


    }

    /**
     * 获取系统支付签名串
     */
    private void getPaymentOdersign() {
        // Reached with an empty channel after a row was tapped twice.
        if (TextUtils.isEmpty(channelType)) {
            ToastUtil.showToast(mContext, "请选择支付方式");
            return;
        }
        String requestUrl = ApiConstants.ORDER_PAY_SIGN;
        RequestParams requestParams = new BaseRequestParams().getParams();
        // The endpoint depends on sysPayType. For example, haoguanjia with orderType "12" and no
        // orderStatus uses the -1012 sentinel and picks ORDER_APPONIT_PAY_SIGN, while orderStatus
        // "3" picks ORDER_APPONIT_PAY_SIGN2.
        if (!TextUtils.isEmpty(sysPayType)) {
            switch (sysPayType) {
                case "xinxifabu":
                    requestUrl = ApiConstants.ORDER_PAY_SIGN_XINXI;
                    break;
                case "haoguanjia":
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("orderType")) &&
                            getIntent().getStringExtra("orderType").equals("12")
                            ) {
                        int orderType;
                        if (StringUtils.isEmpty(getIntent().getStringExtra("orderStatus"))) {
                            orderType = -1012;
                        } else {
                            orderType = Integer.parseInt(getIntent().getStringExtra("orderStatus"));
                        }
                        if (orderType == -1012 || orderType == 1) {
                            requestUrl = ApiMain.ORDER_APPONIT_PAY_SIGN;
                        } else {
                            requestUrl = ApiMain.ORDER_APPONIT_PAY_SIGN2;
                        }
                        // Only this appointment path sends the total as appointMoney.
                        requestParams.addBodyParameter("appointMoney", totalprice);
                    } else {
                        requestUrl = ApiConstants.ORDER_PAY_SIGN;
                    }
                    break;
                default:
                    requestUrl = ApiConstants.ORDER_PAY_SIGN;
                    break;
            }
        }
        // payType and orderNo are sent on every path.
        requestParams.addBodyParameter("payType", channelType);
        requestParams.addBodyParameter("orderNo", orderNo);
        ApiOrderActions.getOrderPaySign(requestUrl, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取签名" + responseInfo.result.toString());
                // Stored in the field because payV2 and weixinpay read it from there, not from a
                // parameter.
                orderInfo = responseInfo.result;
                if (!TextUtils.isEmpty(orderInfo)) {
                    // onClick sends only alipay, wx or an empty value here, and an empty value
                    // returns early, so these two cases cover every call from onClick.
                    switch (channelType) {
                        case "alipay":
                            payV2();//支付宝支付接口
                            break;
                        case "wx":
                            // Written before WeChat takes over, keyed by the order number itself.
                            sharePreferenceUtils.putString(orderNo,"pay");
                            weixinpay();//微信支付接口
                            break;
                    }
                } else {
                    ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, "网络连接失败,请重试");
            }
        });


    }


    private void setView() {
    }

    /**
     * 支付宝支付
     */

    public void payV2() {
        // PayTask.payV2 blocks until the user finishes in Alipay, so it runs on a new thread. The
        // result map is posted to mHandler for UI handling.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PaymentActivityV2.this);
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
     * Created with the field initializers on the main thread, so handleMessage runs on the UI
     * thread and can show toasts.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    DebugUtils.print("payResult" + payResult.toString());
                    DebugUtils.print("resultInfo" + resultInfo.toString());
                    // Any status other than 9000, including a cancel, shows failure and sends no
                    // server callback.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PaymentActivityV2.this, "支付成功", Toast.LENGTH_SHORT).show();
                        getOrderPayCallBack();
                    } else {
                        Toast.makeText(PaymentActivityV2.this, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Authorization needs both status 9000 and result code 200; the auth code is
                    // shown in either case.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PaymentActivityV2.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PaymentActivityV2.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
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
     * Carries only the countdown ticks; onDestroy clears it.
     */
    private Handler myHandler = new Handler();

    /**
     * 微信支付并跳转到微信支付窗口
     */
    public void weixinpay() {
        try {
            // The response must be a JSON object. A retcode key marks an error payload, and its
            // retmsg is shown instead of starting payment.
            if (orderInfo != null) {
                JSONObject json = new JSONObject(orderInfo);
                if (!json.has("retcode") ) {
                    PayReq req = new PayReq();
                    // Each field is read with getString, so a missing key throws and falls into
                    // the catch, which shows the generic server error toast.
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    // 在支付之前，先将应用注册到微信
                    api.registerApp(wxAppId);
                    // sendReq only hands the request to WeChat; the outcome arrives later as a
                    // PAY_SUCCESS event in onEventMainThread.
                    api.sendReq(req);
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
     * 微信支付并跳转到微信扫码页面进行支付
     */
    public void weixinQRPay() {
        try {
            if (orderInfo != null) {
                JSONObject json = new JSONObject(orderInfo);
                // A codeUrl key selects the QR flow, and its value is passed to QRCodeActivity as
                // the codeUrl extra. Parse errors here are only logged in the catch, with no
                // toast.
                if (json.has("codeUrl")) {
                    String codeUrl = json.getString("codeUrl");
                    Intent intent=new Intent(mContext, QRCodeActivity.class);
                    intent.putExtra("codeUrl",codeUrl);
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
        // Stops pending countdown ticks so the runnable no longer touches views after destruction.
        // The EventBus unregistration pairs with the registration in onCreate.
        myHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this method by name on the main thread; only PAY_SUCCESS is acted on.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.PAY_SUCCESS://微信支付成功后得到的回调
                getOrderPayCallBack();
                break;
        }
    }


    //  同步支付客户端回调
    private void getOrderPayCallBack() {
        // No order number means no callback request is sent.
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        String requestUrl = ApiConstants.ORDER_PAY_CALLBACK;
        // A sysPayType of xinxifabu switches to the _XINXI callback URL. The match ignores case
        // here, unlike the exact switch in getPaymentOdersign.
        if (!TextUtils.isEmpty(sysPayType) && "xinxifabu".equalsIgnoreCase(sysPayType)) {
            requestUrl = ApiConstants.ORDER_PAY_CALLBACK_XINXI;
        }
        // channelType is still the channel the user paid with, since it changes only on clicks.
        ApiOrderActions.getOrderPayCallBack(channelType, orderNo, tradeNo, requestUrl, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Any HTTP success counts, and the body is not parsed. The activity finishes
                // first; then a recharge posts TIXIAN, while other flows open the order detail and
                // broadcast PAY_CALLBACK_SUCCESS with the order number.
                finish();
                if (!TextUtils.isEmpty(getIntent().getStringExtra("activity"))
                        && getIntent().getStringExtra("activity").equals("recharge")) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                } else {
                    OrderUtils.gotoOrderListDetail(PaymentActivityV2.this, orderNo, 2, true);
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(PaymentActivityV2.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }


}
