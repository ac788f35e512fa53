/*
 * Runs the login screen: it binds the views, prefills saved credentials, sends the username and
 * password to the login API, and stores the returned profile, tokens and a default delivery
 * address in shared preferences. onCreate calls initView, initData, registerToWX and initListener
 * in that order, and each step relies on views or helpers set up by the one before it. WeChat
 * login works only after the asynchronous pay-config request has created mWxApi. The activity is
 * registered on EventBus for its whole life. On a successful password login or a code-login event
 * it posts LOGIN and finishes, and setView and setOnclick are empty hooks for subclasses.
 */
package com.eltalin.baidushenghuo.activity.start;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.RegisterActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.PayConfigBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 功能描述：登录
 */
public class LoginBaseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Its background only signals whether both fields are filled; clicks are handled by the
     * listener from initListener whatever drawable is shown.
     */
    protected Button btn_login;
    protected EditText edit_username;
    protected EditText edit_userpassword;
    /**
     * title_back and tv_back are bound to the same view, as are title_setting and tv_main_right,
     * and title_title and tv_main_title.
     */
    protected TextView title_back;
    protected TextView txt_code;
    protected TextView title_setting;
    protected TextView title_title;
    protected TextView bth_code;
    protected SharePreferenceUtils sharePreferenceUtils;
    protected TextView btn_password;
    /**
     * Set to true when the SMS-code login screen is opened, and that screen also receives it as an
     * extra.
     */
    protected boolean hasInitMain = false;
    protected TextView tv_back; //返回
    protected TextView tv_privacy_agreement; //隐私协议
    protected TextView tv_agreement; //用户服务协议
    protected TextView tv_main_title;
    protected TextView tv_main_right;
    protected ImageView tv_wx_login; //微信登录

    /**
     * doLogin puts countryNum in front of the typed username and compares country with localized
     * country names. This class only reads them, so with both empty the username is sent exactly
     * as typed.
     */
    protected String countryNum = "";
    protected String country = "";

    private LinearLayout ll_login_other;

    /**
     * Stays null until getPayConfig gets a usable app id, and the WeChat button checks it before
     * sending a request.
     */
    private IWXAPI mWxApi;
    private CheckBox cbAgree;
    /**
     * Holds the content of the last agreement page opened through getRichText.
     */
    protected String richText = "";

    private static final long MIN_CLICK_INTERVAL = 600;//最短的点击间隔
    private long mLastClickTime;
    private int mSecretNumber = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Registering here lets onEventMainThread receive registration and code-login events;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // Must run after initView because it reads tv_wx_login and overrides the onClick routing
        // set there, which has no case for that view.
        registerToWX();
        initListener();
    }

    @Override
    public void initView() {
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_userpassword = (EditText) findViewById(R.id.edit_userpassword);
        btn_login = (Button) findViewById(R.id.btn_login);
        title_back = (TextView) findViewById(R.id.tv_back);
        txt_code = (TextView) findViewById(R.id.txt_code);
        title_setting = (TextView) findViewById(R.id.tv_main_right);
        title_title = (TextView) findViewById(R.id.tv_main_title);
        bth_code = (TextView) findViewById(R.id.bth_code);
        btn_password = (TextView) findViewById(R.id.btn_password);


        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_privacy_agreement = (TextView) findViewById(R.id.tv_privacy_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        tv_wx_login = (ImageView) findViewById(R.id.tv_wx_login);
        ll_login_other = (LinearLayout) findViewById(R.id.ll_login_other);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        // The back and sign-up items in the shared title bar are hidden by the layout until made
        // visible here.
        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_title.setText(R.string.log_in);
        tv_main_right.setText(R.string.sign_up);

        // All of these clicks go to onClick and are dispatched by view id.
        tv_back.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);
        btn_password.setOnClickListener(this);
        bth_code.setOnClickListener(this);
        txt_code.setOnClickListener(this);
        tv_wx_login.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_privacy_agreement.setOnClickListener(this);
        // Runs last so that subclasses see every view already bound.
        setView();
    }

    @Override
    public void initData() {
        // Created before any request starts, because the login and pay-config callbacks write
        // through this instance.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // The saved login name is prefilled only when the stored user name is neither empty nor
        // the fixed placeholder string. The value shown is the unprefixed name that doLogin saved,
        // not the server user name that was checked.
        if (!SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("") && !SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("尚未登录")) {
            edit_username.setText(SharePreferenceMethodUtils.getUserLoginName());
        } else {
            edit_username.setText("");
        }
        edit_userpassword.setText(SharePreferenceMethodUtils.getPassWord());
        // Gives the button its active look when both saved values are present, since the text
        // watchers are not attached yet.
        if (!"".equalsIgnoreCase(edit_username.getText().toString()) && !"".equalsIgnoreCase(edit_userpassword.getText().toString())) {
            btn_login.setBackgroundResource(R.drawable.shape_btn_common);
        }
        // When the screen is opened without a "type" extra and a token is already stored, it goes
        // straight to the main screen. finish() does not end onCreate, so registerToWX and
        // initListener still run.
        if (TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            if (!"".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
                LoginUtils.gotoMain(this);
                this.finish();
            }
        }

        // Each flag is compared with "1", so a missing or empty value counts as off: WeChat login
        // stays hidden and the code-login button keeps its layout visibility.
        if (!"1".equals(SharePreferenceMethodUtils.getHasWXLogin())) {
            ll_login_other.setVisibility(View.GONE);
        }
        if ("1".equals(SharePreferenceMethodUtils.getUserHasTelCodeLogin())) {
            bth_code.setVisibility(View.VISIBLE);
        }
        // Subclass hook, called after the preference-driven visibility has been set.
        setOnclick();
    }

    private void initListener() {
        // Both fields get the same watcher because editing either one can change whether both are
        // filled.
        edit_userpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For example, username "abc" with an empty password gives a length of 0 on one
                // side, so the disabled drawable is shown.
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The keyboard is hidden first. If the agreement box exists and is unchecked, a toast
        // built from four strings is shown and doLogin is never called.
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideEditInput();
                if (cbAgree != null && cbAgree.isChecked() == false) {
                    ToastUtils.showShort(getResources().getString(R.string.Please_Agree)
                            + getResources().getString(R.string.Service_agreement)
                            + getResources().getString(R.string.and)
                            + getResources().getString(R.string.Privacy_Policy));
                    return;
                }
                doLogin();
            }
        });

    }

    /***
     * 隐藏输入法
     */
    protected void hideEditInput() {
        // peekDecorView returns null when the window has no decor yet, and in that case nothing is
        // hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View peekDecorView = getWindow().peekDecorView();
        if (peekDecorView != null) {
            imm.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
    }

    /***
     * 登录
     */
    protected void doLogin() {
        // The typed name is kept in loginUserName for saving after login, while userName is
        // changed into the form sent to the API.
        final String loginUserName = edit_username.getText().toString();
        String userName = loginUserName;
        // For these two countries one leading zero is dropped before the prefix is added. For
        // example, countryNum "88" and input "0123" send "88123", while input "123" for another
        // country sends "88123" too.
        if (!TextUtils.isEmpty(country) && country.equals(getResources().getString(R.string.Australia))
                || country.equals(getResources().getString(R.string.Cambodia))) {
            if (userName.startsWith("0")) {
                userName = userName.substring(1, userName.length());
            }
        }
        userName = countryNum + userName;
        final String passWord = edit_userpassword.getText().toString();

        // Because of the prefix, this check fails only when countryNum and the typed name are both
        // empty.
        if (StringUtils.isEmpty(userName)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Username_is_not_allowed_to_be_empty));
            return;
        }
        if (StringUtils.isEmpty(passWord)) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Password_is_not_allowed_to_be_empty));
            return;
        }
        // The dialog shown here is hidden on every path below: null response, missing info,
        // success, server error and network failure.
        sysCommon.showProgressDialog(mContext);
        ApiHomeActions.getUserLogin(userName, passWord, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("登录返回" + responseInfo.result.toString());
                if (responseInfo == null) {
                    sysCommon.hideProgressDialog();
                    ToastUtil.showToast(LoginBaseActivity.this, getResources().getString(R.string.Login_failed_please_try_again_later));
                    return;
                }
                // A status of 1 means success. Any other status shows the server's error text and
                // stores nothing.
                LoginBean bean = new Gson().fromJson(responseInfo.result, LoginBean.class);
                if (1 == bean.getStatus()) {
                    // A success without user info is treated as a failure and stops before any
                    // preference is written.
                    if (bean.getInfo() == null) {
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(LoginBaseActivity.this, getResources().getString(R.string.Did_not_get_your_information_please_contact_customer_service));
                        return;
                    }
                    // The token stored here is what initData checks to skip this screen on the
                    // next launch.
                    SharePreferenceMethodUtils.putAccessToken(bean.getInfo().getToken());
                    SharePreferenceMethodUtils.putShareUserName(bean.getInfo().getUsername());
                    SharePreferenceMethodUtils.putShareName(bean.getInfo().getName());
                    SharePreferenceMethodUtils.putShareTelPhone(bean.getInfo().getTelPhone());
                    SharePreferenceMethodUtils.putShareAvatar(bean.getInfo().getSignPhoto());
                    SharePreferenceMethodUtils.putUserProvince(bean.getInfo().getProvince());
                    SharePreferenceMethodUtils.putUserCity(bean.getInfo().getCity());
                    SharePreferenceMethodUtils.putShareUserType(bean.getInfo().getUserType());

                    // The trimmed field text is saved, while the untrimmed passWord was sent, so a
                    // password with outer spaces is saved in a different form from the one used.
                    SharePreferenceMethodUtils.putPassWord(edit_userpassword.getText().toString().trim());

                    // The name is saved without the country prefix, so initData refills exactly
                    // what the user typed.
                    SharePreferenceMethodUtils.putUserLoginName(loginUserName);
                    sharePreferenceUtils.putString("hxAccount", bean.getInfo().getHxAccount());
                    sharePreferenceUtils.putString("hxPassword", bean.getInfo().getHxPassword());
                    // The default address is the first entry whose isDefault equals 1, since (1 -
                    // isDefault) == 0 only then. For example, with flags [0, 1, 0] entry 1 is
                    // stored and the loop stops.
                    if (bean.getInfo().getUserAddress() != null && bean.getInfo().getUserAddress().size() > 0) {
                        boolean hasInitAddress = false;
                        for (int i = 0; i < bean.getInfo().getUserAddress().size(); i++) {
                            if (bean.getInfo().getUserAddress().get(i) != null && (1 - bean.getInfo().getUserAddress().get(i).getIsDefault()) == 0) {
                                hasInitAddress = true;
                                SharePreferenceMethodUtils.putShareUserDefaultAddress(bean.getInfo().getUserAddress().get(i).getAddress());
                                String lng = bean.getInfo().getUserAddress().get(i).getLng() + "";
                                String lat = bean.getInfo().getUserAddress().get(i).getLat() + "";
                                SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("" + bean.getInfo().getUserAddress().get(i).getId());
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(bean.getInfo().getUserAddress().get(i).getBuyer());
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(bean.getInfo().getUserAddress().get(i).getTelephone());
                            }
                            if (hasInitAddress) {
                                break;
                            }
                        }
                        // If no entry is marked default, the first entry is used, but only when it
                        // is not null.
                        if (hasInitAddress == false && bean.getInfo().getUserAddress().get(0) != null) {
                            SharePreferenceMethodUtils.putShareUserDefaultAddress(bean.getInfo().getUserAddress().get(0).getAddress());
                            String lng = bean.getInfo().getUserAddress().get(0).getLng() + "";
                            String lat = bean.getInfo().getUserAddress().get(0).getLat() + "";
                            SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                            SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("" + bean.getInfo().getUserAddress().get(0).getId());
                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(bean.getInfo().getUserAddress().get(0).getBuyer());
                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(bean.getInfo().getUserAddress().get(0).getTelephone());

                        }
                    } else {
                        // With no addresses returned, every default-address value is cleared so
                        // that values from an earlier account do not remain.
                        SharePreferenceMethodUtils.putShareUserDefaultAddress("");
                        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
                        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
                    }
                    // hongbao calls finish(), and the dialog is still hidden just after, because
                    // finish only schedules the activity's end.
                    hongbao();
                } else {
                    ToastUtil.showToast(mContext, bean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    /**
     * Both branches post LOGIN and close the screen. A non-empty "HongBao" extra also posts
     * SUDA_HONGBAO_RESH before LOGIN.
     */
    public void hongbao() {
        // initHxChat has an empty body, so this call currently does nothing.
        initHxChat();
        if (!TextUtils.isEmpty(getIntent().getStringExtra("HongBao"))) {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.SUDA_HONGBAO_RESH));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));

            finish();
        } else {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));

            finish();
        }
    }

    /***
     * 注册到微信
     */
    protected void registerToWX() {
        // The config request is asynchronous, so a tap that comes before it succeeds finds mWxApi
        // null and shows a toast instead of opening WeChat.
        getPayConfig();
        tv_wx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWxApi == null) {
                    ToastUtil.showToast(LoginBaseActivity.this, "请联系管理员,检查微信配置是否正确");
                    return;
                }
                // Asks WeChat for user-info authorization; the reply comes back through the WeChat
                // SDK, not through this listener.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_微信登录";
                mWxApi.sendReq(req);
            }
        });
    }

    /***
     * 获取支付参数配置
     */
    private void getPayConfig() {
        // Each guard returns without any message when the response is empty, has a status other
        // than 1, or has no app id; only a network failure shows a toast.
        ApiOrderActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                if (stringResponseInfo == null || ValidateUtil.isNull(stringResponseInfo.result)) {
                    return;
                }
                PayConfigBean payConfigBean = new Gson().fromJson(stringResponseInfo.result, PayConfigBean.class);
                if (payConfigBean == null || 1 != payConfigBean.getStatus()) {
                    return;
                }
                if (payConfigBean.getInfo() == null || !ValidateUtil.isNotNull(payConfigBean.getInfo().getWxAppId())) {
                    return;
                }
                // Both values are stored before wxConfig.getWxAppId is called, and that call's
                // result is the id used to create and register the API.
                sharePreferenceUtils.putString("WXAPPID", payConfigBean.getInfo().getWxAppId());
                sharePreferenceUtils.putString("wxAppSecret", payConfigBean.getInfo().getWxAppSecret());
                String wxAppid = wxConfig.getWxAppId(LoginBaseActivity.this);
                // createWXAPI is called with signature checking off, and registerApp must run
                // before sendReq can reach WeChat.
                mWxApi = WXAPIFactory.createWXAPI(LoginBaseActivity.this, wxAppid, false);
                mWxApi.registerApp(wxAppid);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, "微信appID获取失败，请稍后再试！");
            }
        });
    }

    private void initHxChat() {
    }

    protected void initYXM() {
    }

    /**
     * EventBus calls this on the main thread, so it can update views directly.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.REGISTER_SUCCCESS:
                // The fields are filled only when both values are non-empty; setting them fires
                // the text watchers, which update the login button's look.
                if (!TextUtils.isEmpty(event.getValue()) && !TextUtils.isEmpty(event.getOtherValue())) {
                    edit_username.setText(event.getValue().toString());
                    edit_userpassword.setText(event.getOtherValue().toString());
                }
                break;
            // Posts the same two events as hongbao does when "HongBao" is present, then closes
            // this screen.
            case CommonEventKey.loginByCode:
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SUDA_HONGBAO_RESH));

                EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));

                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. tv_wx_login has no case here because registerToWX gives it its
        // own listener.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_main_right:
                // Every RegisterActivity launch from here passes a "type" extra that picks the
                // mode: register, smslogin or find.
                Intent RegisterIntent = new Intent(this, RegisterActivity.class);
                RegisterIntent.putExtra("type", "register");
                startActivity(RegisterIntent);
                break;
            // The code-login screen gets the trimmed phone text and the "HongBao" extra passed on
            // from this screen's intent.
            case R.id.bth_code:
                Intent codeIntent = new Intent(this, RegisterActivity.class);
                codeIntent.putExtra("type", "smslogin");
                hasInitMain = true;
                codeIntent.putExtra("hasInitMain", true);
                codeIntent.putExtra("phone", edit_username.getText().toString().trim());
                codeIntent.putExtra("HongBao", getIntent().getStringExtra("HongBao"));
                startActivity(codeIntent);
                break;
            case R.id.btn_password:
                Intent passwordIntent = new Intent(this, RegisterActivity.class);
                passwordIntent.putExtra("type", "find");
                startActivity(passwordIntent);
                break;
            case R.id.tv_privacy_agreement://隐私协议
                // The numeric id picks which document getRichText asks the server for.
                getRichText(4);
                break;
            case R.id.tv_agreement://用户协议
                getRichText(5);
                break;
        }
    }


    /**
     * Empty hook, called at the end of initData.
     */
    protected void setOnclick() {

    }

    /**
     * Empty hook, called at the end of initView.
     */
    protected void setView() {

    }

    /**
     * 获取详情
     */
    private void getRichText(int id) {
        // The sysCustomer string is sent with the id. On status 1 the first item's content and
        // title open in a local web view, and an empty list shows a toast.
        ApiMineActions.getRichText(id + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                // A status other than 1 or a null bean is ignored with no message to the user.
                RichTextBean bean = new Gson().fromJson(stringResponseInfo.result, RichTextBean.class);
                if (bean != null && 1 == bean.getStatus()) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        richText = bean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(mContext, richText, bean.getData().get(0).getTitle(), "", "richText");
                    } else {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.No_agreement));
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Network_connection_error));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
