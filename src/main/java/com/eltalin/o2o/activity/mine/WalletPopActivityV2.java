/*
 * Handles a withdrawal form: it shows the chosen payout account and the available balance, takes
 * an amount and submits it through one of three API calls. initData reads the balance, account
 * name and number, pay channel and an optional type from the intent. Bind results arriving over
 * EventBus in onEventMainThread replace the channel and account shown on screen. onClick checks
 * the amount and routes it to balance_determine, fenxiao_determine or determine. Each one stores
 * the amount and account label, and on status 1 posts TIXIAN, computes the remaining balance,
 * opens the success page and finishes. EventBus registration in onCreate is paired with
 * unregistration in onDestroy, which also posts REFREHH5 when a type was given.
 */
package com.eltalin.o2o.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

public class WalletPopActivityV2 extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.iv_image)
    private ImageView iv_image;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    @ViewInject(R.id.et_many)
    private EditText et_many;
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;
    @ViewInject(R.id.tv_all)
    private TextView tv_all;

    @ViewInject(R.id.ll_right)
    private LinearLayout ll_right;
    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;
    @ViewInject(R.id.textView9)
    private TextView textView9;
    @ViewInject(R.id.tv_withdrawal_limit)
    private TextView tv_withdrawal_limit;

    /**
     * Taken from the intent; used for the hint, the "all" button and the remaining-balance sum
     * after a successful withdrawal.
     */
    private double balance;
    /**
     * Starts as "alipay" and is replaced by a non-empty intent extra or by a bind event; this
     * value is sent to the withdrawal APIs.
     */
    private String pay = "alipay";
    private String number;
    /**
     * number and name are filled only by bind events.
     */
    private String name;
    /**
     * money and channel are captured when a request is sent and read back in its success callback.
     */
    private String money;
    private String channel;
    /**
     * A non-empty type sends withdrawals down the distribution path and triggers a refresh event
     * when the screen is destroyed.
     */
    private String type = "";
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Intent extra keys that the launcher must use for the balance, account number, account name
     * and pay channel.
     */
    public class EXTRA_CODE {
        public static final String D_MONEY = "money";
        public static final String S_NUMBER = "number";
        public static final String S_NAME = "name";
        public static final String S_PAY = "pay";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must exist before ViewUtils.inject below, which fills the @ViewInject
        // fields from it.
        setContentView(R.layout.activity_wallet_pop_v2);
        super.onCreate(savedInstanceState);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Registers so bind results reach onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Must run before initView, which dereferences the injected views.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.Withdrawal_application));
        textView9.setText(getResources().getString(R.string.Withdrawal_Amount) + "(" + sysCommon.getMoneyFlag(this) + ")");
        // The limit text is built from a fixed "200" after the currency flag.
        tv_withdrawal_limit.setText(getResources().getString(R.string.Withdrawal_Limit) + sysCommon.getMoneyFlag(this) + "200");
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        ll_right.setOnClickListener(this);
        tv_all.setOnClickListener(this);
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // type stays "" unless the extra is non-empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }
        balance = getIntent().getDoubleExtra(EXTRA_CODE.D_MONEY, 0.00);
        String accountNumber;
        String accountName;
        // Same effect as a non-empty check: a null or "" extra leaves the number empty.
        if (!(getIntent().getStringExtra(EXTRA_CODE.S_NUMBER) == null) && !"".equals(getIntent().getStringExtra(EXTRA_CODE.S_NUMBER))) {
            accountNumber = getIntent().getStringExtra(EXTRA_CODE.S_NUMBER);
        } else {
            accountNumber = "";
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_NAME))) {
            accountName = getIntent().getStringExtra(EXTRA_CODE.S_NAME);
        } else {
            accountName = "";
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_PAY))) {
            pay = getIntent().getStringExtra(EXTRA_CODE.S_PAY);
        }
        if (TextUtils.isEmpty(pay)) pay = SharePreferenceMethodUtils.getLastPopType();


        // The account shows as "name(number)", e.g. "A(123)", only when name, number and pay are
        // all non-empty; otherwise a bind prompt is shown with the Alipay label.
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountNumber) && !TextUtils.isEmpty(pay)) {
            tv_number.setText(accountName + "(" + accountNumber + ")");
            // Any value other than "alipay" gets the WeChat label and icon here.
            if ("alipay".equals(pay)) {
                tv_name.setText(getResources().getString(com.eltalin.common.R.string.Alipay));
            } else {
                tv_name.setText(getResources().getString(R.string.Wechat));
                Glide.with(this).load(R.drawable.icon_weixin).error(R.mipmap.ic_launcher).into(iv_image);
            }
        } else {
            tv_number.setText(getResources().getString(R.string.Click_bind));
            tv_name.setText(getResources().getString(com.eltalin.common.R.string.Alipay));
        }
        // With a balance of 12.5 the hint reads Transferable + "12.5" + yuan.
        et_many.setHint(getResources().getString(R.string.Transferable) + balance + getResources().getString(com.eltalin.common.R.string.yuan));
    }

    // 绑定结果：39 支付宝，40 微信，72 银行卡，131 余额
    public void onEventMainThread(CommonEvent cme) {
        // Each handled key sets pay, updates the account label and icon, and saves pay with
        // putLastPopType; other keys are ignored.
        switch (cme.getKey()) {
            case CommonEventKey.BINDZHIFUBAO:
                pay = "alipay";
                number = cme.getValue();
                name = cme.getOtherValue();
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText(getResources().getString(com.eltalin.common.R.string.Alipay));
                Glide.with(this).load(R.drawable.icon_ailpay).error(R.mipmap.ic_launcher).into(iv_image);
                SharePreferenceMethodUtils.putLastPopType(pay);
                break;
            case CommonEventKey.BINDWEIXIN:
                pay = "wx";
                number = cme.getValue();
                name = cme.getOtherValue();
                tv_number.setText(number);
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText(getResources().getString(R.string.Wechat));
                Glide.with(this).load(R.drawable.icon_weixin).error(R.mipmap.ic_launcher).into(iv_image);
                SharePreferenceMethodUtils.putLastPopType(pay);
                break;
            case CommonEventKey.BINDBANK:
                pay = "bank";
                number = cme.getValue();
                name = cme.getOtherValue();
                tv_number.setText(number);
                tv_number.setText(name + "(" + number + ")");
                tv_name.setText(getResources().getString(R.string.Bank_card));
                Glide.with(this).load(R.drawable.pic_yinhangka).error(R.mipmap.ic_launcher).into(iv_image);
                SharePreferenceMethodUtils.putLastPopType(pay);
                break;
            case CommonEventKey.BIND_BALANCE:
                pay = "balance";
                // Paying to balance has no external account, so number and name are cleared and
                // both labels show the balance text.
                number = "";
                name = "";
                tv_number.setText(R.string.eggla_mine_ye);
                tv_name.setText(getResources().getString(R.string.eggla_mine_ye));
                Glide.with(this).load(R.drawable.yue).error(R.mipmap.ic_launcher).into(iv_image);
                SharePreferenceMethodUtils.putLastPopType(pay);
                break;
        }
    }

    /**
     * 分销用户提现
     */
    private void fenxiao_determine() {
        // The amount is sent as the raw field text without parsing; channel is the visible account
        // label, which is passed to the success page.
        money = et_many.getText() + "";
        channel = tv_number.getText() + "";
        // The distribution path also sends the sysCustomer string and the stored user name.
        String userName = SharePreferenceMethodUtils.getShareUserName();

        ApiMineActions.cashAdd(getResources().getString(R.string.sysCustomer), userName, money, pay, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean result = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Status 1 means success: TIXIAN tells listeners that a withdrawal happened, and
                // the remaining balance is the balance minus the parsed amount.
                if (1 == result.getStatus()) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                    double dval = JYMathDoubleUtils.sub(balance, JYMathDoubleUtils.str2Double(money));
                    MeUtils.gotoWalletPopSuccess(mContext, channel, money, dval);
                    // Finishing after starting the success page removes the form from the back
                    // stack.
                    finish();
                } else {
                    // The server's own error text is shown when the status is not 1.
                    ToastUtil.showToast(WalletPopActivityV2.this, result.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures show a generic withdrawal-failed message and keep the form
                // open.
                ToastUtil.showToast(WalletPopActivityV2.this, getResources().getString(R.string.Withdrawal_failed));
            }
        });
    }

    private void determine() {
        money = et_many.getText() + "";
        channel = tv_number.getText() + "";
        // The default path sends only the amount and the channel in pay.
        ApiMineActions.withdrawals(money, pay, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean result = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == result.getStatus()) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                    // With balance 0.3 and input "0.1", the success page gets 0.2.
                    double dval = JYMathDoubleUtils.sub(balance, JYMathDoubleUtils.str2Double(money));
                    MeUtils.gotoWalletPopSuccess(mContext, channel, money, dval);
                    finish();
                } else {
                    ToastUtil.showToast(WalletPopActivityV2.this, result.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(WalletPopActivityV2.this, getResources().getString(R.string.Withdrawal_failed));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_right:
                /**
                 * 绑定跳转
                 */
                MeUtils.gotoWalletPopBind(this, type);
                break;
            case R.id.btn_ok:
                // Only the exact texts "0.0" and "0" are rejected here, so "0.00" goes on to the
                // next check.
                if ("0.0".equals(et_many.getText() + "") || "0".equals(et_many.getText() + "")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.You_have_no_available_balance));
                } else if (TextUtils.isEmpty(et_many.getText() + "")) {
                    ToastUtil.showToast(this, getResources().getString(R.string.The_transfer_amount_cannot_be_empty));
                } else {
                    // The balance channel takes precedence, so a set type is ignored when pay is
                    // "balance".
                    if (ValidateUtil.isNotNull(pay) && pay.equals("balance")) {
                        balance_determine();
                    } else if (ValidateUtil.isNotNull(type)) {
                        fenxiao_determine();
                    } else {
                        determine();
                    }
                }
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_all:
                // Copies the full balance into the field, e.g. 12.5 becomes "12.5"; it falls
                // through to default, which only breaks.
                et_many.setText(balance + "");
            default:
                break;
        }
    }

    /**
     * 提现到余额
    */
    private void balance_determine() {
        // Withdrawal to balance sends only the amount, with no channel.
        money = et_many.getText() + "";
        channel = tv_number.getText() + "";
        ApiMineActions.cashToBalance(money, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean result = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == result.getStatus()) {
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.TIXIAN));
                    double dval = JYMathDoubleUtils.sub(balance, JYMathDoubleUtils.str2Double(money));
                    MeUtils.gotoWalletPopSuccess(mContext, channel, money, dval);
                    finish();
                } else {
                    ToastUtil.showToast(WalletPopActivityV2.this, result.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(WalletPopActivityV2.this, getResources().getString(R.string.Withdrawal_failed));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The refresh event is posted after unregistering, only when a type was given.
        if (!TextUtils.isEmpty(type)) {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.REFREHH5));
        }
    }
}
