/*
 * Takes an order described by the JSON in the S_DATA extra, shows its number, amount and a
 * countdown, and lets the user pick one payment method, whose code is stored in channelType.
 * Pressing btn_ok reports that code to the server and then starts one flow: wallet, cash on
 * delivery, checkout pages opened in a web view, a saved-card charge, a scanned code, NihaoPay,
 * or, by default, a server-signed order handed to the WeChat or Alipay SDK (or to CPay when
 * wxAliUseTri is "9"). Results come back on the main thread through xUtils callbacks, the Alipay
 * handler mHandler and EventBus. EventBus is registered in onCreate and unregistered in onDestroy.
 * Steps share state through fields such as orderNo, totalprice, orderInfo (the signed payload) and
 * the selected card.
 */
package com.eltalin.o2o.activity.pay;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.PayConfigBean;
import com.eltalin.baidushenghuo.bean.ShopBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.talrelor.pay.tools.LogUtil;
import com.eltalin.baidushenghuo.utils.Popup;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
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
import com.eltalin.o2o.bean.PowerAuthorizationH5ResultBean;
import com.eltalin.o2o.bean.StripeInfoBean;
import com.eltalin.o2o.bean.TransitListBean;
import com.eltalin.o2o.data.TRANSIT_TYPE;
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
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
 * Serves as the click listener for the back button, every payment row and checkbox, and btn_ok, so
 * all user choices go through the single onClick switch.
 */
public class PowerPayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PaymentBaseActivity";
    private RelativeLayout layoutHead;

    private TextView tv_back,tv_main_title,tv_order_no,tv_explain;
    private TextView tv_totalprice,tv_time;
    /**
     * One checkbox per payment method. They only display the choice: btn_ok reads channelType,
     * never the checked state of these boxes.
     */
    private CheckBox tv_alipay,tv_weixin,tv_balance,tv_Electronic_coupon_payment,tv_daofu,tv_payPal,tv_stripe,tv_line_pay,tv_pay_pay,
            tv_apac;
    /**
     * Rows that wrap the checkboxes. Tapping a row mostly acts like tapping its box, but the
     * balance, cash-on-delivery, PayPal and Stripe rows flip their box instead of forcing it on.
     */
    private LinearLayout ll_apac,ll_alipay,ll_weixin,ll_Electronic_coupon_payment,ll_balance,ll_daofu,ll_payPal,ll_stripe,ll_line_pay,ll_pay_pay;
    private Button btn_ok;
    private List<GoodsBean.DataBean.GoodsListBean> goodsListBeen=new ArrayList<>();
    private List<ShopBean> shopBeen=new ArrayList<>();
    /**
     * Filled from the parsed bean in initData and sent with almost every payment, callback and
     * card request below; payNiHao returns early when it is empty.
     */
    private String orderNo="";//订单号
    private String purchaserId="";//会员id
    /**
     * Read by initYXM and payNiHao as epoch milliseconds; when it does not parse, each of them
     * falls back to its own default.
     */
    private String createTime="";//创建时间
    private String tradeNo="";//tradeNo
    /**
     * Decimal amount string from the bean. The CPay branch turns it into minor units, and payNiHao
     * accepts it only when it is a whole number.
     */
    private String totalprice="";//钱
    /**
     * Compared against the information-publishing code and "diansou" to choose the wallet endpoint
     * and the post-payment callback URL.
     */
    private String sysPayType = "";//功能码
    /**
     * Starts as "alipay" to match the box that initData ticks. onClick sets it to one of alipay,
     * wx, wallet, wo_pay, daofu, payPal, stripe, apac, transit, line_pay or pay_pay.
     */
    private String channelType="alipay";

    /**
     * The S_ACTIVITY extra. "recharge" hides the balance row and sends successes to the TIXIAN
     * event, while "group" opens the group order screen after the CPay callback.
     */
    private String activity;

    /**
     * Raw JSON from the S_DATA extra. It is parsed once into powerAuthorizationH5ResultBean.
     */
    private String powerData;

    /**
     * Comes from the bean and is carried as the value of the POWER_PAY_SUCCESS event.
     */
    private String orderType;//充电宝订单类型

    private boolean isWx = true;

    /**
     * 支付宝
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Message.what codes handled by mHandler: 1 carries the map returned by PayTask.payV2, and 2
     * carries an authorization result map.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Null when the S_DATA extra is missing. The server-signing branch of getPaymentOdersign and
     * phoneBillPayCallBack read it without a null check, so both need it present.
     */
    private PowerAuthorizationH5ResultBean powerAuthorizationH5ResultBean;

    /**
     * The setup order matters. initView must run first because initData, initYXM and getPayConfig
     * all use views or sharePreferenceUtils that it assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String MTStyle = SharePreferenceMethodUtils.getIsMTStyle();
        // A stored style flag of "1" selects the alternate layout with a white, light-mode status
        // bar; any other value uses the default layout with a translucent status bar.
        if (ValidateUtil.isNotNull(MTStyle) && MTStyle.equals("1")) {
            setContentView(R.layout.meituan_activity_pay_v2);
            BarUtils.setStatusBarColor(PowerPayActivity.this, this.getResources().getColor(R.color.white));
            BarUtils.setStatusBarLightMode(PowerPayActivity.this, true);
        } else {
            setContentView(R.layout.activity_pay_v2);
            SystemBarTintManagerV2.setTranslucentStatus(this);
        }
        // Registering here lets onEventMainThread receive the PAY_SUCCESS event. onDestroy undoes
        // the registration.
        EventBus.getDefault().register(this);
        initView();
        initData();
        initYXM();
        getPayConfig();
        // The status-bar margin only applies to the alternate layout, and it has to come after
        // initView, because layoutHead is null until then.
        if (ValidateUtil.isNotNull(MTStyle) && MTStyle.equals("1")) {
            BarUtils.addMarginTopEqualStatusBarHeight(layoutHead);
        }
    }

    /**
     * Anchor view for the install prompts shown by confirmLineInstall and confirmPayPayInstall.
     */
    private View rootView;

    /**
     * Looks up every view, sets the title and the balance row's visibility from the intent extras,
     * and wires all clicks to onClick.
     */
    @Override
    public void initView() {
        rootView = findViewById(R.id.system_bar_tint);
        // Created here, before getPayConfig and the wx signing branch write to it, so both depend
        // on initView having run.
        sharePreferenceUtils=new SharePreferenceUtils(PowerPayActivity.this);
        tv_main_title=findViewById(R.id.tv_main_title);
        tv_back=findViewById(R.id.tv_back);
        tv_order_no=findViewById(R.id.tv_order_no);
        tv_totalprice=findViewById(R.id.tv_totalprice);
        tv_time=findViewById(R.id.tv_time);
        tv_payPal=findViewById(R.id.tv_payPal);
        tv_stripe=findViewById(R.id.tv_stripe);
        tv_explain=findViewById(R.id.tv_explain);
        btn_ok=findViewById(R.id.btn_ok);
        tv_alipay=findViewById(R.id.tv_alipay);
        tv_weixin=findViewById(R.id.tv_weixin);
        tv_balance=findViewById(R.id.tv_balance);
        tv_daofu=findViewById(R.id.tv_daofu);
        tv_Electronic_coupon_payment=findViewById(R.id.tv_Electronic_coupon_payment);
        ll_alipay=findViewById(R.id.ll_alipay);
        ll_weixin=findViewById(R.id.ll_weixin);
        ll_balance=findViewById(R.id.ll_balance);
        ll_Electronic_coupon_payment=findViewById(R.id.ll_Electronic_coupon_payment);
        ll_daofu=findViewById(R.id.ll_daofu);
        ll_payPal=findViewById(R.id.ll_payPal);
        ll_stripe=findViewById(R.id.ll_stripe);
        ll_apac=findViewById(R.id.ll_apac);
        tv_apac=findViewById(R.id.tv_apac);
        layoutHead = findViewById(R.id.layout_head);

        this.tv_transit= (CheckBox) findViewById(R.id.tv_transit);
        this.rv_transitlist = (RecyclerView) findViewById(R.id.rv_transitlist);
        this.ll_transit = (LinearLayout) findViewById(R.id.ll_transit);
        this.ll_line_pay = (LinearLayout) findViewById(R.id.ll_line_pay);
        this.ll_pay_pay = (LinearLayout) findViewById(R.id.ll_pay_pay);
        this.tv_line_pay = (CheckBox) findViewById(R.id.tv_line_pay);
        this.tv_pay_pay = (CheckBox) findViewById(R.id.tv_pay_pay);
        tv_back.setVisibility(View.VISIBLE);

        // The list needs a layout manager before getTransitList attaches its adapter.
        rv_transitlist.setLayoutManager(new LinearLayoutManager(this));

        // An S_TITLE extra overrides the title; when it is missing or empty, the generic payment
        // string is used.
        if(!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_TITLE))){
            tv_main_title.setText(getIntent().getStringExtra(EXTRA_CODE.S_TITLE));
        }else {
            tv_main_title.setText(com.eltalin.common.R.string.Payment);
        }
        activity = getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY);
        // A recharge cannot be paid from the wallet it tops up, so the balance row is hidden for
        // that flow.
        if (ValidateUtil.isNotNull(activity) && activity.equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)) {
            ll_balance.setVisibility(View.GONE);//充值隐藏余额支付
        }

        // When the theme's primary color is light, the title is switched to black so it stays
        // readable on the header.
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
        tv_Electronic_coupon_payment.setOnClickListener(this);
        ll_apac.setOnClickListener(this);
        ll_Electronic_coupon_payment.setOnClickListener(this);
        // This fires on every check change, including the programmatic setChecked(false) calls in
        // onClick, so picking any other method also hides the card list.
        tv_transit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isTransitList(b);
            }
        });
    }

    /**
     * Main-looper handler that drives the countdown. onDestroy clears it so that no tick touches
     * views after the screen is gone.
     */
    private Handler myHandler = new Handler();

    /**
     * Runs the payment countdown. The remaining seconds are stored as an Integer in tv_time's tag,
     * and each one-second tick reads the tag, formats it into the text, decrements it and posts
     * itself again.
     */
    private void initYXM() {
        Long createL = null;
        // An empty or unparsable createTime leaves createL null, and the timer then starts from
        // the full limit.
        if (ValidateUtil.isNotNull(createTime)) {
            try {
                createL = Long.parseLong(createTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The limit comes from preferences in minutes, and zero or a negative value falls back to
        // 15. For example, 15 gives total = 900 seconds.
        int t = SharePreferenceMethodUtils.getPayAutoCancelOrderTime();
        t = t > 0 ? t : 15; // 15分钟
        int total = t * 60;
        // The full limit is shown at once, and the tag is set one lower, so the first tick after a
        // second shows 899 of 900.
        if (createL == null) {
            tv_time.setText(DateTimeUtils.getDateHMS(this, total));
            tv_time.setTag(total - 1);
        } else {
            // The difference is in milliseconds, which is why it is divided by 1000 below. For
            // example, total 900 and 120000 ms elapsed leaves a tag of 780.
            Long pastSeconds = DateTimeUtils.getCurrentTimestamp() - createL;
            if (pastSeconds != null) {
                // If the elapsed time is still inside the limit, only the tag is set, and the text
                // stays unchanged until the first tick one second later. If the limit has already
                // passed, the timer shows zero and stops.
                if (total > pastSeconds / 1000) {
                    tv_time.setTag(total - pastSeconds / 1000);
                } else {
                    tv_time.setText(DateTimeUtils.getDateHMS(this, 0));
                    tv_time.setTag(1);
                }
            } else {
                tv_time.setText(DateTimeUtils.getDateHMS(this, total));
                tv_time.setTag(total - 1);
            }
        }
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The tag holds a boxed Integer, so it is turned back into an int through its
                // string form.
                int recLen = Integer.parseInt(String.valueOf(tv_time.getTag()));
                // The loop ends when the tag reaches 1, because no further tick is posted; a tag
                // of 1 set for an expired order therefore stops it on the first tick.
                if (recLen - 1 == 0) {
                    return;
                }
                recLen = Integer.parseInt(String.valueOf(tv_time.getTag()));
                tv_time.setText(DateTimeUtils.getDateHMS(PowerPayActivity.this, recLen));
                tv_time.setTag(recLen - 1);
                myHandler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Created in initData with the app id known at that time; weixinpay registers that same id and
     * sends the payment request through it.
     */
    private IWXAPI api;
    private String wxAppId="";

    /**
     * Creates the WeChat API, parses the order JSON into the bean, copies its number, amount and
     * type into fields and labels, and preselects Alipay.
     */
    @Override
    public void initData() {
        wxAppId = wxConfig.getWxAppId(mContext);
        api = WXAPIFactory.createWXAPI(mContext, wxAppId, true);

        powerData = getIntent().getStringExtra(EXTRA_CODE.S_DATA);

        // Gson returns null for a null string, so a missing extra leaves orderNo, totalprice and
        // orderType at their empty defaults and the labels unset.
        powerAuthorizationH5ResultBean = new Gson().fromJson(powerData, PowerAuthorizationH5ResultBean.class);

        if (powerAuthorizationH5ResultBean != null) {
            orderNo = powerAuthorizationH5ResultBean.getOrderNo();
            totalprice = powerAuthorizationH5ResultBean.getMoney();
            orderType = powerAuthorizationH5ResultBean.getOrderType();
            tv_order_no.setText(getResources().getString(com.eltalin.common.R.string.OrderNo) + orderNo);
            tv_totalprice.setText(sysCommon.getMoneyFlag(this) + totalprice);
        }

        // The preselected box matches channelType's initial "alipay".
        tv_weixin.setChecked(false);
        tv_alipay.setChecked(true);
        setView();
    }

    /**
     * Fetches the payment configuration and stores the WeChat app id and secret in preferences,
     * but only when the returned id is non-empty.
     */
    private void getPayConfig() {
        ApiOrderActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                PayConfigBean payConfigBean=new Gson().fromJson(responseInfo.result, PayConfigBean.class);
                if (1== payConfigBean.getStatus()){
                    if (!TextUtils.isEmpty(payConfigBean.getInfo().getWxAppId())) {
                        sharePreferenceUtils.putString("WXAPPID", payConfigBean.getInfo().getWxAppId());
                        sharePreferenceUtils.putString("wxAppSecret", payConfigBean.getInfo().getWxAppSecret());
                    }

                }
                else {
                    // A status other than 1 shows the server's error text; a network failure shows
                    // a fixed failure message instead.
                    ToastUtil.showToast(mContext,payConfigBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Positioning_failed);
            }
        });
    }

    /**
     * Runs on first display and again when the user returns from the add or edit card screens, so
     * the card list is reloaded whenever its section is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.ll_transit.getVisibility() == View.VISIBLE) {
            getTransitList();
        }
    }

    //余额支付
    private void payBalance() {
        // Pays from the wallet. On status 1 it shows the red-packet step, then closes, opens the
        // order detail and posts the success events.
        ApiOrderActions.payWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean=new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1==commonRequestResultBean.getStatus()){
                    ToastUtil.showToast(PowerPayActivity.this,getResources().getString(R.string.payment_successful));
                    // Both callbacks do the same thing, so the result is identical whether a red
                    // packet was shown and dismissed or there was none.
                    ShowRedPacket.setHongBao(orderNo, PowerPayActivity.this, layoutHead, new ShowRedPacket.RedPackCallback() {
                        @Override
                        public void onNoRedPack() {
                            finish();
                            // The order detail gets activity when it is set, and sysPayType
                            // otherwise.
                            OrderUtils.gotoOrderListDetail(PowerPayActivity.this, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }

                        @Override
                        public void onDialogDissmiss() {
                            finish();
                            OrderUtils.gotoOrderListDetail(PowerPayActivity.this, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }
                    });

                }
                else {
                    ToastUtil.showToast(PowerPayActivity.this,commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(mContext,com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    //信息发布余额支付
    private void payInfoByBalance() {
        // Wallet payment for information publishing. On status 1 it returns RESULT_OK to the
        // caller and closes, with no red packet or events.
        ApiOrderActions.payInfoByWallet(channelType, orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean=new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1==commonRequestResultBean.getStatus()){
                    ToastUtil.showToast(PowerPayActivity.this,getResources().getString(R.string.payment_successful));
                    setResult(RESULT_OK);
                    finish();
                }
                else {
                    ToastUtil.showToast(PowerPayActivity.this,commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(mContext,com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    //货到付款
    private void payDaoFu() {
        // Cash on delivery. No channel is sent, only the order number, and success follows the
        // same red-packet path as payBalance.
        ApiOrderActions.payArriveV2(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CommonRequestResultBean commonRequestResultBean=new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1==commonRequestResultBean.getStatus()){
                    ToastUtil.showToast(PowerPayActivity.this,getResources().getString(R.string.payment_successful));
                    ShowRedPacket.setHongBao(orderNo, PowerPayActivity.this, layoutHead, new ShowRedPacket.RedPackCallback() {
                        @Override
                        public void onNoRedPack() {
                            finish();
                            OrderUtils.gotoOrderListDetail(PowerPayActivity.this, orderNo, 2, true,  ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }

                        @Override
                        public void onDialogDissmiss() {
                            finish();
                            OrderUtils.gotoOrderListDetail(PowerPayActivity.this, orderNo, 2, true,  ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                        }
                    });

                }
                else {
                    ToastUtil.showToast(PowerPayActivity.this,commonRequestResultBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(mContext,com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    //paypal
    private void payPal() {
        // Asks the server for a PayPal checkout URL for the order, sending the lowercase literal
        // "paypal" rather than channelType.
        ApiOrderActions.getPayPal("paypal", orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                // The shared progress dialog is dismissed in both callbacks before anything else
                // happens.
                sysCommon.hideProgressDialog();
                PayPalCallBackBean payPalCallBackBean=new Gson().fromJson(objectResponseInfo.result,PayPalCallBackBean.class);
                // The Integer status is null-checked before unboxing, and subtracting 1 and
                // comparing with 0 is the same as testing for 1.
                if (payPalCallBackBean.getStatus() != null && payPalCallBackBean.getStatus() - 1 == 0) {
                    // The web view opens and this screen closes only when the info URL is
                    // non-empty; otherwise the screen stays open with no message.
                    if (ValidateUtil.isNotNull(payPalCallBackBean.getInfo())) {
                        WebViewUtils.openNetWebView(mContext, payPalCallBackBean.getInfo(), "PayPal");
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
        // Fetches a checkout URL for the apac channel and opens it in a web view titled in
        // Chinese. This screen stays open underneath.
        ApiOrderActions.getPayapacUrl(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                com.lidroid.xutils.util.LogUtils.e("获取到的信息为:"+responseInfo.result);
                CommonRequestResultBean  commonRequestResultBean= new Gson().fromJson(responseInfo.result,CommonRequestResultBean.class);
                // Needs a parsed body, status 1 and a non-empty info value; any other combination
                // shows a Chinese failure toast.
                if (commonRequestResultBean !=null && commonRequestResultBean.getStatus()==1
                        && commonRequestResultBean.getInfo()!=null && ValidateUtil.isNotNull(commonRequestResultBean.getInfo().toString())){
                    WebViewUtils.openNetWebView(PowerPayActivity.this,commonRequestResultBean.getInfo().toString(),"支付");
                }else {
                    ToastUtil.showToast(PowerPayActivity.this,"获取支付数据失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(PowerPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
    //stripe
    private void Stripe(){
        // Asks the server to start a Stripe payment. returnStat "0" means a checkout page must be
        // opened, and "1" means the payment is already complete.
        ApiOrderActions.getStripe(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                StripeInfoBean stripeInfoBean=new Gson().fromJson(objectResponseInfo.result,StripeInfoBean.class);
                if (stripeInfoBean.getStatus() != null && stripeInfoBean.getStatus() - 1 == 0) {
                    if (stripeInfoBean.getInfo()!=null){
                        // Any returnStat other than "0" or "1" does nothing, and the screen stays
                        // open.
                        if (stripeInfoBean.getInfo().getReturnStat().equals("0")){
                            WebViewUtils.openNetWebView(mContext,stripeInfoBean.getInfo().getUrl(), GetTextUtil.getResText(R.string.Stripe));
                            finish();
                        }
                        if (stripeInfoBean.getInfo().getReturnStat().equals("1")){
                            ToastUtil.showToast(mContext, GetTextUtil.getResText(mContext,R.string.eggla_orderstatuslist_ps_two));
                            finish();
                            // Only the "1" branch posts PAY_CALLBACK_SUCCESS. The "0" branch
                            // leaves confirmation to the web page.
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext,stripeInfoBean.getError());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_alipay:
            case R.id.ll_alipay:
                // Forcing the box checked matters because a direct click on a CheckBox has already
                // toggled it before onClick runs.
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
                tv_Electronic_coupon_payment.setChecked(false);
                channelType="alipay";
                setView();
                break;
            case R.id.tv_weixin:
            case R.id.ll_weixin:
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
                tv_Electronic_coupon_payment.setChecked(false);
                channelType="wx";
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
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType="wallet";
                setView();
                break;
            case R.id.ll_balance:
                // A row tap flips the box, but channelType becomes "wallet" either way, so btn_ok
                // still pays by wallet after a second tap unchecks it.
                tv_balance.setChecked(!tv_balance.isChecked());
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType="wallet";
                setView();
                break;
            case R.id.tv_Electronic_coupon_payment:
            case R.id.ll_Electronic_coupon_payment:
                // The scanned-code channel; btn_ok opens the scanner instead of paying directly.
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
                tv_Electronic_coupon_payment.setChecked(true);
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
                tv_Electronic_coupon_payment.setChecked(false);
                channelType="daofu";
                setView();
                break;
            case R.id.ll_daofu:
                tv_daofu.setChecked(!tv_daofu.isChecked());
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_apac.setChecked(false);
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType="daofu";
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
                tv_Electronic_coupon_payment.setChecked(false);
                channelType="payPal";
                setView();
                break;
            case R.id.ll_payPal:
                tv_payPal.setChecked(!tv_payPal.isChecked());
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_apac.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_stripe.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType="payPal";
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
                tv_Electronic_coupon_payment.setChecked(false);
                channelType="stripe";
                setView();
                break;
            case R.id.ll_stripe:
                tv_stripe.setChecked(!tv_stripe.isChecked());
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tv_apac.setChecked(false);
                tv_balance.setChecked(false);
                tv_daofu.setChecked(false);
                tv_payPal.setChecked(false);
                tv_transit.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                channelType="stripe";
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
                tv_Electronic_coupon_payment.setChecked(false);
                channelType="apac";
                setView();
                break;
            case R.id.ll_transit:
            case R.id.tv_transit:
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tv_line_pay.setChecked(false);
                tv_pay_pay.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                // Checking tv_transit fires its change listener, which shows the saved-card list.
                tv_transit.setChecked(true);
                channelType = "transit";
                setView();
                break;
            case R.id.ll_line_pay:
            case R.id.tv_line_pay:
                tv_line_pay.setChecked(true);
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                tv_transit.setChecked(true);
                tv_pay_pay.setChecked(false);
                // btn_ok routes this channel to payNiHao with payType 12.
                channelType = "line_pay";
                setView();
                break;
            case R.id.ll_pay_pay:
            case R.id.tv_pay_pay:
                tv_pay_pay.setChecked(true);
                tv_stripe.setChecked(false);
                tv_daofu.setChecked(false);
                tv_apac.setChecked(false);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_balance.setChecked(false);
                tv_payPal.setChecked(false);
                tv_Electronic_coupon_payment.setChecked(false);
                tv_transit.setChecked(true);
                tv_line_pay.setChecked(false);
                // btn_ok routes this channel to payNiHao with payType 63.
                channelType = "pay_pay";
                setView();
                break;
            case R.id.btn_ok:
                // The chosen channel is reported to the server first. The call is not awaited, so
                // the payment flow below starts at the same time.
                bindPayType(this.channelType);
                switch (channelType) {
                    case "payPal":
                        payPal();
                        break;
                    case "stripe":
                        Stripe();
                        break;
                    case "daofu":
                        payDaoFu();
                        break;
                    case "apac":
                        apacPal();
                        break;
                    case "wallet":
                        // The information-publishing type, compared case-insensitively, uses its
                        // own wallet endpoint; any other type uses the order wallet.
                        if (ValidateUtil.isNotNull(sysPayType) && S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB.equalsIgnoreCase(sysPayType)) {//信息发布
                            payInfoByBalance();
                        } else {
                            payBalance();
                        }
                        break;
                    case "wo_pay":
                        // The scanned text comes back in onActivityResult, which stores it and
                        // then signs the order.
                        startActivityForResult(new Intent(mContext, CaptureActivity.class), REQUEST_CODE);
                        break;
                    case "transit":
                    {
                        // The charge needs a card picked from the list; transit shows a toast and
                        // stops otherwise.
                        transit();
                    }
                        break;
                    case "line_pay":
                    {
                        payNiHao(orderNo, 12, payMid, currencyCode, payNotifyUrl);
                    }
                        break;
                    case "pay_pay":
                    {
                        payNiHao(orderNo, 63, payMid, currencyCode, payNotifyUrl);
                    }
                        break;
                    default:
                        // Reached for "alipay" and "wx", which need a signed order before an SDK
                        // can be called.
                        getPaymentOdersign();
                        break;
                }
                break;
            default:   break;
        }
    }

    /**
     * Fire-and-forget: both callbacks are empty, so a failed bind is silent and does not block
     * payment.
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
     * Request code for the scanner started for the wo_pay channel.
     */
    private int REQUEST_CODE = 11;

    /**
     * Only a result for REQUEST_CODE with a non-empty "result" extra continues. A cancelled scan
     * returns no data and leaves the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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

    private void setView() {
    }
    //获取账单签名
    private void getPaymentOdersign() {

        // Signs and pays the order for the chosen channel. It goes through the CPay SDK when
        // wxAliUseTri is "9" and through the server's signing endpoint otherwise.
        if (TextUtils.isEmpty(channelType)) {
            ToastUtil.showToast(mContext, "请选择支付方式");
            return;
        }
        // CPay branch: it builds the order locally and asks the SDK to run it, so no server
        // signature is fetched here.
        if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("9")) {
            final String message = GetTextUtil.getResText(this, com.eltalin.common.R.string.Please_wait);
            // Cancelable wait dialog, dismissed on a bad amount or when the SDK answers.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("");
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.show();
            // Token and mode are set on the SDK singleton before requestOrder, since the request
            // is built from them.
            CPaySDK.getInstance().mToken = ccToken;
            CPaySDK.setMode(CPayMode.PROD);

            int t = 0;
            try {
                // The amount goes to CPay in minor units, rounded to the nearest one: "12.5"
                // gives 1250. A value that won't parse stops here, and no order is sent.
                t = (int) Math.round(Double.valueOf(totalprice) * 100);
            } catch (Exception e) {
                progressDialog.dismiss();
                ToastUtils.showShort(R.string.payment_failed);
                return;
            }

            // Any channel other than "alipay" is sent to CPay as "wechatpay".
            String payType = "wechatpay";
            if (channelType.equals("wx")) {
                payType = "wechatpay";
            } else if (channelType.equals("alipay")) {
                payType = "alipay";
            }

            String goodsDesc = "ORDERDESC";
            // The order number fills both id arguments and ccNotifyUrl fills both URL arguments;
            // the amount goes in as a string of minor units and the currency is ccCurrency.
            CPayOrder order = new CPayOrder(orderNo, orderNo, goodsDesc, t + "", ccCurrency, payType, ccNotifyUrl, ccNotifyUrl, true);
            LogUtils.eTag("支付信息", order.toPayload());
            CPaySDK.getInstance().requestOrder(order, new OrderResponse<CPayOrderResult>() {
                @Override
                public void gotOrderResult(CPayOrderResult result) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (result != null) {
                        // A status of "0" counts as paid, and the server is then told through
                        // getOrderPayCallBack; any other status shows the failure string plus the
                        // SDK's message, if one was given.
                        if (ValidateUtil.isNotNull(result.mStatus) && result.mStatus.equals("0")) {
                            getOrderPayCallBack();
                        } else {
                            String extra = "";
                            if (ValidateUtil.isNotNull(result.mMessage)) {
                                extra = result.mMessage;
                            }
                            ToastUtils.showShort(GetTextUtil.getResText(PowerPayActivity.this, R.string.payment_failed) + extra);
                        }
                        // The result fields are joined into one log line whatever the status was.
                        String orderResult = "ORDER RESULT:";
                        if (result.mOrderId != null)
                            orderResult += "ORDER ID: " + result.mOrderId + "\n";
                        if (result.mOrderSpec != null)
                            orderResult += "ORDER SPEC: " + result.mOrderSpec + "\n";
                        if (result.mStatus != null) orderResult += "STATUS: " + result.mStatus + "\n";
                        if (result.mMessage != null)
                            orderResult += "MESSAGE: " + result.mMessage + "\n";
                        if (result.mCurrency != null)
                            orderResult += "CURRENCY: " + result.mCurrency + "\n";
                        LogUtils.eTag("CC支付信息", orderResult);
                    } else {
                        // A null result is treated as a failure.
                        ToastUtils.showShort(R.string.payment_failed);
                    }
                }
            });
        } else {
            // Server branch: the default signing URL is replaced by the bean's payUrl when one is
            // provided.
            String url = ApiConstants.power_base_host + "/v1/user/order/get-sign";
            if (ValidateUtil.isNotNull(powerAuthorizationH5ResultBean.getPayUrl())) {
                url = powerAuthorizationH5ResultBean.getPayUrl();
            }
            RequestParams params = new RequestParams();
            // The signing request carries the channel, order number, and the bean's token and
            // customer value.
            params.addBodyParameter("payType", channelType);
            params.addBodyParameter("orderNo", orderNo);
            params.addBodyParameter("token", powerAuthorizationH5ResultBean.getToken());
            params.addBodyParameter("sysCustomer", powerAuthorizationH5ResultBean.getSysCustomer());
            LogUtils.eTag("充电宝参数", url, powerAuthorizationH5ResultBean.toString());
            ApiOrderActions.getOrderPaySign(url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.eTag("充电宝支付", responseInfo.result);
                    DebugUtils.print("获取签名" + responseInfo.result.toString());
                    // The signed payload is stored in a field because payV2 and weixinpay read it
                    // from there.
                    orderInfo = responseInfo.result;
                    if (!TextUtils.isEmpty(orderInfo)) {
                        // Only "wx" and "alipay" have a follow-up. For any other channel, the
                        // signature is stored and nothing else happens.
                        switch (channelType) {
                            case "wx":

                                // Stores the order number in preferences with the value "pay"
                                // before WeChat is opened.
                                sharePreferenceUtils.putString(orderNo, "pay");
                                //支付
                                weixinpay();
                                break;
                            case "alipay":
                                // This local copy comes fresh from preferences and shadows the
                                // field. "7" makes the payload a URL shown in a web view instead
                                // of an Alipay order string.
                                String wxAliUseTri = SharePreferenceMethodUtils.getWxAliUseTri();
                                if (ValidateUtil.isNotNull(wxAliUseTri) && wxAliUseTri.equals("7")) {
                                    WebViewUtils.openNetWebView(mContext, orderInfo, "EasyEuro");
                                    finish();
                                } else {
                                    //支付宝逻辑
                                    payV2();
                                }
                                break;
                        }
                    } else {
                        ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    LogUtils.eTag("充电宝支付失败", s);
                    NetTripUtil.showFailureMessage(mContext, com.eltalin.common.R.string.Network_connection_error);
                }
            });
        }
    }

    private String orderInfo = "";

    /**
     * Starts Alipay checkout for orderInfo. PayTask.payV2 blocks until the user finishes, so it
     * runs on a new thread, and its result map is sent to mHandler.
     */
    public void payV2() {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PowerPayActivity.this);
                // The second argument asks the SDK to show its loading indicator.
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
     * 支付宝处理结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the main thread. It turns the Alipay result map into a status, where "9000"
        // means success, and then closes the flow or shows a toast.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    DebugUtils.print("payResult"+payResult.toString());
                    DebugUtils.print("resultInfo"+resultInfo.toString());
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(PowerPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // For phone-bill payments, the server is notified and phoneBillPayCallBack
                        // closes the screen when the call succeeds; any other success posts
                        // POWER_PAY_SUCCESS with the order type and number and closes at once.
                        if (powerAuthorizationH5ResultBean != null && ValidateUtil.isNotNull(powerAuthorizationH5ResultBean.getPayType()) && powerAuthorizationH5ResultBean.getPayType().contains("phonebill")) {
                            phoneBillPayCallBack();
                        } else {
                            CommonEvent commonEvent = new CommonEvent(CommonEventKey.POWER_PAY_SUCCESS, orderType);
                            commonEvent.setValue2(orderNo);
                            EventBus.getDefault().post(commonEvent);
                            finish();
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(PowerPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 获取alipay_open_id，调支付时作为参数extern_token 的value传入，如果传入，则支付账户为该授权账户
                        Toast.makeText(PowerPayActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状况
                        Toast.makeText(PowerPayActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds a WeChat PayReq from the signed JSON and sends it. The outcome arrives later as a
     * PAY_SUCCESS event handled in onEventMainThread.
     */
    public void weixinpay() {

        try {
            if (orderInfo != null) {

                JSONObject json = new JSONObject(orderInfo);
                // A "retcode" key means the server returned an error, and its "retmsg" is shown
                // instead of a payment.
                if (!json.has("retcode")) {
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    // The app id is registered on the API before each request, so sendReq uses the
                    // current id.
                    api.registerApp(wxAppId);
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

            // A payload that is not JSON, or that lacks one of the seven fields, ends here with a
            // network-error toast.
            Log.e("PAY_GET", "异常：" + e.getMessage());
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
        }
    }
    /**
     * 扫码微信支付
     */
    public void weixinQRPay() {
        // Opens QRCodeActivity with the payload's codeUrl so that the code can be scanned; if
        // codeUrl is missing, retmsg is shown instead.
        try {
            if (orderInfo != null) {
                JSONObject json = new JSONObject(orderInfo);
                if (json.has("codeUrl")) {
                    String codeUrl = json.getString("codeUrl");
                    Intent mIntent = new Intent(mContext, QRCodeActivity.class);
                    mIntent.putExtra("codeUrl", codeUrl);
                    mContext.startActivity(mIntent);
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
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
        }
    }
    @Override
    protected void onDestroy() {
        // Releases NihaoPay's resources held for this activity.
        NihaoPay.disposable(this);
        // Stops the countdown so that no posted tick runs after the views are destroyed.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every posted CommonEvent on the main thread, including the POWER_PAY_SUCCESS events
     * this class posts itself, but acts only on PAY_SUCCESS, using the same phone-bill split as
     * the Alipay handler.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() == CommonEventKey.PAY_SUCCESS) {
            if (powerAuthorizationH5ResultBean != null && ValidateUtil.isNotNull(powerAuthorizationH5ResultBean.getPayType()) && powerAuthorizationH5ResultBean.getPayType().contains("phonebill")) {
                phoneBillPayCallBack();
            } else {
                CommonEvent commonEvent = new CommonEvent(CommonEventKey.POWER_PAY_SUCCESS, orderType);
                commonEvent.setValue2(orderNo);
                EventBus.getDefault().post(commonEvent);
                finish();
            }
        }
    }

    /**
     * Reports a phone-bill payment to the server with the bean's order number. The screen closes
     * on success; on failure it only logs and stays open.
     */
    private void phoneBillPayCallBack() {
        ApiHomeActions.phoneBillPayCallBack(powerAuthorizationH5ResultBean.getOrderNo(), new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("支付回调", responseInfo.result);
                finish();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("支付回调失败", s);
            }
        });
    }
    //支付完成回调
    private void getOrderPayCallBack() {
        // Tells the server that an order was paid through CPay. With no order number there is
        // nothing to confirm, so it returns.
        if (TextUtils.isEmpty(orderNo)) return;
        String url = ApiConstants.ORDER_PAY_CALLBACK;
        // Information publishing uses its own callback URL, and "diansou" switches to a separate
        // endpoint and skips the rest.
        if (!TextUtils.isEmpty(sysPayType)) {
            switch (sysPayType) {
                case S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB:
                    url = ApiConstants.ORDER_PAY_CALLBACK_XINXI;
                    break;
                case "diansou":
                    getPayCallBackOfDianSou();
                    return;
            }
        }
        // The route after success depends only on sysPayType and activity, not on the response
        // body.
        ApiOrderActions.getOrderPayCallBack(channelType, orderNo, tradeNo, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!TextUtils.isEmpty(sysPayType) && S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB.equals(sysPayType)) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.WEBVIEW_BACK));
                    finish();
                } else if (ValidateUtil.isNotNull(activity) && activity.equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE)) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                    finish();

                } else if (ValidateUtil.isNotNull(activity) && activity.equals("group")) {
                    // Group orders open the group order screen with the order number before this
                    // screen closes.
                    Intent intent = new Intent(mContext, GroupOrderActivity.class);
                    intent.putExtra("orderNo",orderNo);
                    startActivity(intent);
                    finish();

                } else {
                    ShowRedPacket.setHongBao(orderNo, PowerPayActivity.this, layoutHead, new ShowRedPacket.RedPackCallback() {
                        @Override
                        public void onNoRedPack() {
                            finish();
                            // The TIXIAN test reads the S_ACTIVITY extra directly. Otherwise the
                            // same events are posted as in payBalance and the order detail opens.
                            if (ValidateUtil.isNotNull(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE) || S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB.equalsIgnoreCase(sysPayType)) {
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                            } else {
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.FREEGOODS_BUY_SUCCESS));
                                OrderUtils.gotoOrderListDetail(mContext, orderNo, 2, true, ValidateUtil.isNotNull(activity) ? activity : sysPayType);
                            }
                        }

                        @Override
                        public void onDialogDissmiss() {
                            finish();
                            if (ValidateUtil.isNotNull(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE) || S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB.equalsIgnoreCase(sysPayType)) {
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

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(PowerPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
//点餐回调
    private void getPayCallBackOfDianSou() {
        // Confirms an ordering payment. Status 1 posts DIAN_SOU_PAY_SUCCESS and leaves by back
        // navigation; an empty or unparsable body does nothing.
        ApiOrderActions.getOrderPayCallBackDianSou(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                    if (commonRequestResultBean == null) {
                        return;
                    }
                    if (1 == commonRequestResultBean.getStatus()) {
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.DIAN_SOU_PAY_SUCCESS));
                        onBackPressed();
                    } else {
                        ToastUtil.showToast(PowerPayActivity.this, commonRequestResultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * Charges the selected saved card with its number, CVV and expiry date, together with
     * transitType.
     */
    private void transit() {
        if (selectTransitDataBean == null) {
            ToastUtils.showShort(R.string.Please_select_the_credit_card_to_be_paid);
            return;
        }
        final String pan = selectTransitDataBean.getCardNumber();
        final String code = selectTransitDataBean.getCvv();
        final String expire = selectTransitDataBean.getExpirationDate();
        LogUtils.eTag("信用卡支付", orderNo);
        ApiOrderActions.payTransit(pan, expire, code, orderNo, transitType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                sysCommon.hideProgressDialog();
                LogUtils.eTag("信用卡支付返回", objectResponseInfo.result);
                CommonResponseBean commonResponseBean = new Gson().fromJson(objectResponseInfo.result, CommonResponseBean.class);
                if (commonResponseBean.getStatus() != null && commonResponseBean.getStatus() - 1 == 0) {
                    // With TTSX the charge counts as done at once; any other type asks the server
                    // to confirm the payment first.
                    if (transitType == TRANSIT_TYPE.TTSX) {
                        transitPaySuccess();
                    } else {
                        //查一下状态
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
     * Confirms a card payment with the server, and only status 1 leads to the success route.
     */
    private void checkCreditPay() {
        ApiOrderActions.checkCreditPay(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                CommonResponseBean commonResponseBean = new Gson().fromJson(objectResponseInfo.result, CommonResponseBean.class);
                if (commonResponseBean.getStatus() != null && commonResponseBean.getStatus() - 1 == 0) {
                    transitPaySuccess();
                } else {
                    ToastUtils.showShort(commonResponseBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                NetTripUtil.showFailureMessage(PowerPayActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Success route for card payments. Recharge and information publishing post TIXIAN and close;
     * other orders go through the red-packet step and then open the order detail.
     */
    private void transitPaySuccess() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY)) && getIntent().getStringExtra(EXTRA_CODE.S_ACTIVITY).equals(S_ACTIVITY_CODE.S_ACTIVITY_CODE_RECHARGE) || S_ACTIVITY_CODE.S_ACTIVITY_CODE_XXFB.equalsIgnoreCase(sysPayType)) {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
            finish();
        } else {
            ShowRedPacket.setHongBao(orderNo, PowerPayActivity.this, layoutHead, new ShowRedPacket.RedPackCallback() {
                @Override
                public void onNoRedPack() {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                    // The raw S_ACTIVITY extra is passed here, without the sysPayType fallback
                    // that the other success paths use.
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

    private CheckBox tv_transit;
    private RecyclerView rv_transitlist;
    private LinearLayout ll_transit;
    /**
     * Passed to payTransit, and it decides whether transit needs the follow-up check.
     */
    private TRANSIT_TYPE transitType = TRANSIT_TYPE.TTSX;

    /**
     * Shows the saved-card list while the card box is checked and hides it otherwise.
     */
    private void isTransitList(boolean viewIs) {
        rv_transitlist.setVisibility(viewIs ? View.VISIBLE : View.GONE);
    }

    private TransitAdapter transitAdapter;
    /**
     * Id of the picked card, -1 when none is picked. selectTransitDataBean holds the same card's
     * full data, which transit reads.
     */
    private int selectTransitId = -1;
    private TransitListBean.DataBean selectTransitDataBean;

    /**
     * Loads the saved cards, creating the adapter on first use, and then picks which card counts
     * as selected before showing the list.
     */
    private void getTransitList() {
        if (transitAdapter == null) {
            List<TransitListBean.DataBean> dataBeans = new ArrayList<>();
            transitAdapter = new TransitAdapter(dataBeans);
            View footer = View.inflate(mContext, R.layout.view_footer_transit, null);
            // The footer opens the add-card screen; onResume then reloads the list when the user
            // returns.
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去添加编辑信用卡
                    JumpUtil.gotoAddTransit(mContext);

                }
            });
            transitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    TransitListBean.DataBean item = transitAdapter.getData().get(position);
                    switch (view.getId()) {
                        // Delete asks for confirmation first, and only doDeleteTransit changes the
                        // selection.
                        case R.id.item_transit_tv_delete://删除
                            if (item != null) {
                                showDeleteTransitDialog(item.getId());
                            }
                            break;
                        case R.id.item_transit_tv_edit://编辑
                            JumpUtil.gotoEditTransit(mContext, item);
                            break;
                        // Tapping a card body selects it and redraws the list so the highlight
                        // moves.
                        case R.id.ll_container://选择这家行
                            if (item != null && item.getId() != null) {
                                selectTransitId = item.getId();
                                selectTransitDataBean = item;
                                transitAdapter.setSelectId(selectTransitId);
                                transitAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }
            });
            transitAdapter.addFooterView(footer);
            rv_transitlist.setAdapter(transitAdapter);
        }
        ApiOrderActions.getTransitList(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                try {
                    TransitListBean transitListBean = new Gson().fromJson(objectResponseInfo.result, TransitListBean.class);
                    if (transitListBean.getStatus() != null && transitListBean.getStatus() - 1 == 0 && transitListBean.getData() != null) {
                        for (TransitListBean.DataBean dataBean : transitListBean.getData()) {
                            // While no card is picked by hand, the first card flagged isDefault == 1
                            // becomes the selection, as the list highlights it. A card picked by
                            // hand (the adapter's selectId) stays picked: its reloaded entry
                            // replaces the held copy.
                            if (transitAdapter.getSelectId() != -1
                                    ? dataBean.getId() != null && dataBean.getId() - transitAdapter.getSelectId() == 0
                                    : dataBean.getIsDefault() != null && dataBean.getIsDefault() - 1 == 0) {
                                selectTransitId = dataBean.getId();
                                selectTransitDataBean = dataBean;
                                break;
                            }
                        }
                        // The list is refreshed even when no card matched, in which case the
                        // previous selection is kept.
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
     * Shows a new card list. Called from getTransitList, after the adapter already exists, so it
     * swaps the data with setNewData; its first branch builds the adapter the same way
     * getTransitList does.
     */
    private void initTransitAdapter(List<TransitListBean.DataBean> data) {
        if (transitAdapter == null) {
            List<TransitListBean.DataBean> dataBeans = new ArrayList<>();
            transitAdapter = new TransitAdapter(dataBeans);
            View footer = View.inflate(mContext, R.layout.view_footer_transit, null);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //去添加编辑信用卡
                    JumpUtil.gotoAddTransit(mContext);

                }
            });
            transitAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    TransitListBean.DataBean item = transitAdapter.getData().get(position);
                    switch (view.getId()) {
                        case R.id.item_transit_tv_delete://删除
                            if (item != null) {
                                showDeleteTransitDialog(item.getId());
                            }
                            break;
                        case R.id.item_transit_tv_edit://编辑
                            JumpUtil.gotoEditTransit(mContext, item);
                            break;
                        case R.id.ll_container://选择这家行
                            if (item != null && item.getId() != null) {
                                selectTransitId = item.getId();
                                selectTransitDataBean = item;
                                transitAdapter.setSelectId(selectTransitId);
                                transitAdapter.notifyDataSetChanged();
                            }
                            break;
                    }
                }
            });
            transitAdapter.addFooterView(footer);
            rv_transitlist.setAdapter(transitAdapter);
        } else {
            transitAdapter.setNewData(data);
            transitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks for confirmation before deleting the card with this id. Cancel only closes the dialog,
     * and confirm calls doDeleteTransit.
     */
    private void showDeleteTransitDialog(final Integer id) {
        final PromptDialog infoDialog = new PromptDialog(PowerPayActivity.this);
        final PromptButton btn_yes = new PromptButton(GetTextUtil.getResText(this, com.eltalin.common.R.string.Sure), new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                doDeleteTransit(id);
            }
        });

        PromptButton btn_no = new PromptButton(GetTextUtil.getResText(this, com.eltalin.common.R.string.Cancel), new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                infoDialog.dismiss();
            }
        });

        // The cancel button is passed before the confirm button.
        infoDialog.showWarnAlert(GetTextUtil.getResText(this, R.string.delete_or_not) + "?", btn_no, btn_yes);
    }

    /**
     * Deletes a saved card on the server. The id goes as a string, so a null id is sent as "null".
     */
    private void doDeleteTransit(final Integer id) {
        ApiOrderActions.deleteTransit(id + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> objectResponseInfo) {
                try {
                    CommonResponseBean commonResponseBean = new Gson().fromJson(objectResponseInfo.result, CommonResponseBean.class);
                    if (commonResponseBean.getStatus() != null && commonResponseBean.getStatus() - 1 == 0) {
                        ToastUtils.showShort(com.eltalin.common.R.string.successfully_deleted);
                        // Deleting the selected card clears the selection, so transit refuses to
                        // charge until another card is picked or the reload finds one.
                        if (selectTransitDataBean != null &&
                                selectTransitDataBean.getId() != null && selectTransitDataBean.getId() - id == 0) {
                            selectTransitDataBean = null;
                            selectTransitId = -1;
                        }
                        // The reload may choose the default card as the new selection.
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

    private String payNotifyUrl = "";
    /**
     * The currency code passed with each payNiHao call.
     */
    private int currencyCode = 392;
    private String payMid = "";
    /**
     * Currency, notify URL and token that the CPay branch of getPaymentOdersign sets on the order
     * and the SDK.
     */
    private String ccCurrency = "";
    private String ccLive = "";
    private String ccNotifyUrl = "";
    private String ccToken = "";
    private String ccUseRate = "";

    /**
     * Formats epoch milliseconds as a 14-digit yyyyMMddHHmmss string in the device's default time
     * zone; it is used for NihaoPay's validity time.
     */
    public static String getFormStringTime(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return sdf.format(timeStamp);
    }

    /**
     * Starts a NihaoPay checkout for the order. It requires a whole-number amount and a merchant
     * id, and reports the outcome through its Callback.
     */
    private void payNiHao(final String orderNo, int payType, final String mid, int currencyCode, String payNotifyUrl) {
        if (!ValidateUtil.isNotNull(orderNo)) {
            return;
        }
        int totalInt = 0;
        try {
            float priceF = Float.parseFloat(totalprice);
            // The amount must be whole. "300" passes as 300, while "300.5" becomes 300, which
            // differs from 300.5, so a toast shows and nothing is sent.
            totalInt = (int) priceF;
            if (totalInt != priceF) {
                ToastUtils.showShort(R.string.Amount_Not_Integer);
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.showShort(R.string.Amount_Not_Integer);
            return;
        }
        int priceCents = totalInt;
        String shopName = SharePreferenceMethodUtils.getShareUserName();
        // The creation time is used when it parses; otherwise the current time is sent.
        long pay_valid = System.currentTimeMillis();
        try {
            pay_valid = Long.parseLong(createTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The merchant id is checked only after the amount, so a bad amount is reported first.
        if (ValidateUtil.isNull(mid)) {
            ToastUtils.showShort(R.string.Mid_is_null);
            return;
        }
        NihaoPay.precreate(this, mid, "" + priceCents, getFormStringTime(pay_valid), payNotifyUrl, payType, currencyCode, shopName, orderNo, new com.talrelor.pay.payUtil.Callback() {
            @Override
            public void bizOrderNumberListener(boolean isSuccess, String msg, String bizOrderNumber) {
                LogUtil.e("pay", "isSuccess :" + isSuccess + " ,msg :" + msg + " ,bizOrderNumber : " + bizOrderNumber);
                // Success closes the screen and posts PAY_CALLBACK_SUCCESS. A message naming Line
                // or PayPay offers to install that app, and any other message is shown as it is.
                if (isSuccess) {
                    //支付成功
                    ToastUtil.showToast(mContext, GetTextUtil.getResText(mContext, R.string.eggla_orderstatuslist_ps_two));
                    finish();
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.PAY_CALLBACK_SUCCESS, orderNo));
                } else {
                    if (msg.contains("Line")) {
                        confirmLineInstall(PowerPayActivity.this);
                    } else if (msg.contains("PayPay")) {
                        confirmPayPayInstall(PowerPayActivity.this);
                    } else {
                        ToastUtil.showToast(mContext, msg);
                    }
                }
            }
        });
    }
    /**
     * Asks whether to install the Line app and, on OK, opens its store page. Cancel does nothing.
     */
    private void confirmLineInstall(final Context context) {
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
     * Asks whether to install the PayPay app and, on OK, opens its store page. Cancel does
     * nothing.
     */
    private void confirmPayPayInstall(final Context context) {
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
     * Opens a URI with ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK lets any Context start it, and a
     * failure, such as no app to handle the URI, is only logged.
     */
    private void launchUri(Context context, String uriStr) {
        try {
            Uri uri = Uri.parse(uriStr);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("Pay", e.getLocalizedMessage());
        }
    }

    /**
     * Intent extra keys. This class reads S_TITLE, S_ACTIVITY and S_DATA.
     */
    public class EXTRA_CODE {
        public final static String S_TITLE = "title";
        public final static String S_ACTIVITY = "activity";
        public final static String S_GROUP = "group";
        public final static String S_DATA = "data";
        public final static String S_CREATE_TIME = "createTime";
        public final static String S_ORDER_NO = "orderNo";
        public final static String S_SYS_PAY_TYPE = "sysPayType";
        public final static String S_TOTAL_PRICE = "totalprice";
        public final static String S_MONEY ="money";
        public final static String S_SHOPCAR = "shopcar";
    }

    /**
     * Values compared with activity and sysPayType to choose the recharge and
     * information-publishing routes.
     */
    public class S_ACTIVITY_CODE {
        public final static String S_ACTIVITY_CODE_RECHARGE = "recharge";//充值
        public final static String S_ACTIVITY_CODE_XXFB = "xinxifabu";//信息发布
    }

    /**
     * Read in getPaymentOdersign, where "9" selects the CPay branch. The alipay step reads its own
     * copy from preferences.
     */
    private String wxAliUseTri;

}
