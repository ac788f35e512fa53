/*
 * Drives the login screen. It picks one of several layouts from a remote style setting. It then
 * wires up account and password login, SMS-code and registration shortcuts, WeChat authorization,
 * and an optional one-key phone-number login. Password and one-key login both end in a server call
 * whose LoginBean, when its status is 1 and its info is present, goes to loginSuccess;
 * loginSuccess writes the session, profile and default delivery address into shared preferences,
 * registers a push alias, and posts a LOGIN event before finishing. Feature switches such as
 * international mode, email login, WeChat login and one-key login are read from
 * SharePreferenceMethodUtils flags compared with "1", while countryNum, mWxApi and
 * mPhoneNumberAuthHelper are filled by callbacks and read later by click handlers and EventBus
 * events.
 */
package com.eltalin.o2o.activity.common;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.common.view.ModifyPasswordPopWindow;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.ContryListActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.CountryListBean;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.OneKeyLoginBean;
import com.eltalin.baidushenghuo.bean.PayConfigBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.pay.wxConfig;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.CityListBean;
import com.eltalin.o2o.bean.TencentSignBean;
import com.eltalin.o2o.utils.AdJustHelper;
import com.eltalin.o2o.utils.CountryListUtilsV2;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Activity that is also the click listener for most of its views; a few views get their own
 * listener later, which replaces this one because a view holds a single click listener.
 */
public class LoginActivityV2 extends BaseActivity implements View.OnClickListener {
    private EditText edit_username;
    private EditText edit_userpassword;
    private Button btn_login;
    private TextView tv_main_right, tv_main_title,tv_back,tv_country;


    /*选择区号*/
    private LinearLayout ll_country;

    /*semnet_title_main layout*/
    private ImageView iv_back;
    /**
     * Eye icon that toggles password visibility; its selected state records whether the password
     * is currently shown in clear text. It is wired only when the inflated layout contains it.
     */
    private ImageView imgPassshow;


    private TextView btn_password;
    private TextView tv_privacy_agreement,tv_agreement,tvChangeLanguage;
    private ImageView tv_wx_login;
    /**
     * Stays null until getPayConfig receives a WeChat app id from the server; both WeChat click
     * handlers check for null and show a contact-manager toast instead of sending an auth request.
     */
    private IWXAPI mWxApi;

    /**
     * Created in initData and used by getPayConfig and loginSuccess; afterSetContentView calls
     * initData before registerToWX, so it exists before the pay-config request is even sent.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    private LinearLayout ll_login_other;

    /**
     * Set to true only when the SMS-code button is tapped, and then passed on to
     * LoginUtils.gotoRegister.
     */
    private boolean hasInitMain = false;

    /*阿里云一键登陆*/
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Built in initDirectLogin from the auth helper; configAuthPage must run on it before
     * getLoginToken, and it is released when one-key login fails with a code other than 700000 or
     * succeeds.
     */
    private AuthPageConfig mUIConfig;
    /**
     * Receives the results of every one-key token request; the same instance is passed to both
     * getInstance calls, so results from either helper reference arrive here.
     */
    private TokenResultListener mTokenResultListener;
    /**
     * Made visible and clickable only when the one-key flag is "1", and hidden again by
     * onTokenFailed for most failure codes.
     */
    private Button btnOnekey;
    /*用户登录*/
    private View bth_code;
    private View bthCode;

    /**
     * Dialing prefix prepended to non-email usernames in doLogin and sent with the reset-code
     * request; an empty string means no prefix, which is what the code keeps whenever the chosen
     * code is 86.
     */
    private String countryNum = "";
    /**
     * Display name of the selected country, mirrored in tv_country.
     */
    private String country = "";

    private CheckBox cbAgree;
    /**
     * Country list built from the network response and handed to ContryListActivity; while it is
     * null or empty the picker is opened without an "areaData" extra.
     */
    private ArrayList<CountryListBean> countryAreaData;
    /**纯暗黑或者小清黑 不需要*/
    private boolean isDefaultStyle = true;
    private TextView txt_code;
    private TextView title_title;
    private TextView title_back;
    private TextView title_setting;
    /**
     * Holds the detail content of the agreement most recently opened through getRichText.
     */
    private String richText="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout choice is deferred to this callback: setContentView and every view lookup run
        // only once onSuccess or onFiled fires, so nothing before that point may touch views. The
        // 18 and 21 arguments are passed through as given.
        StyleUtils.getStyleSetting(18, 21, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean bean) {

                // Style values 59 and 60 select the two alternate layouts with a white status bar
                // and clear isDefaultStyle; 58, 61 and any other value fall back to the
                // international or standard layout.
                switch (bean.getStyleValueId()){
                    case 59:
                        // isDefaultStyle must be cleared before afterSetContentView, because
                        // initView reads it to decide whether to look up iv_back or the tv_back,
                        // txt_code and tv_main_title views of the default layouts.
                        isDefaultStyle=false;
                        setContentView(R.layout.activity_login_liangcao);
                        SystemBarTintManagerV2.setStatusBarColor(R.color.white,true,LoginActivityV2.this);
                        break;
                    case 60:
                        isDefaultStyle=false;
                        setContentView(R.layout.activity_login_eggla);
                        SystemBarTintManagerV2.setStatusBarColor(R.color.white,true,LoginActivityV2.this);
                        break;
                    case 58:
                    case 61:
                    default:
                        // The international flag "1" selects the v3 layout, and anything else,
                        // including null, selects v2; calling equals on the literal keeps a null
                        // flag from throwing.
                        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
                            setContentView(R.layout.activity_login_v3);//新版登录布局
                        } else {
                            setContentView(R.layout.activity_login_v2);//其他默认版本
                        }
                        break;
                }

                afterSetContentView();
            }

            @Override
            public void onFiled(boolean ex) {
                // Without a style setting, the sysCommon flags pick the alternate layout with a
                // white status bar; otherwise the default layouts get a translucent status bar
                // instead.
                if (sysCommon.isEgglaStyle() || sysCommon.isBigImgShopList() || sysCommon.isMeiTuanStyle()) {
                    isDefaultStyle = false;
                    setContentView(R.layout.activity_login_eggla);
                    SystemBarTintManagerV2.setStatusBarColor(R.color.white, true, LoginActivityV2.this);
                } else {
                    if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
                        setContentView(R.layout.activity_login_v3);//新版登录布局
                    } else {
                        setContentView(R.layout.activity_login_v2);//其他默认版本
                    }
                    //透明状态栏
                    SystemBarTintManagerV2.setTranslucentStatus(LoginActivityV2.this);
                }
                afterSetContentView();
            }
        });

    }

    /**
     * Runs once a layout exists, and the order matters: initView finds views, initData fills them
     * and may forward to the main screen, registerToWX replaces the WeChat icon's listener, and
     * initListener replaces the ll_country listener set in initView.
     */
    private void afterSetContentView() {
        // Registered here rather than at the top of onCreate so events arrive only after views
        // exist; onDestroy unregisters.
        EventBus.getDefault().register(LoginActivityV2.this);
        initView();
        initData();
        registerToWX();
        initListener();

        /**一键登陆*/
        String isHaveOneKeyLogin = SharePreferenceMethodUtils.getIsHaveOneKeyLogin();//判断是否开启一键登陆 1 开启
        // One-key login is set up only when the flag equals "1"; otherwise mPhoneNumberAuthHelper
        // stays null, which both the btn_onekey click and the LOGIN event check.
        if (ValidateUtil.isNotNull(isHaveOneKeyLogin) && isHaveOneKeyLogin.equals("1")) {
            btnOnekey.setVisibility(View.VISIBLE);
            btnOnekey.setOnClickListener(this);
            initDirectLogin();
        }
    }


    /**
     * Order matters: sdkInit creates the listener and the helper, CustomXmlConfig needs that
     * helper, and oneKeyLogin needs both the listener and the configured page.
     */
    private void initDirectLogin() {
        //sdk初始化
        sdkInit();
        //创建自定义授权页配置
        mUIConfig = new CustomXmlConfig(LoginActivityV2.this, mPhoneNumberAuthHelper);
        //创建sdk
        oneKeyLogin();
    }

    /**
     * Builds the token listener, obtains the helper with this activity as context, clears earlier
     * XML and view registrations, and registers a custom full-screen layout whose buttons go back,
     * start WeChat authorization, or go back to password login.
     */
    public void sdkInit() {
        //sdk初始化
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // The loading indicator is dismissed before any parsing, so it is hidden even when
                // parsing fails below.
                mPhoneNumberAuthHelper.hideLoginLoading();
                LogUtils.eTag("认证成功", s);
                try {
                    // fastjson reads the result code while Gson reads the token from the same
                    // string; any exception from either is printed and swallowed, leaving the auth
                    // page as it is.
                    TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + s);
                    }
                    // Code 600001 is only logged; only 600000 leads to a server check, and only
                    // when Gson finds a non-empty token in the same JSON.
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i("TAG", "获取token成功：" + s);
                        OneKeyLoginBean oneKeyLoginBean = new Gson().fromJson(s, OneKeyLoginBean.class);
                        if (oneKeyLoginBean != null && ValidateUtil.isNotNull(oneKeyLoginBean.getToken())) {
                            authToken(oneKeyLoginBean.getToken());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                LogUtils.eTag("认证失败", s);
                // The auth page is closed on every failure before the code is inspected.
                mPhoneNumberAuthHelper.quitLoginPage();
                try {
                    TokenRet tokenRet = JSON.parseObject(s, TokenRet.class);
                    // Any code other than 700000 hides the one-key button and releases the page
                    // configuration, leaving the regular form; 700000 keeps both for another try.
                    // A response that cannot be parsed is handled in the catch exactly like a
                    // non-700000 code.
                    if (!"700000".equals(tokenRet.getCode())) {
                        btnOnekey.setVisibility(View.GONE);
                        mUIConfig.release();
                    }
                } catch (Exception e) {
                    btnOnekey.setVisibility(View.GONE);
                    mUIConfig.release();
                    e.printStackTrace();
                }
            }

        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);

        // Clears configurations registered earlier on this helper before the custom layout is
        // added.
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                //是否自定义返回布局
                .setLayout(R.layout.custom_full_port, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        //点击左上角返回
                        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Instrumentation.sendKeyDownUpSync waits for the event to be
                                // handled and throws when called on the main thread, so the
                                // simulated back key is sent from a new thread; it goes to
                                // whichever window has focus.
                                new Thread(new Runnable() {
                                    public void run() {
                                        Instrumentation inst = new Instrumentation();
                                        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                                    }
                                }).start();
                            }
                        });
                        //微信登录
                        findViewById(R.id.ll_login_wx).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same null guard as the main WeChat button, because mWxApi exists
                                // only after getPayConfig succeeds.
                                if (mWxApi == null) {
                                    ToastUtils.showShort(R.string.Contact_manager);
                                    return;
                                }

                                //点击登陆后调用微信登陆接口
                                final SendAuth.Req req = new SendAuth.Req();
                                req.scope = "snsapi_userinfo";//只能填这个 获取用户信息
                                // The WeChat SDK returns this state value unchanged in the
                                // authorization response.
                                req.state = "wechat_sdk_微信登录";
                                mWxApi.sendReq(req);

                            }
                        });
                        //使用密码登录登录（一般是唤起APP）
                        findViewById(R.id.ll_login_password).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the same simulated back key as the top-left button.
                                new Thread(new Runnable() {
                                    public void run() {
                                        Instrumentation inst = new Instrumentation();
                                        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                                    }
                                }).start();
                            }
                        });

                    }
                })
                .build());

    }

    /**
     * Obtains the helper again, now with the application context and the same listener, replacing
     * the reference stored by sdkInit. The 5000 passed to getLoginToken is the timeout in
     * milliseconds, matching the 5 s noted above.
     */
    private void oneKeyLogin() {
//sdk初始化 5s
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mUIConfig.configAuthPage();//一定要先配置授权界面才能调用loginWithCallBack
        mPhoneNumberAuthHelper.getLoginToken(this, 5000);

    }

    /**
     * 认证成功之后验证token，完成登录或自动注册
     *
     * @param token
     */
    private void authToken(String token) {
        // Sends the SDK token to the server, which logs in or registers that number; a reply with
        // status 1 and non-null info is treated as a completed login.
        ApiMineActions.oneKeyLogin(token, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                LogUtils.eTag("验证一键登录", info.result);
                if (info == null) {
                    ToastUtil.showToast(LoginActivityV2.this, LoginActivityV2.this.getResources().getString(com.eltalin.common.R.string.Login_failed_please_try_again_later));
                    return;
                }

                LoginBean loginBean =
                        new Gson().fromJson(info.result, LoginBean.class);
                // getStatus() - 1 == 0 holds only for status 1; the null test comes first so a
                // missing status is not unboxed.
                if (loginBean.getStatus() != null && loginBean.getStatus() - 1 == 0
                        && loginBean.getInfo() != null) {
                    //隐藏授权页
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mUIConfig.release();
                    loginSuccess(loginBean);
                } else {
                    // On a rejected token the page closes but the button and configuration remain,
                    // so a later tap on btn_onekey can request a new token; the server's error
                    // text is shown.
                    mPhoneNumberAuthHelper.quitLoginPage();
                    ToastUtil.showToast(mContext, loginBean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only shows a toast; the auth page is not closed here.
                ToastUtil.showToast(mContext, LoginActivityV2.this.getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    @Override
    public void initView() {
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_userpassword = (EditText) findViewById(R.id.edit_userpassword);
        btn_login = (Button) findViewById(R.id.btn_login);
        title_back = (TextView) findViewById(R.id.tv_back);
        tv_privacy_agreement = (TextView) findViewById(R.id.tv_privacy_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        title_setting = (TextView) findViewById(R.id.tv_main_right);
        tv_country = (TextView) findViewById(R.id.tv_country);
        title_title = (TextView) findViewById(R.id.tv_main_title);
        tv_main_right = (TextView) findViewById(R.id.tv_main_right);
        btn_password = (TextView) findViewById(R.id.btn_password);
        tv_wx_login = (ImageView) findViewById(R.id.tv_wx_login);
        ll_country = (LinearLayout) findViewById(R.id.ll_country);
        ll_login_other = (LinearLayout) findViewById(R.id.ll_login_other);
        tvChangeLanguage = (TextView) findViewById(R.id.tv_changeLanguage);
        btnOnekey = (Button) findViewById(R.id.btn_onekey);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        imgPassshow=(ImageView) findViewById(R.id.img_passshow);
        if(imgPassshow!=null){
            imgPassshow.setOnClickListener(this);
        }
        // tv_main_right becomes the sign-up link, which onClick turns into a registration screen.
        tv_main_right.setVisibility(View.VISIBLE);
        tv_main_right.setText(com.eltalin.common.R.string.sign_up);
        tv_main_right.setOnClickListener(this);
        btn_password.setOnClickListener(this);
        tv_wx_login.setOnClickListener(this);
        ll_country.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_privacy_agreement.setOnClickListener(this);
        tv_privacy_agreement.setText(GetTextUtil.getResText(LoginActivityV2.this, com.eltalin.common.R.string.Privacy_Policy));


        if (title_title != null) {
            // The title is black on a light primary colour and white on a dark one, so it
            // contrasts with the bar behind it.
            if (ColorUtil.isLightRGB((getResources().getColor(com.mobile.auth.R.color.colorPrimary)))) {
                title_title.setTextColor(getResources().getColor(com.eltalin.common.R.color.black));
            } else {
                title_title.setTextColor(getResources().getColor(R.color.white));
            }
        }

        /*支持输入邮箱登录*/
        String hasEmailLogin = SharePreferenceMethodUtils.getHasEmailLogin();
        // With email login enabled, the username field accepts plain text up to 50 characters;
        // doLogin then sends any value RegexUtils recognises as an email without the country
        // prefix.
        if (ValidateUtil.isNotNull(hasEmailLogin) && hasEmailLogin.equals("1")) {
            edit_username.setInputType(InputType.TYPE_CLASS_TEXT);
            edit_username.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});//设置邮箱最大长度
        }
        //纯黑色主题或者小清黑 xml不同
        if (!isDefaultStyle) {
            iv_back = (ImageView) findViewById(R.id.iv_back);
            iv_back.setOnClickListener(this);
        } else {
            tv_back = (TextView) findViewById(R.id.tv_back);
            txt_code = (TextView) findViewById(R.id.txt_code);
            tv_main_title = (TextView) findViewById(R.id.tv_main_title);
            tv_main_title.setText(com.eltalin.common.R.string.log_in);
            tv_back.setVisibility(View.VISIBLE);
            tv_back.setOnClickListener(this);
            txt_code.setOnClickListener(this);

        }


        // The SMS-code button is wired only when its flag is "1" and the view exists; initData
        // makes it visible only for the default layouts.
        if ("1".equals(SharePreferenceMethodUtils.getUserHasTelCodeLogin())) {//开启手机号快捷登录
            bth_code = findViewById(R.id.bth_code);
            if (bth_code != null) {
                bth_code.setOnClickListener(this);
            }
        }
    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);

        //为账号密码文本框赋值
        if (!SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("") && !SharePreferenceMethodUtils.getShareUserName().equalsIgnoreCase("尚未登录")) {
            edit_username.setText(SharePreferenceMethodUtils.getUserLoginName());
        } else {
            edit_username.setText("");
        }
        edit_userpassword.setText(SharePreferenceMethodUtils.getPassWord());

        // Matches the text watchers: the login button gets the active background when both
        // restored fields already have text.
        if (!"".equalsIgnoreCase(edit_username.getText().toString()) && !"".equalsIgnoreCase(edit_userpassword.getText().toString())) {
            btn_login.setBackgroundResource(R.drawable.shape_btn_common);
        }

        //如果不是切换账号进入的 登录页面，而MyApp中是已登录状态那么直接进入app页面
        if (TextUtils.isEmpty(getIntent().getStringExtra("type"))
                && !"".equalsIgnoreCase(SharePreferenceMethodUtils.getAccessToken())) {
            LoginUtils.gotoMain(this);
            finish();
        }

        /*是否显示微信登录*/
        if (!"1".equals(SharePreferenceMethodUtils.getHasWXLogin())) {
            ll_login_other.setVisibility(View.GONE);
        }

        if ("1".equals(SharePreferenceMethodUtils.getUserHasTelCodeLogin()) && isDefaultStyle) {
            if (bth_code != null) {
                bth_code.setVisibility(View.VISIBLE);
            }
        }
        // International mode shows the country picker and language switch and starts the area-code
        // request; otherwise both are hidden and countryNum stays empty, so usernames are sent
        // without a prefix.
        if("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            ll_country.setVisibility(View.VISIBLE);
            tvChangeLanguage.setVisibility(View.VISIBLE);
            tvChangeLanguage.setOnClickListener(this);
            //获取默认国家名称和区号
            getNetAreaCode();
        }else {
            ll_country.setVisibility(View.GONE);
            tvChangeLanguage.setVisibility(View.GONE);
        }
        setOnclick();
    }

    /**
     * Fallback used when the network area list fails or is unusable: it loads the country list for
     * the stored default area code and takes name and prefix from the entry at index 1.
     */
    private void getLocalAreaCode() {
        List<CountryListBean> areaCodeData =
                CountryListUtilsV2.getCountryList(LoginActivityV2.this,
                        SharePreferenceMethodUtils.getSetDefaultAreaCode());
        if (ValidateUtil.isAbsList(areaCodeData)) {
            country=areaCodeData.get(1).getName();
            countryNum=areaCodeData.get(1).getPhone();
            tv_country.setText(country);
        }

    }

    /**
     * Requests the city list with "-91" as given; the first entry becomes the default country, and
     * every entry with a name copied into countryAreaData for the picker.
     */
    private void getNetAreaCode() {
        ApiHomeActions.getCityList("-91", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("区域",responseInfo.result);
                CityListBean cityListBean = new Gson().fromJson(responseInfo.result, CityListBean.class);
                if (1== cityListBean.getStatus()&&ValidateUtil.isAbsList(cityListBean.getData())) {
                    country = cityListBean.getData().get(0).getName();
                    // Worked example: descs " +86 " trims and drops "+" to "86", so countryNum
                    // keeps its current value; descs "+44" sets countryNum to "+44", stored
                    // exactly as received without trimming.
                    if (ValidateUtil.isNotNull(cityListBean.getData().get(0).getDescs())&& ValidateUtil.isNotNull(cityListBean.getData().get(0).getDescs().trim())
                            &&  !"86".equals(cityListBean.getData().get(0).getDescs().trim().replace("+", ""))) {
                        countryNum=cityListBean.getData().get(0).getDescs();
                    }
                    tv_country.setText(country);
                    // The list is reused and cleared first, so a repeated response does not append
                    // duplicate countries.
                    if (countryAreaData==null)countryAreaData=new ArrayList<>();
                    countryAreaData.clear();
                    for (CityListBean.DataBean dataBean : cityListBean.getData()) {
                        // An entry is kept when either name or nameLang is non-empty, but only
                        // name is copied into the picker data.
                        if (dataBean!=null && (ValidateUtil.isNotNull(dataBean.getName())||ValidateUtil.isNotNull(dataBean.getNameLang()))) {
                            CountryListBean countryListBean = new CountryListBean();
                            countryListBean.setName(dataBean.getName());
                            // A missing or blank descs becomes "86" in the picker data, while a
                            // non-blank value is stored trimmed.
                            countryListBean.setPhone(ValidateUtil.isNull(dataBean.getDescs())|| ValidateUtil.isNull(dataBean.getDescs().trim())?"86":dataBean.getDescs().trim());
                            countryAreaData.add(countryListBean);
                        }
                    }
                } else {
                    //如果联网失败 默认区号
                    getLocalAreaCode();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                //如果联网失败 默认区号
                getLocalAreaCode();
            }
        });

    }

    // 设置控件添加监听。
    private void initListener() {
        //为密碼输入框和用戶名添加监听
        edit_userpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers run the same test, so the button background reflects both fields
                // whichever one is edited; only the background changes, and doLogin still rejects
                // empty input.
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before either the consent toast or the login request.
                hideEditInput();
                // Layouts without cb_agree have no consent gate, because a null checkbox lets
                // doLogin run directly.
                if (cbAgree != null && !cbAgree.isChecked()) {
                    ToastUtils.showShort(getResources().getString(R.string.Please_Agree) + getResources().getString(com.eltalin.common.R.string.Service_agreement) + getResources().getString(com.eltalin.common.R.string.and) + getResources().getString(com.eltalin.common.R.string.Privacy_Policy));
                } else {
                    doLogin();
                }

            }
        });
        // Replaces the listener set in initView, so a tap opens ContryListActivity instead of
        // reaching onClick; onEventMainThread's PARTS_PRICE case is what updates country and
        // countryNum.
        ll_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ContryListActivity.class);
                if(ValidateUtil.isAbsList(countryAreaData)){
                    intent.putParcelableArrayListExtra("areaData",countryAreaData);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 隐藏输入法
     */
    protected void hideEditInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null while the window has no decor view yet, and then there is no
        // window token to hide the keyboard from.
        View localView = getWindow().peekDecorView();
        if (localView != null) {
            inputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    /**
     * 腾讯登录
     */
    private void loginTencent() {
        String hasHXChart = SharePreferenceMethodUtils.getHasHXChart();
        // Chat login runs only when the flag is "1"; it first asks the server for a signature for
        // the typed username.
        if (ValidateUtil.isNotNull(hasHXChart) && hasHXChart.equals("1")) {
            ApiHomeActions.getTencentSign(edit_username.getText().toString(), new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (responseInfo == null || ValidateUtil.isNull(responseInfo.result)) {
                        return;
                    }
                    TencentSignBean tencentSignBean =
                            new Gson().fromJson(responseInfo.result, TencentSignBean.class);
                    if (tencentSignBean != null && 1 == tencentSignBean.getStatus()) {
                        // The username field is read when the response arrives, not when the
                        // request was sent. Every occurrence of o2o- in the sysCustomer string
                        // becomes an underscore, so "abc" with "o2o-shop" gives "abc_shop".
                        String chatLoginName = edit_username.getText().toString() + MyApplication.getInstance().getResources().getString(R.string.sysCustomer).replace("o2o-", "_");
                        // The chat login result is only logged; loginSuccess does not wait for it
                        // and goes on storing the session.
                        TIMManager.getInstance().login(chatLoginName, tencentSignBean.getInfo(), new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                com.tencent.mm.opensdk.utils.Log.e("error", "login failed. code: " + code + " errmsg: " + desc);
                            }

                            @Override
                            public void onSuccess() {

                                com.tencent.mm.opensdk.utils.Log.e("success", "login succ");
                            }
                        });
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                }
            });
        }
    }

    /**
     * 普通登录
     */
    private void doLogin() {
        // Validation order: an empty username is reported first, then an empty password, and no
        // request is sent unless both are non-empty.
        final String loginUserName = edit_username.getText().toString();
        if (StringUtils.isEmpty(loginUserName)) {
            ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Username_is_not_allowed_to_be_empty));
            return;
        }
        final String restaurantAccount = !RegexUtils.isEmail(loginUserName) ? countryNum + loginUserName : loginUserName;
        final String loginPsw = edit_userpassword.getText().toString();
        if (StringUtils.isEmpty(loginPsw)) {
            ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Password_is_not_allowed_to_be_empty));
            return;
        }
        // AdJustHelper.loginEvent runs before the request, so it fires for every attempt that
        // passes validation, whether or not the server accepts it.
        AdJustHelper.loginEvent();
        ApiHomeActions.getUserLogin(restaurantAccount, loginPsw, new RequestCallBack<String>() {


            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, LoginActivityV2.this.getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("登录返回" + responseInfo.result.toString());
                if (responseInfo == null) {
                    ToastUtil.showToast(LoginActivityV2.this, LoginActivityV2.this.getResources().getString(com.eltalin.common.R.string.Login_failed_please_try_again_later));
                    return;
                }

                LoginBean loginBean =
                        new Gson().fromJson(responseInfo.result, LoginBean.class);
                if (loginBean.getStatus() != null && loginBean.getStatus() - 1 == 0 && loginBean.getInfo() != null) {
                    // The name is stored as typed, without the country prefix, which is the form
                    // initData restores next time.
                    SharePreferenceMethodUtils.putUserLoginName(loginUserName);
                    // getSettings runs on its own; loginSuccess finishes this activity without
                    // waiting for its answer.
                    getSettings();
                    loginSuccess(loginBean);
                } else {
                    ToastUtil.showToast(mContext, loginBean.getError());
                }
            }
        });
    }

    /**
     * Stores the hasOrder setting after login, falling back to 1 when the server omits it; a
     * status other than 1 or a network failure leaves the stored value unchanged.
     */
    private void getSettings() {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == bean.getStatus()) {
                    if (bean.getInfo().getHasOrder() != null) {
                        SharePreferenceMethodUtils.putHasOrder(bean.getInfo().getHasOrder());
                    } else {
                        SharePreferenceMethodUtils.putHasOrder(1);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 登录成功后的操作
     *
     * @param loginBean
     */
    private void loginSuccess(LoginBean loginBean) {
        // Both callers already require non-null info; this check shows a contact-support toast if
        // it is null anyway.
        if (loginBean.getInfo() == null) {
            ToastUtil.showToast(this, getResources().getString(com.eltalin.common.R.string.Did_not_get_your_information_please_contact_customer_service));
            return;
        }

        // loginTencent only starts a request; its callback runs later and does not hold up the
        // steps below.
        loginTencent();
        SharePreferenceMethodUtils.putAccessToken(loginBean.getInfo().getToken());
        SharePreferenceMethodUtils.putShareUserName(loginBean.getInfo().getUsername());
        SharePreferenceMethodUtils.putShareName(loginBean.getInfo().getName());
        SharePreferenceMethodUtils.putShareTelPhone(loginBean.getInfo().getTelPhone());
        SharePreferenceMethodUtils.putShareAvatar(loginBean.getInfo().getSignPhoto());
        SharePreferenceMethodUtils.putUserProvince(loginBean.getInfo().getProvince());
        SharePreferenceMethodUtils.putUserCity(loginBean.getInfo().getCity());
        SharePreferenceMethodUtils.putShareUserType(loginBean.getInfo().getUserType());
        // The password is taken from the field and trimmed; after one-key login this is whatever
        // the field holds, possibly the value restored in initData.
        SharePreferenceMethodUtils.putPassWord(edit_userpassword.getText().toString().trim());
        EasyInfoDatasUtil.putToken(loginBean.getInfo().getToken());
        // Chat account name and password from the login info, stored under fixed keys through this
        // activity's SharePreferenceUtils.
        sharePreferenceUtils.putString("hxAccount", loginBean.getInfo().getHxAccount());//环信用户名
        sharePreferenceUtils.putString("hxPassword", loginBean.getInfo().getHxPassword());//环信密码


        //jpush 账号设置 用户名
        try {
            // The push alias and its single tag are both the stored user name; an empty name skips
            // registration, and exceptions are swallowed so a push failure does not stop the
            // remaining steps.
            if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getShareUserName())) {
                Set<String> set = new HashSet<>();
                set.add(SharePreferenceMethodUtils.getShareUserName());
                JPushInterface.setAliasAndTags(getApplicationContext(), SharePreferenceMethodUtils.getShareUserName(), set, new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String alias, Set<String> tags) {
                        LogUtils.eTag("极光推送", code, alias);
                    }
                });
            }
        } catch (Exception e) {
        }
        // 登录后获取用户默认地址
        if (loginBean.getInfo().getUserAddress() != null && loginBean.getInfo().getUserAddress().size() > 0) {
            boolean isFindAddress = false;
            for (int i = 0; i < loginBean.getInfo().getUserAddress().size(); i++) {
                if (loginBean.getInfo().getUserAddress().get(i) == null)
                    continue;
                if (1 - loginBean.getInfo().getUserAddress().get(i).getIsDefault() == 0) {
                    isFindAddress = true;
                    String deliveryLng = "" + loginBean.getInfo().getUserAddress().get(i).getLng();
                    String deliveryLat = "" + loginBean.getInfo().getUserAddress().get(i).getLat();
                    SharePreferenceMethodUtils.putShareUserDefaultAddress(loginBean.getInfo().getUserAddress().get(i).getAddress());
                    SharePreferenceMethodUtils.putShareUserDefaultLNG(deliveryLng);
                    SharePreferenceMethodUtils.putShareUserDefaultLAT(deliveryLat);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("" + loginBean.getInfo().getUserAddress().get(i).getId());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(loginBean.getInfo().getUserAddress().get(i).getBuyer());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(loginBean.getInfo().getUserAddress().get(i).getTelephone());
                    break;
                }
            }
            if (!isFindAddress) {
                // If no address is marked default and index 0 is null, nothing is written and the
                // stored default fields keep their previous values.
                if (loginBean.getInfo().getUserAddress().get(0) != null) {
                    String deliveryLng = "" + loginBean.getInfo().getUserAddress().get(0).getLng();
                    String deliveryLat = "" + loginBean.getInfo().getUserAddress().get(0).getLat();
                    SharePreferenceMethodUtils.putShareUserDefaultAddress(loginBean.getInfo().getUserAddress().get(0).getAddress());
                    SharePreferenceMethodUtils.putShareUserDefaultLNG(deliveryLng);
                    SharePreferenceMethodUtils.putShareUserDefaultLAT(deliveryLat);
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("" + loginBean.getInfo().getUserAddress().get(0).getId());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(loginBean.getInfo().getUserAddress().get(0).getBuyer());
                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(loginBean.getInfo().getUserAddress().get(0).getTelephone());
                }

            }
        } else {
            SharePreferenceMethodUtils.putShareUserDefaultAddress("");
            SharePreferenceMethodUtils.putShareUserDefaultLNG("");
            SharePreferenceMethodUtils.putShareUserDefaultLAT("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
            SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
        }
        // Hands off to hongbao, which posts the LOGIN event and finishes the activity.
        hongbao(loginBean);
    }

    /**
     * 领取红包
     *
     * @param loginBean
     */
    public void hongbao(LoginBean loginBean) {
        // A non-empty HongBao extra adds a SUDA_HONGBAO_RESH event before LOGIN; both branches
        // post LOGIN with the bean and finish. Because this activity is registered, its own LOGIN
        // post also reaches onEventMainThread.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("HongBao"))) {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.SUDA_HONGBAO_RESH));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN, loginBean));
            finish();
        } else {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN, loginBean));
            finish();
        }

    }

    /**
     * Starts the pay-config request, then replaces the WeChat icon's listener from initView; a tap
     * needs both mWxApi and, where the checkbox exists, consent before the auth request is sent.
     */
    private void registerToWX() {
        getPayConfig();
        tv_wx_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWxApi == null) {
                    ToastUtils.showShort(R.string.Contact_manager);
                    return;
                }

                if (cbAgree != null && !cbAgree.isChecked()) {
                    ToastUtils.showShort(getResources().getString(R.string.Please_Agree) + getResources().getString(com.eltalin.common.R.string.Service_agreement) + getResources().getString(com.eltalin.common.R.string.and) + getResources().getString(com.eltalin.common.R.string.Privacy_Policy));
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";//只能填这个 获取用户信息
                    req.state = "wechat_sdk_微信登录";
                    mWxApi.sendReq(req);
                }

            }
        });
    }

    /**
     * A reply with status 1 and a non-empty app id stores the id and secret, then creates and
     * registers the WeChat API object with the id from wxConfig. A failure shows a toast and
     * leaves mWxApi null.
     */
    private void getPayConfig() {
        ApiOrderActions.getPayConfig(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || ValidateUtil.isNull(responseInfo.result)) {
                    return;
                }
                PayConfigBean payConfigBean = new Gson().fromJson(responseInfo.result, PayConfigBean.class);
                if (payConfigBean != null && 1 == payConfigBean.getStatus() && payConfigBean.getInfo() != null && ValidateUtil.isNotNull(payConfigBean.getInfo().getWxAppId())) {
                    sharePreferenceUtils.putString("WXAPPID", payConfigBean.getInfo().getWxAppId());
                    sharePreferenceUtils.putString("wxAppSecret", payConfigBean.getInfo().getWxAppSecret());
                    String appid = wxConfig.getWxAppId(LoginActivityV2.this);//微信的APPID
                    mWxApi = WXAPIFactory.createWXAPI(LoginActivityV2.this, appid, false);
                    mWxApi.registerApp(appid);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(R.string.get_wxappid_filed);
            }
        });
    }

    /**
     * Runs only for usernames of exactly 11 characters; a reply with status 0 and type
     * "firstLogin" requests a reset code and opens the change-password popup at the same time.
     */
    private void getUserIsLogin() {
        if (edit_username.getText().toString().length() != 11) {
            return;
        }
        ApiOrderActions.getUserIsLogin(edit_username.getText().toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || ValidateUtil.isNull(responseInfo.result)) {
                    return;
                }
                CommonRequestResultBean commonBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);
                if (commonBean == null) {
                    return;
                }
                if (commonBean.getStatus() == 0 && !TextUtils.isEmpty(commonBean.getType()) && commonBean.getType().equals("firstLogin")) {
                    getFindPswCode(edit_username.getText().toString());
                    // The popup's confirm button passes its three password fields to
                    // modifyPassword together with the popup, which is dismissed only on success.
                    final ModifyPasswordPopWindow pop = new ModifyPasswordPopWindow(mContext);
                    pop.showModifyPasswordPopWindow(edit_username.getText().toString());
                    pop.setOnPopConfirmListener(new ModifyPasswordPopWindow.OnConfirmClickListener() {
                        @Override
                        public void sureonClick(String oldPas, String newPas, String confirmPas) {
                            modifyPassword(oldPas, newPas, confirmPas, pop);
                        }
                    });
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Sends the three password values unchanged; on status 1 the popup is dismissed, otherwise it
     * stays open and the server error is shown.
     */
    private void modifyPassword(String oldPas, String newPas, String confirmPas, final ModifyPasswordPopWindow pop) {
        ApiHomeActions.modifyPsw(oldPas, newPas, confirmPas, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                if (!StringUtils.isEmpty(json)) {
                    CommonRequestResultBean bean = new Gson().fromJson(json, CommonRequestResultBean.class);
                    if (bean.getStatus() == 1) {
                        ToastUtils.showShort(com.eltalin.common.R.string.Set_successfully);
                        pop.dismiss();
                    } else {
                        ToastUtil.showToast(LoginActivityV2.this.mContext, bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(LoginActivityV2.this.mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * 获取找回密码验证码
     *
     * @param telphone
     */
    private void getFindPswCode(String telphone) {
        // Sends the phone number together with countryNum, which is empty when no prefix was
        // chosen or the code is 86.
        ApiHomeActions.getPswTelCode(telphone, countryNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String json = responseInfo.result;
                if (!StringUtils.isEmpty(json)) {
                    CommonRequestResultBean bean = new Gson().fromJson(json, CommonRequestResultBean.class);
                    if (bean.getStatus() == 1) {
                        ToastUtils.showShort(R.string.get_verification_code_success);
                    } else {
                        ToastUtil.showToast(LoginActivityV2.this.mContext, bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(LoginActivityV2.this.mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * EventBus calls this on the main thread for every CommonEvent posted while the activity is
     * registered, including events posted by this activity itself.
     */
    public void onEventMainThread(CommonEvent event) {

        switch (event.getKey()) {
            case CommonEventKey.REGISTER_SUCCCESS:
                // After registration both values must be non-empty; they fill the form and go
                // through doLogin, so the same prefix and validation rules apply.
                if (!TextUtils.isEmpty(event.getValue())
                        && !TextUtils.isEmpty(event.getOtherValue())) {
                    edit_username.setText(event.getValue().toString());
                    edit_userpassword.setText(event.getOtherValue().toString());
                    doLogin();
                }
                break;
            case CommonEventKey.LOGIN:
                // The helper is null when one-key login is disabled; mUIConfig is created right
                // after the helper in initDirectLogin, so the same check covers it.
                if (mPhoneNumberAuthHelper != null) {//如果为空则不用关闭授权页
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mUIConfig.release();
                }
                finish();
                break;
            case CommonEventKey.PARTS_PRICE:
                if (!TextUtils.isEmpty(event.getValue())
                        && !TextUtils.isEmpty(event.getOtherValue())) {
                    tv_country.setText(event.getValue());
                    country = event.getValue();
                    // Worked example: other value "+86" or " 86" resets countryNum to ""; "+44"
                    // sets it to "+44". Both event values must be non-empty or nothing changes.
                    if (ValidateUtil.isNotNull(event.getOtherValue())&&  !"86".equals(event.getOtherValue().trim().replace("+", ""))) {
                        countryNum = event.getOtherValue();
                    }else {
                        countryNum = "";
                    }
                }
                break;
            // Posts a refresh and a LOGIN event without a bean; the LOGIN event comes back to this
            // method, whose LOGIN case closes any one-key page.
            case CommonEventKey.loginByCode:
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.SUDA_HONGBAO_RESH));
                EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Fetches a rich-text document for the given type number and sysCustomer string and opens the
     * first entry in a local web view; empty data shows a no-agreement toast, while a non-1 status
     * or a network failure shows nothing.
     */
    private void getRichText(int s) {
        ApiMineActions.getRichText("" + s, getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean richTextBean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                if (richTextBean != null && 1 == richTextBean.getStatus()) {
                    if (richTextBean.getData() != null && richTextBean.getData().size() > 0) {
                        richText = richTextBean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(mContext, richText, richTextBean.getData().get(0).getTitle(), "", "richText");
                    } else {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.No_agreement));
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_passshow:
                // Selected means the password is shown, so the field is masked again; otherwise it
                // is revealed, and the selection flips afterwards to match.
                if (imgPassshow.isSelected()){
                    edit_userpassword.setTransformationMethod(
                            PasswordTransformationMethod.getInstance()
                    );
                }
                else {
                    edit_userpassword.setTransformationMethod(
                            HideReturnsTransformationMethod.getInstance()
                    );
                }
                imgPassshow.setSelected(!imgPassshow.isSelected());
                break;
            case R.id.tv_main_right:
                // Opens the registration screen in "register" mode; btn_password below uses the
                // same screen in "find" mode.
                LoginUtils.gotoRegister(this, "register");
                break;
            case R.id.iv_back:
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_password:
                LoginUtils.gotoRegister(this, "find");
                break;
            // Passes the trimmed typed username and the HongBao extra on to SMS-code login.
            case R.id.bth_code:
                hasInitMain = true;
                LoginUtils.gotoRegister(this, "smslogin", edit_username.getText().toString().trim(), hasInitMain, getIntent().getStringExtra("HongBao"));
                break;
            case R.id.tv_changeLanguage:
                LanguageUtils.gotoLanguage(this);
                break;
            case R.id.btn_onekey:
                // Requests another token with the same 5000 ms timeout; the helper is null when
                // one-key login is disabled.
                if (mPhoneNumberAuthHelper != null) {
                    mPhoneNumberAuthHelper.getLoginToken(this, 5000);
                }
                break;
            case R.id.tv_privacy_agreement:
                getRichText(4);
                break;
            case R.id.tv_agreement:
                getRichText(5);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in afterSetContentView so no events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(LoginActivityV2.this);
    }
    /**
     * Called at the end of initData; its body is empty, so the call changes nothing.
     */
    private void setOnclick() {
    }

    private void setView() {
    }
}
