/*
 * Lets the user pick a withdrawal channel (Alipay, WeChat, bank card or balance) and bind an
 * account and real name to it. On start it loads the saved accounts from the server, caches them
 * in fields, and fills the two text fields with the Alipay pair. Tapping a channel row or box
 * checks only that box, stores the choice in channelType and refills the fields from the cache.
 * The confirm button sends the fields to the bind call chosen by channelType and by whether a type
 * extra was passed; on success it posts a CommonEvent on the EventBus and closes. The WeChat login
 * button sends an SDK auth request, and the openId is only taken from a GET_WXOPENID event, so the
 * bus stays registered between onCreate and onDestroy.
 */
package com.eltalin.o2o.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.soudian.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 提现账户
 */
public class WalletPopBindActivityV2 extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;
    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;
    @ViewInject(R.id.btn_do)
    private Button btn_do;
    @ViewInject(R.id.ed_name)
    private EditText ed_name;
    @ViewInject(R.id.ed_id)
    private EditText ed_id;
    @ViewInject(R.id.tv_weixin)
    private CheckBox tv_weixin;
    @ViewInject(R.id.tv_alipay)
    private CheckBox tv_alipay;
    @ViewInject(R.id.tv_bank)
    private CheckBox tv_bank;
    @ViewInject(R.id.ll_weixin)
    private LinearLayout ll_weixin;
    @ViewInject(R.id.ll_alipay)
    private LinearLayout ll_alipay;
    @ViewInject(R.id.ll_bank)
    private LinearLayout ll_bank;
    /**
     * Alipay real name and account from the last server load; the Alipay row and box copy them
     * back into the text fields.
     */
    private String payName;
    private String payNumber;
    /**
     * WeChat real name and account from the last server load, copied back into the fields when
     * WeChat is chosen.
     */
    private String weiName;
    private String weiNumber;
    /**
     * Selected channel, one of the Type values; it starts as alipay in initData and decides which
     * bind call the confirm button makes.
     */
    private String channelType;
    @ViewInject(R.id.ll_balance)
    private LinearLayout llBalance;
    @ViewInject(R.id.tv_balance)
    private CheckBox tvBalance;
    @ViewInject(R.id.ed_opening_bank)
    private EditText ed_opening_bank;
    @ViewInject(R.id.ll_opening_bank)
    private LinearLayout ll_opening_bank;

    private SharePreferenceUtils sharePreferenceUtils;
    private String alipay = "";     //支付宝账号
    private String username = "";    //帐号
    private String alipayRealName = "";   //支付宝用户名字
    private String tenpay = "";             //微信账号
    private String tenpayRealName = "";     //微信用户名字
    //===========微信登陆========
    private IWXAPI mWxApi;
    /**
     * Sent with every bindZhifubao call; filled by the server load or a GET_WXOPENID event, and
     * cleared when binding Alipay.
     */
    private String tenpayopenId = "";//openId(微信)
    @ViewInject(R.id.activity_wallet_pop_bind_v2_img_loginwechat)
    private ImageView img_WeChat;
    @ViewInject(R.id.activity_wallet_pop_bind_v2_layout_bindwechat)
    private LinearLayout layout_bind_WeChat;
    @ViewInject(R.id.activity_wallet_pop_bind_v2_tv_bindflag)
    private TextView tv_bind_flag;
    /**
     * Non-empty only when the start intent carries Extras.S_TYPE; it switches initData and the
     * confirm button to the supplier calls.
     */
    private String type = "";
    //供应商的银行卡信息    其中bankNmae为 开户行，bankUserName为 户主
    private String bankName;
    private String bankUserName;
    private String bankCard;
    /**
     * 为"1"时选择微信需要显示绑定微信
     */
    private String shopAutomaticTransfer = "0";

    /**
     * Key under which the start intent passes the supplier type; any non-empty value selects the
     * supplier flow.
     */
    public class Extras {
        public static final String S_TYPE = "type";

    }

    /**
     * 支付方式
     */
    public class Type {
        /**
         * Values held by channelType; they are compared with equals, so they must match the
         * literal set in initData.
         */
        public static final String TYPE_ALIPAY = "alipay";
        public static final String TYPE_WX = "wx";
        public static final String TYPE_BANK = "bank";
        public static final String TYPE_BALANCE = "balance";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ViewUtils.inject looks up the @ViewInject ids, and
        // initView needs the injected fields, so this order is fixed.
        setContentView(R.layout.activity_wallet_pop_bind_v2);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        ViewUtils.inject(this);
        // Registered before initData so a GET_WXOPENID event is received for the whole life of the
        // screen; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep delivering to, and holding, the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers CommonEvents here on the main thread; only GET_WXOPENID is handled,
     * replacing the openId that the next WeChat bind sends.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() == CommonEventKey.GET_WXOPENID) {//绑定微信信息成功
            tenpayopenId = event.getValue();
        }
    }

    @Override
    public void initView() {
        mTvTitle.setText(getResources().getString(R.string.Bind_Account));
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(this);
        btn_do.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);
        tv_alipay.setOnClickListener(this);
        tv_bank.setOnClickListener(this);
        ll_bank.setOnClickListener(this);
        tvBalance.setOnClickListener(this);
        llBalance.setOnClickListener(this);
        img_WeChat.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Alipay is the default channel, matching the pair that the server load writes into the
        // fields.
        tv_alipay.setChecked(true);
        channelType = "alipay";
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // The username is passed to the supplier requests.
        username = SharePreferenceMethodUtils.getShareUserName();
        /*-----------------微信登陆---------------------*/
        String   key = SharePreferenceMethodUtils.getWxAppid();
        // The WeChat app id comes from preferences; the API object is created and registered once
        // here and is used only by the login button.
        mWxApi = WXAPIFactory.createWXAPI(this, key, false);
        mWxApi.registerApp(key);
        shopAutomaticTransfer = SharePreferenceMethodUtils.getShowAutomaticTransfer();
        // With a type extra the WeChat row is hidden and the supplier accounts are loaded;
        // otherwise the user's own bound accounts are loaded.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(Extras.S_TYPE))) {    //供应商的绑定
            type = getIntent().getStringExtra(Extras.S_TYPE);
            ll_weixin.setVisibility(View.GONE);
            getFenXiaoZhifubaoWeixin();
        } else {
            getZhifubaoWeixin();
        }

        String hasDistributePopToWallet= SharePreferenceMethodUtils.getHasDistributePopToWallet();
        // The balance row is made visible only when the preference is exactly "1"; otherwise its
        // visibility stays as the layout sets it.
        if(ValidateUtil.isNotNull(hasDistributePopToWallet)&&hasDistributePopToWallet.equals("1")){
            llBalance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds Alipay or WeChat in one call that carries both pairs, and treats every channel other
     * than alipay as WeChat. The pair being edited is read from the fields; the other pair keeps
     * its current values, empty strings unless set earlier on this screen. Binding Alipay also
     * clears tenpayopenId before sending.
     */
    private void bindZhifubao() {
        if (Type.TYPE_ALIPAY.equals(channelType)) {
            alipay = ed_id.getText() + "";
            alipayRealName = ed_name.getText() + "";
            tenpayopenId = "";
        } else {
            tenpay = ed_id.getText() + "";
            tenpayRealName = ed_name.getText() + "";
        }
        sysCommon.showProgressDialog(this);
        ApiMineActions.WalletBind(alipay, alipayRealName, tenpay, tenpayopenId, tenpayRealName, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean baseBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                // Status 1 means success: a BINDZHIFUBAO or BINDWEIXIN event carries the new
                // account and name, then the screen closes; any other status shows the server's
                // error text.
                if (1 == baseBean.getStatus()) {
                    ToastUtil.showToast(WalletPopBindActivityV2.this, getResources().getString(R.string.Bind_Success));
                    if (Type.TYPE_ALIPAY.equals(channelType)) {
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.BINDZHIFUBAO, alipay, alipayRealName));

                    } else {
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.BINDWEIXIN, tenpay, tenpayRealName));

                    }
                    onBackPressed();
                } else {

                    ToastUtil.showToast(WalletPopBindActivityV2.this, baseBean.getError());
                }

                // Reached on both status branches, so the dialog is hidden even after
                // onBackPressed has run.
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure no event is posted and the screen stays open.
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(WalletPopBindActivityV2.this, getResources().getString(R.string.Bind_Faild));
            }
        });
    }
    /**
     * Supplier bank binding: sends the sysCustomer string, the username, and the trimmed opening
     * bank, holder name and card number. On status 1 it posts BINDBANK with the card and holder
     * read again from the fields, then closes.
     */
    private void fenxiao_bindBank(){
        sysCommon.showProgressDialog(this);
        ApiMineActions.fenXiaoBankBind(getResources().getString(R.string.sysCustomer), username,ed_opening_bank.getText().toString().trim(),ed_name.getText().toString().trim(),ed_id.getText().toString().trim(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result.toString());
                Gson gson = new Gson();
                CommonRequestResultBean baseBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (1 == baseBean.getStatus()) {
                    ToastUtil.showToast(WalletPopBindActivityV2.this, getResources().getString(R.string.Bind_Success));
                    EventBus.getDefault().post(new CommonEvent(CommonEventKey.BINDBANK, ed_id.getText().toString().trim(), ed_name.getText().toString().trim()));
                    onBackPressed();
                } else {
                    ToastUtil.showToast(WalletPopBindActivityV2.this, baseBean.getError());
                }

                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(WalletPopBindActivityV2.this, getResources().getString(R.string.Bind_Faild));
            }
        });
    }

    /**
     * Supplier Alipay binding with the trimmed account and name; on status 1 it posts BINDZHIFUBAO
     * and closes, otherwise it shows the server error.
     */
    private void fenXiaoAlipayBind() {
        sysCommon.showProgressDialog(this);
        ApiMineActions.fenXiaoAlipayBind(getResources().getString(R.string.sysCustomer), username, ed_id.getText().toString().trim(), ed_name.getText().toString().trim(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.print(responseInfo.result.toString());
                        Gson gson = new Gson();
                        CommonRequestResultBean baseBean = gson.fromJson(responseInfo.result, CommonRequestResultBean.class);
                        if (1 == baseBean.getStatus()) {
                            ToastUtil.showToast(WalletPopBindActivityV2.this, getResources().getString(R.string.Bind_Success));
                            EventBus.getDefault().post(new CommonEvent(CommonEventKey.BINDZHIFUBAO, ed_id.getText().toString().trim(), ed_name.getText().toString().trim()));
                            onBackPressed();
                        } else {
                            ToastUtil.showToast(WalletPopBindActivityV2.this, baseBean.getError());
                        }

                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(WalletPopBindActivityV2.this, getResources().getString(R.string.Bind_Faild));
                    }
                });
    }

    /**
     * Loads the supplier's saved accounts through getCommision and caches the Alipay, WeChat and
     * bank values so the channel clicks can refill the fields. Only the Alipay pair is written to
     * the fields, because Alipay is checked by default.
     */
    private void getFenXiaoZhifubaoWeixin() {
        sysCommon.showProgressDialog(this);
        ApiMineActions.getCommision(getResources().getString(R.string.sysCustomer), username, new RequestCallBack<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result);
                BlanceBean baseBean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                if (baseBean.getStatus() == 1) {
                    // The supplier data reads the alipay_account and alipay_real_name values, not
                    // the ones getZhifubaoWeixin uses.
                    payNumber = baseBean.getInfo().getAlipay_account() + "";
                    payName = baseBean.getInfo().getAlipay_real_name();
                    weiName = baseBean.getInfo().getTenpayRealName();
                    weiNumber = baseBean.getInfo().getTenpay() + "";
                    tenpayopenId = baseBean.getInfo().getTenpayopenId() + "";//(微信分销的)
                    // The bind flag reads as bound when the openId is non-empty, otherwise it
                    // invites binding.
                    if (!TextUtils.isEmpty(tenpayopenId)) {
                        tv_bind_flag.setText(getResources().getString(R.string.WeChat_bound));
                    } else {
                        tv_bind_flag.setText(getResources().getString(R.string.Bind_WeChat));
                    }
                    //供应商的银行卡信息    其中bankNmae为 开户行，bankUserName为 户主
                    bankName = baseBean.getInfo().getBank_name() + "";
                    bankUserName = baseBean.getInfo().getBank_real_name() + "";
                    bankCard = baseBean.getInfo().getBank_card() + "";

                    ed_id.setText(payNumber);
                    ed_name.setText(payName);

                } else {
                    // On any status other than 1 nothing is cached and the fields keep their
                    // current text.
                    ToastUtil.showToast(WalletPopBindActivityV2.this, baseBean.getError());
                }

                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Loads the user's own saved accounts through getBlance; unlike the supplier load it leaves
     * the bank values unset.
     */
    private void getZhifubaoWeixin() {
        sysCommon.showProgressDialog(this);
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result);
                BlanceBean baseBean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                if (baseBean.getStatus() == 1) {
                    payNumber = baseBean.getInfo().getAlipay() + "";
                    payName = baseBean.getInfo().getAlipayRealName();
                    weiName = baseBean.getInfo().getTenpayRealName();
                    weiNumber = baseBean.getInfo().getTenpay() + "";
                    // A null openId becomes an empty string, so the flag falls to the unbound
                    // label.
                    tenpayopenId = baseBean.getInfo().getTenpayopenId() == null ? "" : baseBean.getInfo().getTenpayopenId() + "";//(微信的)
                    if (!TextUtils.isEmpty(tenpayopenId)) {
                        tv_bind_flag.setText(getResources().getString(R.string.WeChat_bound));
                    } else {
                        tv_bind_flag.setText(getResources().getString(R.string.Bind_WeChat));
                    }
                    ed_id.setText(payNumber);
                    ed_name.setText(payName);

                } else {
                    ToastUtil.showToast(WalletPopBindActivityV2.this, baseBean.getError());
                }

                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                // A network failure leaves the cached account values unset.
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Row clicks and box clicks both end with one box checked and channelType set, but they refill
     * the fields under different conditions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_do:
                // In the supplier flow bank and balance have their own actions and any other
                // channel goes to fenXiaoAlipayBind; outside it every channel goes to
                // bindZhifubao.
                if (!TextUtils.isEmpty(type)) {//供应的
                    if (channelType.equals(Type.TYPE_BANK)) {
                        fenxiao_bindBank();
                    } else if (channelType.equals(Type.TYPE_BALANCE)) {// 返回余额支付  的时候回调。
                        // Balance needs no server call: a BIND_BALANCE event is posted and the
                        // screen closes.
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.BIND_BALANCE));
                                onBackPressed();
                    } else {
                        fenXiaoAlipayBind();
                    }
                } else {
                    bindZhifubao();
                }
                break;
            case R.id.ll_alipay:
                // This toggle decides only whether the fields are refilled: they are reloaded from
                // the cached Alipay pair when the box was unchecked, and the block below leaves
                // the box checked either way.
                if (tv_alipay.isChecked()) {
                    tv_alipay.setChecked(false);
                } else {
                    tv_alipay.setChecked(true);
                    ed_id.setText(payNumber);
                    ed_name.setText(payName);
                }
                // Checking one channel clears the others, so the boxes act as radio buttons.
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_bank.setChecked(false);
                tvBalance.setChecked(false);
                channelType = Type.TYPE_ALIPAY;

                // Alipay needs neither the opening bank row nor the WeChat bind row.
                ll_opening_bank.setVisibility(View.GONE);
                layout_bind_WeChat.setVisibility(View.GONE);
                break;
            case R.id.ll_weixin:
                // As with Alipay, the cached WeChat pair is copied in only if the box was
                // unchecked before the click.
                if (tv_weixin.isChecked()) tv_weixin.setChecked(false);
                else {
                    tv_weixin.setChecked(true);
                    ed_id.setText(weiNumber);
                    ed_name.setText(weiName);
                }
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_bank.setChecked(false);
                tvBalance.setChecked(false);
                channelType = Type.TYPE_WX;
                ll_opening_bank.setVisibility(View.GONE);
                // The WeChat bind row appears only when shopAutomaticTransfer is "1"; this case
                // does not hide it otherwise.
                if(shopAutomaticTransfer.equals("1")){//打开这个则需要绑定微信
                    layout_bind_WeChat.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_bank:
                // The cached card, holder and opening bank are copied in only if the box was
                // unchecked; the opening bank row is shown either way.
                if(tv_bank.isChecked()){
                    tv_bank.setChecked(false);
                }else{
                    tv_bank.setChecked(true);
                    ed_id.setText(bankCard);//银行卡账号
                    ed_name.setText(bankUserName);//户主名称
                    ed_opening_bank.setText(bankName);//开户行名称
                }
                ll_opening_bank.setVisibility(View.VISIBLE);
                layout_bind_WeChat.setVisibility(View.GONE);
                tv_bank.setChecked(true);
                tv_alipay.setChecked(false);
                tv_weixin.setChecked(false);
                tvBalance.setChecked(false);

                channelType = Type.TYPE_BANK;
                break;
            // A direct tap on a box always refills the fields, unlike the row taps above.
            case R.id.tv_weixin:
                tv_weixin.setChecked(true);
                tv_alipay.setChecked(false);
                tv_bank.setChecked(false);
                tvBalance.setChecked(false);
                ed_id.setText(weiNumber);
                ed_name.setText(weiName);
                channelType = Type.TYPE_WX;
                ll_opening_bank.setVisibility(View.GONE);
                if(shopAutomaticTransfer.equals("1")){//打开这个则需要绑定微信
                    layout_bind_WeChat.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tv_alipay:
                tv_alipay.setChecked(true);
                tv_weixin.setChecked(false);
                tv_bank.setChecked(false);
                tvBalance.setChecked(false);
                ed_id.setText(payNumber);
                ed_name.setText(payName);
                channelType = Type.TYPE_ALIPAY;
                ll_opening_bank.setVisibility(View.GONE);
                layout_bind_WeChat.setVisibility(View.GONE);
                break;
            // Same result as the bank row, except the fields are always refilled.
            case R.id.tv_bank:
                ll_opening_bank.setVisibility(View.VISIBLE);
                layout_bind_WeChat.setVisibility(View.GONE);
                tv_bank.setChecked(true);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tvBalance.setChecked(false);
                ed_id.setText(bankCard);
                ed_name.setText(bankUserName);
                ed_opening_bank.setText(bankName);
                channelType = Type.TYPE_BANK;
                break;
            // Both the balance row and its box land here; the text fields are left unchanged,
            // since balance binds no account.
            case R.id.ll_balance:
            case R.id.tv_balance:
                tvBalance.setChecked(true);
                tv_weixin.setChecked(false);
                tv_alipay.setChecked(false);
                tv_bank.setChecked(false);
                ll_opening_bank.setVisibility(View.GONE);
                layout_bind_WeChat.setVisibility(View.GONE);
                channelType = Type.TYPE_BALANCE;
                break;
            case R.id.activity_wallet_pop_bind_v2_img_loginwechat://微信登陆
                // With no API object a contact-manager message is shown and no request is sent.
                if (mWxApi == null) {
                    ToastUtil.showToast(this, getResources().getString(R.string.Contact_manager));
                    return;
                }
                // The flag "1" is saved before the auth request goes out.
                SharePreferenceMethodUtils.putExtractMoneyFlag("1");
                final SendAuth.Req req = new SendAuth.Req();
                // snsapi_userinfo asks for access to the user's profile; the openId is only taken
                // from a later GET_WXOPENID event in onEventMainThread.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_微信登录";
                mWxApi.sendReq(req);
                break;
        }
    }
}
