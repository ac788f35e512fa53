/*
 * Runs one phone-number form whose "type" intent extra picks the mode: register, SMS-code login,
 * WxLogin phone binding, find or edit a password, or cancel the account. onCreate picks a layout,
 * and in register mode it waits for an asynchronous style lookup first. afterSetContentView then
 * runs initView, initData and initListener in that order, so no view field is usable before it.
 * The country name and prefix in country and countryNum come from the network, a bundled list or a
 * selection event. getCountyNum joins them to the typed number for every request. Each reply is
 * parsed with Gson, and status 1 means success.
 */
package com.eltalin.o2o.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.ContryListActivity;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.CountryListBean;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.WxBindBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.o2o.bean.CityListBean;
import com.eltalin.o2o.utils.AdJustHelper;
import com.eltalin.o2o.utils.CountryListUtils;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the shared click listener for the back, country, agreement, email, language and
 * password-visibility views wired in initView and initData; the code button and the submit button
 * get their own anonymous listeners in initListener.
 */
public class RegisterActivityV2 extends BaseActivity implements View.OnClickListener {


    /**
     * Right-hand title view, looked up only in the default-style or non-register branch of
     * initView, where it is made invisible.
     */
    private TextView title_setting;
    /**
     * Title view; initView colours it against colorPrimary, and initData sets its text for every
     * mode except register in a custom style, where the layout keeps its own title.
     */
    private TextView title_title;

    /**
     * 输入用户名
     */
    private EditText edit_username;
    /**
     * 输入密码
     */
    private EditText edit_userpassword;
    /**
     * 重新输入密码
     */
    private EditText edit_userpassword1;

    /**
     * 获取验证码
     */
    private TextView txt_code;
    /**
     * 注册
     */
    private Button btn_login;
    /**
     * 服务协议
     */
    private TextView tv_agreement;

    /**
     * 隐私协议
     */
    private TextView tv_privacy_agreement;
    /**
     * 服务协议
     */
    private TextView tv_reg;

    /**
     * Shows the selected country name; written by getNetAreaCode, getLocalAreaCode and
     * country-selection events in onEventMainThread.
     */
    private TextView tv_country;

    /**
     * 输入验证码
     */
    private EditText edit_code;

    /**
     * Shown in SMS login mode, while initData hides it in register mode.
     */
    private LinearLayout ll_agreement;
    /**
     * Shown in register mode, while initData hides it in SMS login mode.
     */
    private LinearLayout ll_agreement_reg;

    private LinearLayout ll_service;
    private TextView tv_back;


    /**
     * Created in initData; logOut writes the "HASOEDER" key through it, so logOut depends on
     * initData having run.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    private String identifyCode = "";

    /**
     * Screen mode from the "type" extra. onCreate replaces null with "", so the String switches in
     * initData, initListener and getUserTelPwdCode never receive null, and "" falls into their
     * default (register) branch.
     */
    private String type = "";

    private ImageView iv_back;
    /**
     * 其他登录方式
     */
    private LinearLayout llOtherLogin;
    /**
     * 账号密码登录
     */
    private LinearLayout llLoginPassword;
    /**
     * 切换语言
     */
    private TextView tvChangeLanguage;
    /**
     * 切换国家地区
     */
    private LinearLayout ll_country;

    /**
     * Dialing prefix prepended by getCountyNum and also sent on its own with every code request.
     * It stays "" at start and is set to "" when the chosen prefix, with "+" removed, equals "86",
     * so the bare typed number is sent in that case.
     */
    private String countryNum = "";
    /**
     * Selected country name; getCountyNum compares it with the Cambodia string resource to decide
     * whether to drop a leading zero.
     */
    private String country = "";

    /**
     * Detail content of the last agreement fetched by getRichText.
     */
    private String richText = "";
    /**
     * Country list rebuilt from each successful network reply and passed to the country-selection
     * screen as "areaData"; stays null if the network lookup never succeeds.
     */
    private ArrayList<CountryListBean> countryAreaData;


    /**
     * Main-thread handler used only to schedule the verification-code countdown ticks in initYXM;
     * onDestroy removes its pending callbacks.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        };
    };
    private EditText editEmail;
    /**
     * Email registration link, shown and wired in initView only when the stored hasEmailLogin
     * value is "1".
     */
    private TextView tvEmailregist;
    /**
     * Registration agreement box; when the layout has it, register shows a toast and stops unless
     * it is checked.
     */
    private CheckBox cbAgree;
    /**
     * Password visibility toggle; its selected state means the password is currently shown as
     * plain text.
     */
    private ImageView imgPassshow;
    private LinearLayout llPassword;
    /**
     * SMS login agreement box, checked by the submit listener before loginByCode runs.
     */
    private CheckBox cbAgreementAgree;
    private TextView tvLogin;
    /**
     * 隐私政策
     */
    private TextView tvRegPrivacyAgreement;
    /**
     * Logo and login container are optional in the layout and are hidden in Logout mode when
     * present.
     */
    private RoundedImageView rimgLogo;
    private LinearLayout llLoginContainer;



    /**
     * Every mode except register calls afterSetContentView at once. In register mode it only runs
     * inside the style callback, so view setup, EventBus registration and listeners all wait for
     * that reply.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        if (type == null) {
            type = "";
        }
        // Register mode is an empty type or "register"; only this mode asks StyleUtils for a style
        // setting, with the arguments 18 and 21.
        if (TextUtils.isEmpty(type)|| type.equals(EXTRA_CODE_TYPE.REGISTER)) {
            StyleUtils.getStyleSetting(18, 21, new StyleUtils.StyleCallback() {
                @Override
                public void onSuccess(StyleSettingBean.DataBean dataBean) {
                    // Style value 59 selects the liangcao layout and 60 the eggla layout, both
                    // marked non-default; any other value keeps the default style and uses v3 when
                    // the international flag is "1", else v2.
                    switch (dataBean.getStyleValueId()) {
                        case 59:
                            // isDefaultStyle must be cleared before afterSetContentView runs,
                            // because initView reads it to pick iv_back over tv_back and initData
                            // reads it to decide whether to set the register title.
                            isDefaultStyle = false;
                            setContentView(R.layout.activity_register_liangcao);
                            break;
                        case 60:
                            isDefaultStyle = false;
                            setContentView(R.layout.activity_register_eggla);
                            break;
                        default:
                            if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
                                setContentView(R.layout.activity_register_v3);
                            } else {
                                setContentView(R.layout.activity_register_v2);
                            }
                            break;
                    }
                    afterSetContentView();
                }

                @Override
                public void onFiled(boolean fromNet) {
                    if (sysCommon.isEgglaStyle() || sysCommon.isBigImgShopList() || sysCommon.isMeiTuanStyle()) {
                        if(TextUtils.isEmpty(type)|| type.equals("register")){
                            isDefaultStyle = false;
                            setContentView(R.layout.activity_register_eggla);
                        }else{
                            if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
                                setContentView(R.layout.activity_register_v3);
                            } else {
                                setContentView(R.layout.activity_register_v2);
                            }
                        }
                    } else {
                        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
                            setContentView(R.layout.activity_register_v3);
                        } else {
                            setContentView(R.layout.activity_register_v2);
                        }
                    }
                    afterSetContentView();
                }
            });
        } else {
            // Non-register modes always use the v3 or v2 layout with the default style, and also
            // look up the other-login and password-login rows.
            if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
                setContentView(R.layout.activity_register_v3);
                llOtherLogin = findViewById(R.id.ll_otherLogin);
                llLoginPassword = findViewById(R.id.ll_login_password);
                afterSetContentView();
            } else {
                setContentView(R.layout.activity_register_v2);
                llOtherLogin = findViewById(R.id.ll_otherLogin);
                llLoginPassword = findViewById(R.id.ll_login_password);
                afterSetContentView();
            }
        }
    }

    /**
     * True until a style callback chooses a custom register layout; read by initView and initData
     * after the layout is set.
     */
    private boolean isDefaultStyle=true;

    /**
     * Shared tail of every onCreate path, run only after setContentView so that findViewById
     * returns views. The status bar uses light mode when colorPrimary is light. EventBus
     * registration happens here rather than in onCreate, and onDestroy unregisters it. initView
     * must precede initData and initListener, which both use the views it assigns.
     */
    private void afterSetContentView(){
        BarUtils.setStatusBarLightMode(RegisterActivityV2.this, ColorUtil.isLightRGB(getResources().getColor(R.color.colorPrimary)));

        EventBus.getDefault().register(this);

        initView();
        initData();
        initListener();
    }

    /**
     * Finds the views of the current layout. ll_country, tv_reg, tv_agreement and
     * tv_privacy_agreement get listeners without a null check, so every layout this screen sets
     * must contain them. The other optional views are checked before use.
     */
    @Override
    public void initView() {
        edit_username = (EditText) findViewById(R.id.edit_username);
        edit_userpassword = (EditText) findViewById(R.id.edit_userpassword);
        edit_userpassword1 = (EditText) findViewById(R.id.edit_userpassword1);

        txt_code = (TextView) findViewById(R.id.txt_code);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_privacy_agreement = (TextView) findViewById(R.id.tv_privacy_agreement);

        tv_reg = (TextView) findViewById(R.id.tv_reg);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
        edit_code = (EditText) findViewById(R.id.edit_code);
        btn_login = (Button) findViewById(R.id.btn_login);

        ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
        ll_agreement_reg = (LinearLayout) findViewById(R.id.ll_agreement_reg);
        ll_service = (LinearLayout) findViewById(R.id.ll_service);
        tvChangeLanguage = findViewById(R.id.tv_changeLanguage);
        ll_country = (LinearLayout) findViewById(R.id.ll_country);
        editEmail = findViewById(R.id.edit_email);
        tvEmailregist = findViewById(R.id.tv_emailregist);
        cbAgree = findViewById(R.id.cb_agree);
        imgPassshow = findViewById(R.id.img_passshow);
        llPassword = findViewById(R.id.ll_password);
        cbAgreementAgree = findViewById(R.id.cb_agreement_agree);
        tvLogin = findViewById(R.id.tv_login);
        tvRegPrivacyAgreement = findViewById(R.id.tv_reg_privacy_agreement);
        rimgLogo = findViewById(R.id.rimg_logo);
        llLoginContainer = findViewById(R.id.ll_login_container);

        ll_country.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_privacy_agreement.setOnClickListener(this);
        if (imgPassshow != null){
            imgPassshow.setOnClickListener(this);
        }
        if (tvRegPrivacyAgreement != null){
            tvRegPrivacyAgreement.setOnClickListener(this);
        }
        title_title = (TextView) findViewById(R.id.tv_main_title);
        if (title_title != null){
            // Title text is black on a light colorPrimary and white on a dark one, so it stays
            // readable on the title bar.
            if (ColorUtil.isLightRGB(getResources().getColor(R.color.colorPrimary))){
                title_title.setTextColor(getResources().getColor(R.color.black));
            }else {
                title_title.setTextColor(getResources().getColor(R.color.white));
            }
        }

        //是否显示邮箱注册
        String hasEmailLogin = SharePreferenceMethodUtils.getHasEmailLogin();
        // The email registration link stays hidden unless the view exists and the stored
        // hasEmailLogin value is exactly "1".
        if (tvEmailregist != null && ValidateUtil.isNotNull(hasEmailLogin) && hasEmailLogin.equals("1")) {
            tvEmailregist.setVisibility(View.VISIBLE);
            tvEmailregist.setOnClickListener(this);
        }


        // Default-style layouts and every non-register mode use the text back button tv_back and
        // hide the right-hand title view; custom register layouts use iv_back, which is wired only
        // if the layout has it.
        if (isDefaultStyle|| (!TextUtils.isEmpty(type)&& !type.equals(EXTRA_CODE_TYPE.REGISTER))){
            title_setting = (TextView) findViewById(R.id.tv_main_right);
            title_setting.setVisibility(View.INVISIBLE);

            title_title = (TextView) findViewById(R.id.tv_main_title);

            tv_back = (TextView) findViewById(R.id.tv_back);
            tv_back.setVisibility(View.VISIBLE);
            tv_back.setOnClickListener(this);
        }else{
            iv_back = (ImageView) findViewById(R.id.iv_back);
            if (iv_back != null) {
                iv_back.setOnClickListener(this);
            }
        }

    }

    /**
     * Fills the form for the current mode and must run after initView. The phone extra pre-fills
     * the number field, and any exception while doing so is ignored.
     */
    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);

        try {
            edit_username.setText(getIntent().getStringExtra(EXTRA_CODE.S_PHONE));
        } catch (Exception e) {
        }

        // In international mode the language switch and country row are shown, and getNetAreaCode
        // fetches the country list, which also sets the default country and prefix.
        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            tvChangeLanguage.setVisibility(View.VISIBLE);
            tvChangeLanguage.setOnClickListener(this);

            ll_country.setVisibility(View.VISIBLE);
            getNetAreaCode();
        }

        // Each case sets the title and button text for its mode; the default case covers
        // "register" as well as any unknown or empty type.
        switch (type) {
            // Cancelling the account needs only the number and a code, so the logo, login
            // container, language switch and password fields are hidden.
            case EXTRA_CODE_TYPE.LOGOUT:
                if (rimgLogo != null) {
                    rimgLogo.setVisibility(View.GONE);
                }
                if (llLoginContainer != null) {
                    llLoginContainer.setVisibility(View.GONE);
                }
                if (tvChangeLanguage != null) {
                    tvChangeLanguage.setVisibility(View.GONE);
                }
                title_title.setText(R.string.Logout);
                btn_login.setText(R.string.OK);
                //注销账号隐藏密码项
                if (llPassword != null) {
                    llPassword.setVisibility(View.GONE);
                }
                edit_userpassword.setVisibility(View.GONE);
                break;
            // The password field stays visible here because WxBindPhone refuses to send without a
            // password.
            case EXTRA_CODE_TYPE.WX_LOGIN:
                title_title.setText(R.string.Binding_Phone);
                btn_login.setText(R.string.OK);
                break;
            // SMS login uses only number and code, so the password row is hidden and the SMS-login
            // agreement row replaces the registration one.
            case EXTRA_CODE_TYPE.SMS_LOGIN:
                title_title.setText(R.string.SMS_Login);
                btn_login.setText(R.string.Log_In);
                edit_userpassword.setVisibility(View.GONE);
                if (llPassword != null) {
                    llPassword.setVisibility(View.GONE);
                }
                ll_agreement_reg.setVisibility(View.GONE);
                ll_agreement.setVisibility(View.VISIBLE);
                if (llOtherLogin != null) {
                }

                break;
            case EXTRA_CODE_TYPE.FIND:
                title_title.setText(R.string.Retrieve_Password);
                btn_login.setText(R.string.Retrieve);
                break;
            // Edit mode overwrites the phone extra set above with the stored login name.
            case EXTRA_CODE_TYPE.EDIT:
                title_title.setText(R.string.Modify_Password);
                btn_login.setText(R.string.Preservation);
                edit_username.setText(SharePreferenceMethodUtils.getUserLoginName());
                break;
            case EXTRA_CODE_TYPE.REGISTER:
            default:
                // Custom register layouts keep their own title text, so Sign_Up is set only in the
                // default style.
                if (isDefaultStyle) {
                    title_title.setText(R.string.Sign_Up);
                }
                ll_agreement_reg.setVisibility(View.VISIBLE);
                ll_agreement.setVisibility(View.GONE);
                //是否显示邮箱注册
                String hasUserEmail = SharePreferenceMethodUtils.getHasUserEmail();
                // The email field appears only when the view exists and the stored hasUserEmail
                // value is "1"; register uses the same test to decide whether to send it.
                if (editEmail != null && ValidateUtil.isNotNull(hasUserEmail) && hasUserEmail.equals("1")) {
                    editEmail.setVisibility(View.VISIBLE);
                }
                break;
        }
        setOnclick();
    }



    /**
     * 获取验证码倒计时
     */
    private void initYXM(){
        // Starts a 60-second countdown on txt_code and keeps the remaining seconds in its tag.
        // While the label differs from Get_verification_code, the code button's listener sends no
        // request, which blocks repeat requests until the countdown ends.
        txt_code.setText(getResources().getString(R.string.Left)+"60"+getResources().getString(R.string.Seconds));
        txt_code.setTag(60);
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the label has already been reset to Get_verification_code, this pending tick
                // stops without rescheduling.
                if(txt_code.getText().toString().equalsIgnoreCase(getResources().getString( R.string.Get_verification_code))){
                    return;
                }
                // Each tick reads the tag and subtracts one: one second after the start 60 becomes
                // 59 and the label reads the Left text, 59, then the Seconds text. On the sixtieth
                // tick times reaches 0, the label is restored and no further tick is posted.
                int times=Integer.parseInt(String.valueOf(txt_code.getTag())) - 1;
                if(times==0){
                    txt_code.setText(R.string.Get_verification_code);
                }else{
                    String yxm=getResources().getString(R.string.Left)+String.valueOf(times)+getResources().getString(R.string.Seconds);
                    txt_code.setText(yxm);
                    txt_code.setTag(times);
                    myHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }


    /**
     * 获取国家列表
     */
    private void getNetAreaCode(){
        // Requests the country list with the fixed argument "-91". On status 1 with a non-empty
        // list, the first entry becomes the current country. Any other status, and any network
        // failure, falls back on getLocalAreaCode.
        ApiHomeActions.getCityList("-91", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Gson gson=new Gson();
                final CityListBean cityResultBean = gson.fromJson(arg0.result, CityListBean.class);
                if(1 == cityResultBean.getStatus()&& ValidateUtil.isAbsList(cityResultBean.getData())){
                    country=cityResultBean.getData().get(0).getName();
                    // The first entry's prefix is taken only when it is non-blank and, with "+"
                    // removed, is not "86"; otherwise countryNum keeps its previous value, which
                    // is "" at start.
                    if(ValidateUtil.isNotNull(cityResultBean.getData().get(0).getDescs()) &&
                            ValidateUtil.isNotNull(cityResultBean.getData().get(0).getDescs().trim())&&
                            !cityResultBean.getData().get(0).getDescs().trim().replace("+","").equals("86")){
                        countryNum=cityResultBean.getData().get(0).getDescs();
                    }
                    tv_country.setText(country);
                    if(countryAreaData==null){
                        countryAreaData=new ArrayList<>();
                    }
                    // The list is cleared and rebuilt on every reply, so repeated calls do not add
                    // duplicate entries.
                    countryAreaData.clear();
                    for(CityListBean.DataBean bean:cityResultBean.getData()){
                        // Entries without a name are skipped, and an entry with a blank prefix is
                        // given "86".
                        if(bean==null || !ValidateUtil.isNotNull(bean.getName())){
                            continue;
                        }
                        CountryListBean countryListBean=new CountryListBean();
                        countryListBean.setName(bean.getName());
                        countryListBean.setPhone(ValidateUtil.isNull(bean.getDescs())|| ValidateUtil.isNull(bean.getDescs().trim())?"86":bean.getDescs().trim());

                        countryAreaData.add(countryListBean);
                    }
                }else{
                    getLocalAreaCode();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getLocalAreaCode();
            }
        });
    }

    /**
     * Falls back on the bundled country list, taking the entry at the stored default area-code
     * index as the current country and prefix; nothing changes when that list is empty.
     */
    private void getLocalAreaCode(){
        Integer setDefaultAreaCode = SharePreferenceMethodUtils.getSetDefaultAreaCode();
        List<CountryListBean> countryList = CountryListUtils.getCountryList(this);
        if(ValidateUtil.isAbsList(countryList)){
            country = countryList.get(setDefaultAreaCode).getName();
            countryNum = countryList.get(setDefaultAreaCode).getPhone();
            tv_country.setText(country);
        }
    }


    /**
     * Wires the code button, the submit button and three text watchers; it must run after
     * initView, which assigns every view used here.
     */
    public void initListener() {
        txt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code request needs a non-empty trimmed number of at least 8 characters:
                // "12345678" passes, while "1234567" shows User_phone_number_not_enough.
                String user_name = edit_username.getText().toString().trim();
                if (ValidateUtil.isNull(user_name)) {
                    ToastUtil.showToast(mContext, R.string.User_phone_number_can_not_be_empty);
                    return;
                } else {
                    if (user_name.length() < 8) {
                        ToastUtil.showToast(mContext, R.string.User_phone_number_not_enough);
                        return;
                    }
                }

                // A request is sent only while the label reads Get_verification_code, that is,
                // when no countdown from initYXM is running.
                if (txt_code.getText().toString().trim()
                        .equalsIgnoreCase(getResources().getString( R.string.Get_verification_code))) {
                    getUserTelPwdCode();
                }
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden and validate runs before dispatch. FIND and EDIT share
                // modifyPassword, and register handles both "register" and any other unmatched
                // type.
                hideEditInput();
                if (!validate())
                    return;
                switch (type) {
                    case EXTRA_CODE_TYPE.LOGOUT:
                        Logout();
                        break;
                    case EXTRA_CODE_TYPE.FIND:
                    case EXTRA_CODE_TYPE.EDIT:
                        modifyPassword();
                        break;
                    case EXTRA_CODE_TYPE.WX_LOGIN:
                        WxBindPhone();
                        break;
                    case EXTRA_CODE_TYPE.SMS_LOGIN:
                        // SMS login proceeds only when the agreement box is absent or checked;
                        // otherwise a toast joins the agreement and privacy policy texts.
                        if (cbAgreementAgree != null && !cbAgreementAgree.isChecked()) {
                            ToastUtils.showShort(getResources().getString(R.string.Please_Agree) + getResources().getString(R.string.Service_agreement)
                                    + getResources().getString(R.string.and) + getResources().getString(R.string.Privacy_Policy));
                        } else {
                            loginByCode();
                        }
                        break;
                    case EXTRA_CODE_TYPE.REGISTER:
                    default:
                        register();
                        break;
                }
            }

        });

        // These watchers only switch the button background between shape_btn_common and
        // shape_btn_disable, and the click listener stays active either way. The enabled look
        // needs a non-empty number, a non-empty password and a code of exactly 6 characters.
        edit_userpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                } else {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In SMS login and Logout modes the password is hidden, so only the number and a
                // 6-character code count. These literals equal EXTRA_CODE_TYPE.SMS_LOGIN and
                // LOGOUT and must change together with them.
                if ("smslogin".equals(type)||"Logout".equals(type)) {
                    if (edit_username.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6) {
                        btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                    } else {
                        btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                    }
                } else {
                    if (edit_username.getText().toString().length() > 0 && edit_userpassword.getText().toString().length() > 0 && edit_code.getText().toString().length() == 6) {
                        btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                    } else {
                        btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 隐藏键盘
     */
    protected void hideEditInput() {
        // Hides the soft keyboard using the decor view's window token; peekDecorView returns null
        // when no decor view exists yet, in which case nothing is done.
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE));
        View v = getWindow().peekDecorView();
        if (v != null) {
            manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Fetches agreement text of the given numeric kind, which onClick passes as 1 for tv_reg, 4
     * for both privacy links and 5 for tv_agreement. On status 1 the first item's content and
     * title open in a local web view, and an empty list shows No_agreement. Any other status shows
     * nothing.
     */
    private void getRichText(int type){
        ApiMineActions.getRichText(type + "", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Gson gson=new Gson();
                RichTextBean richTextBean = gson.fromJson(arg0.result, RichTextBean.class);
                if(richTextBean != null && 1 == richTextBean.getStatus()){
                    if(richTextBean.getData() !=null &&richTextBean.getData().size()>0){
                        richText = richTextBean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(mContext, richText, richTextBean.getData().get(0).getTitle(), "", "richText");
                    }else{
                        ToastUtil.showToast(mContext,getResources().getString(R.string.No_agreement));
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, R.string.Network_connection_error);

            }

        });

    }




    /**
     * 注册
     */
    private void register() {
        // The agreement check comes before the progress dialog is shown, so a refusal leaves no
        // dialog to hide.
        if (cbAgree != null && !cbAgree.isChecked()) {
            ToastUtils.showShort(getResources().getString(R.string.Please_Agree) + getResources().getString(R.string.Service_agreement)
                    + getResources().getString(R.string.and) + getResources().getString(R.string.Privacy_Policy));
            return;
        }
        sysCommon.showProgressDialog(this);

        // After the dialog is shown, every early return below hides it again before showing its
        // toast.
        String countyNum = getCountyNum();

        // Province and city names stored in preferences are converted to IDs by sysCommon, and the
        // district name is sent as stored.
        String userSelectProvince = SharePreferenceMethodUtils.getUserSelectProvince();
        String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
        String userSelectDistrict = SharePreferenceMethodUtils.getUserSelectDistrict();
        String cityID = sysCommon.convertSHI(userSelectCity);
        String shengID = sysCommon.convertSHENG(userSelectProvince);

        String hasUserEmail = SharePreferenceMethodUtils.getHasUserEmail();
        String email = "";
        // Email is sent only under the same condition that made the email field visible in
        // initData; otherwise an empty string is sent.
        if (editEmail != null && ValidateUtil.isNotNull(hasUserEmail) && hasUserEmail.equals("1")) {
            email = GetTextUtil.getTextViewText(editEmail);
        }

        LogUtils.eTag("注册地址", shengID, cityID, userSelectDistrict);

        String code = GetTextUtil.getTextViewText(edit_code);
        if (ValidateUtil.isNull(countyNum)) {
            sysCommon.hideProgressDialog();
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_enter_phone_number));
            return;
        }
        if (ValidateUtil.isNull(code)) {
            sysCommon.hideProgressDialog();
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.PleaseEnterVerification_Code));
            return;
        }
        if(ValidateUtil.isNull(edit_userpassword.getText().toString())){
            sysCommon.hideProgressDialog();
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Password_login));
            return;
        }
        // AdJustHelper.registerEvent is called only after all input checks have passed, just
        // before the request is sent.
        AdJustHelper.registerEvent();
        ApiHomeActions.userRegisterByTelCode(countyNum, edit_code.getText() + "", edit_userpassword.getText().toString(),
                shengID, cityID, userSelectDistrict,email, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        LogUtils.eTag("注册信息", arg0.result);
                        String result = arg0.result;
                        DebugUtils.print(result);
                        // An empty reply body shows nothing and leaves the screen as it is, but
                        // the dialog is still hidden below.
                        if (!StringUtils.isEmpty(result)) {
                            Gson gson = new Gson();
                            CommonRequestResultBean resultBean = gson.fromJson(result, CommonRequestResultBean.class);
                            if (resultBean.getStatus() == 1) {
                                ToastUtil.showToast(RegisterActivityV2.this, R.string.login_was_successful);
                                // The REGISTER_SUCCCESS event carries the typed number and
                                // password to its subscribers, and onEventMainThread also handles
                                // this key by going back.
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.REGISTER_SUCCCESS, edit_username.getText().toString(), edit_userpassword.getText().toString()));
                                onBackPressed();
                            } else {
                                ToastUtil.showToast(RegisterActivityV2.this, resultBean.getError());
                            }

                        }
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        DebugUtils.print(error.toString() + "," + error.getExceptionCode());
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(mContext, R.string.Network_connection_error);
                    }
                });
    }




    /**
     * 注销账号
     */
    private void Logout() {

        // Sends the full number and the code; validate has already required both in Logout mode.
        // Status 1 leads to logoutSuccess, which clears the local session.
        sysCommon.showProgressDialog(this);
        ApiHomeActions.Logout(getCountyNum(), edit_code.getText() + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    CommonRequestResultBean resultBean = gson.fromJson(result, CommonRequestResultBean.class);
                    if (resultBean.getStatus() == 1) {
                        ToastUtil.showToast(RegisterActivityV2.this, R.string.success);
                        logoutSuccess();
                    } else {
                        ToastUtil.showToast(RegisterActivityV2.this, resultBean.getError());
                    }
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext, R.string.Network_connection_error);
            }
        });
    }

    /**
     * 注销账号之后的操作
     */
    private void logoutSuccess() {
        //清除本地账号信息
        logOut();
        // 退出TxIm账号
        logoutTxIM();
    }

    /**
     * 退出TxIm
     */
    private void logoutTxIM() {
        // Both IM SDK callbacks are empty, so the local logout already done by logOut neither
        // waits for nor depends on this result.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override public void onError(int i, String s) {
            }

            @Override public void onSuccess() {
            }
        });
    }

    /**
     * Blanks the stored token, password, profile and default delivery address, and resets
     * "HASOEDER" to "0". It then posts LOGOUT for subscribers and opens the main screen through
     * LoginUtils.gotoMain.
     */
    private void logOut() {
        SharePreferenceMethodUtils.putAccessToken("");
        SharePreferenceMethodUtils.putPassWord("");
        SharePreferenceMethodUtils.putShareName("");
        SharePreferenceMethodUtils.putShareTelPhone("");
        SharePreferenceMethodUtils.putShareAvatar("");
        SharePreferenceMethodUtils.putUserCity("");

        SharePreferenceMethodUtils.putShareUserDefaultAddress("");
        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
        sharePreferenceUtils.putString("HASOEDER", "0");

        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGOUT));
        LoginUtils.gotoMain(this);
    }

    /**
     * 修改密码操作
     */
    private void modifyPassword() {
        // Shared by FIND and EDIT modes. No progress dialog is shown, and validate has already
        // required a non-empty number and password. On status 1 a success toast is shown and the
        // screen goes back.
        String countyNum = getCountyNum();
        String code = GetTextUtil.getTextViewText(edit_code);
        if (ValidateUtil.isNull(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_enter_phone_number));
            return;
        }
        if (ValidateUtil.isNull(code)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.PleaseEnterVerification_Code));
            return;
        }
        ApiHomeActions.modifyPsw(countyNum, edit_code.getText() + "", edit_userpassword.getText().toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    CommonRequestResultBean resultBean = gson.fromJson(result, CommonRequestResultBean.class);
                    if (resultBean.getStatus() == 1) {
                        ToastUtil.showToast(RegisterActivityV2.this, getResources().getString(R.string.Successfully_modified));
                        onBackPressed();
                    } else {
                        ToastUtil.showToast(RegisterActivityV2.this, resultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, R.string.Network_connection_error);
            }
        });
    }



    /**
     * Binds the stored WxLogin profile to the typed number, code and password. Open id, photo and
     * name come from preferences, and city and sex come from this screen's intent extras.
     */
    private void WxBindPhone() {
        String wxOpenId = SharePreferenceMethodUtils.getWXOpenId();
        String signPhoto = SharePreferenceMethodUtils.getWXPhoto();
        String name = SharePreferenceMethodUtils.getWXName();
        String city = getIntent().getStringExtra(EXTRA_CODE.S_WX_CITY);
        String sex = getIntent().getStringExtra(EXTRA_CODE.S_WX_SEX);
        String countyNum = getCountyNum();

        String password = GetTextUtil.getTextViewText(edit_userpassword);



        if (ValidateUtil.isNull(edit_username.getText().toString())) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_enter_phone_number));
            return;
        }
        if(ValidateUtil.isNull(password)){
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Password_login));
            return;
        }
        ApiHomeActions.WxBindPhone(wxOpenId, countyNum, edit_code.getText().toString(), signPhoto, name, city, sex,password, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                DebugUtils.print("微信绑定手机号 " + result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    WxBindBean resultBean = gson.fromJson(result, WxBindBean.class);
                    if (resultBean.getStatus() == 1) {
                        ToastUtil.showToast(RegisterActivityV2.this, getResources().getString(R.string.success));
                        // A success status without an info block shows not_get_information after
                        // the success toast and keeps the screen open.
                        if (resultBean.getInfo() == null) {
                            ToastUtil.showToast(mContext, R.string.not_get_information);
                            return;
                        }
                        SharePreferenceMethodUtils.putAccessToken(resultBean.getInfo().getToken());
                        SharePreferenceMethodUtils.putShareUserName(resultBean.getInfo().getUsername());//用户名
                        // The server's name and photo are stored when non-empty; otherwise the
                        // locally stored WxLogin name and photo are kept.
                        if (!TextUtils.isEmpty(resultBean.getInfo().getName())) {
                            SharePreferenceMethodUtils.putShareName(resultBean.getInfo().getName());
                        } else {
                            SharePreferenceMethodUtils.putShareName(name);
                        }
                        SharePreferenceMethodUtils.putShareTelPhone(resultBean.getInfo().getTelPhone());
                        if (!TextUtils.isEmpty(resultBean.getInfo().getSignPhoto())) {
                            SharePreferenceMethodUtils.putShareAvatar(resultBean.getInfo().getSignPhoto());
                        } else {
                            SharePreferenceMethodUtils.putShareAvatar(signPhoto);
                        }
                        SharePreferenceMethodUtils.putUserProvince(resultBean.getInfo().getProvince());


                        SharePreferenceMethodUtils.putUserCity(resultBean.getInfo().getCity());
                        SharePreferenceMethodUtils.putShareUserType(resultBean.getInfo().getUserType());
                        SharePreferenceMethodUtils.putPassWord(edit_userpassword.getText().toString().trim());

                        // The first non-null address whose isDefault is 1 becomes the stored
                        // default delivery address. If none is marked, the first entry is used
                        // when it is non-null, and with no addresses all default-address keys are
                        // blanked. For example, flags [0, 1, 1] pick index 1.
                        if (resultBean.getInfo().getUserAddress() != null && resultBean.getInfo().getUserAddress().size() > 0) {
                            boolean hasDefault = false;
                            for (int i = 0; i < resultBean.getInfo().getUserAddress().size(); i++) {
                                if (resultBean.getInfo().getUserAddress().get(i) != null) {
                                    if (1 - resultBean.getInfo().getUserAddress().get(i).getIsDefault() == 0) {
                                        SharePreferenceMethodUtils.putShareUserDefaultAddress(resultBean.getInfo().getUserAddress().get(i).getAddress());

                                        String lng = resultBean.getInfo().getUserAddress().get(i).getLng() + "";
                                        String lat = resultBean.getInfo().getUserAddress().get(i).getLat() + "";
                                        SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                        SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(resultBean.getInfo().getUserAddress().get(i).getId() + "");
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(resultBean.getInfo().getUserAddress().get(i).getBuyer());
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(resultBean.getInfo().getUserAddress().get(i).getTelephone());
                                        hasDefault = true;
                                        break;
                                    }
                                }
                            }

                            if (!hasDefault && resultBean.getInfo().getUserAddress().get(0) != null) {
                                SharePreferenceMethodUtils.putShareUserDefaultAddress(resultBean.getInfo().getUserAddress().get(0).getAddress());

                                String lng = resultBean.getInfo().getUserAddress().get(0).getLng() + "";
                                String lat = resultBean.getInfo().getUserAddress().get(0).getLat() + "";
                                SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(resultBean.getInfo().getUserAddress().get(0).getId() + "");
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(resultBean.getInfo().getUserAddress().get(0).getBuyer());
                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(resultBean.getInfo().getUserAddress().get(0).getTelephone());
                            }

                        } else {
                            SharePreferenceMethodUtils.putShareUserDefaultAddress("");
                            SharePreferenceMethodUtils.putShareUserDefaultLNG("");
                            SharePreferenceMethodUtils.putShareUserDefaultLAT("");
                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
                        }
                        // LOGIN tells subscribers that a session now exists; the screen then
                        // finishes and returns to its caller.
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));

                        finish();

                    } else {
                        ToastUtil.showToast(RegisterActivityV2.this, resultBean.getError());
                    }

                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                DebugUtils.print(error.toString() + "," + error.getExceptionCode());
                ToastUtil.showToast(mContext, R.string.Network_connection_error);
            }
        });

    }


    /**
     * 验证码登录
     */
    private void loginByCode() {
        // Logs in with the full number and code. On status 1 it stores the returned token, profile
        // and default delivery address with the same selection rules as WxBindPhone, taking server
        // values as they come.
        ApiMineActions.loginByCode(getCountyNum(), edit_code.getText().toString(), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                DebugUtils.print("登录返回" + arg0.result.toString());
                if (arg0 == null) {
                    ToastUtil.showToast(mContext, R.string.Network_connection_error);
                    return;
                }
                Gson gson = new Gson();
                LoginBean loginBean = gson.fromJson(arg0.result, LoginBean.class);
                if (1 == loginBean.getStatus()) {
                    if (loginBean.getInfo() == null) {
                        ToastUtil.showToast(mContext, R.string.not_get_information);
                        return;
                    }
                    SharePreferenceMethodUtils.putAccessToken(loginBean.getInfo().getToken());
                    SharePreferenceMethodUtils.putShareUserName(loginBean.getInfo().getUsername());//用户名
                    SharePreferenceMethodUtils.putShareName(loginBean.getInfo().getName());
                    SharePreferenceMethodUtils.putShareTelPhone(loginBean.getInfo().getTelPhone());
                    SharePreferenceMethodUtils.putShareAvatar(loginBean.getInfo().getSignPhoto());
                    SharePreferenceMethodUtils.putUserProvince(loginBean.getInfo().getProvince());

                    SharePreferenceMethodUtils.putUserCity(loginBean.getInfo().getCity());
                    SharePreferenceMethodUtils.putShareUserType(loginBean.getInfo().getUserType());
                    SharePreferenceMethodUtils.putPassWord(edit_userpassword.getText().toString().trim());

                    if (loginBean.getInfo().getUserAddress() != null && loginBean.getInfo().getUserAddress().size() > 0) {
                        boolean hasDefault = false;
                        for (int i = 0; i < loginBean.getInfo().getUserAddress().size(); i++) {
                            if (loginBean.getInfo().getUserAddress().get(i) != null) {
                                if (1 - loginBean.getInfo().getUserAddress().get(i).getIsDefault() == 0) {
                                    SharePreferenceMethodUtils.putShareUserDefaultAddress(loginBean.getInfo().getUserAddress().get(i).getAddress());

                                    String lng = loginBean.getInfo().getUserAddress().get(i).getLng() + "";
                                    String lat = loginBean.getInfo().getUserAddress().get(i).getLat() + "";
                                    SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                    SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(loginBean.getInfo().getUserAddress().get(i).getId() + "");
                                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(loginBean.getInfo().getUserAddress().get(i).getBuyer());
                                    SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(loginBean.getInfo().getUserAddress().get(i).getTelephone());
                                    hasDefault = true;
                                    break;
                                }
                            }
                        }

                        if (!hasDefault && loginBean.getInfo().getUserAddress().get(0) != null) {
                            SharePreferenceMethodUtils.putShareUserDefaultAddress(loginBean.getInfo().getUserAddress().get(0).getAddress());

                            String lng = loginBean.getInfo().getUserAddress().get(0).getLng() + "";
                            String lat = loginBean.getInfo().getUserAddress().get(0).getLat() + "";
                            SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                            SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(loginBean.getInfo().getUserAddress().get(0).getId() + "");
                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(loginBean.getInfo().getUserAddress().get(0).getBuyer());
                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(loginBean.getInfo().getUserAddress().get(0).getTelephone());
                        }
                    } else {
                        SharePreferenceMethodUtils.putShareUserDefaultAddress("");
                        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
                        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
                    }

                    // A non-empty HongBao extra means the caller expects to stay in front, so only
                    // loginByCode is posted and the screen finishes. Otherwise LOGIN is posted,
                    // the main screen opens and this screen finishes.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_HONG_BAO))) {
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.loginByCode));
                        finish();
                    } else {
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
                        LoginUtils.gotoMain(RegisterActivityV2.this);
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
                        finish();
                    }
                } else {
                    ToastUtil.showToast(mContext, loginBean.getError());
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, R.string.Network_connection_error);
            }
        });

    }

    /**
     * 获取验证码
     */
    private void getUserTelPwdCode() {
        edit_username.getText().toString();
        // An empty number stops here with a toast before any mode-specific request is made.
        if (StringUtils.isEmpty(GetTextUtil.getTextViewText(edit_username))) {
            ToastUtil.showToast(mContext, getResources().getString(R.string.Username_is_not_allowed_to_be_empty));
            return;
        }
        // Routes the code request by mode: Logout, FIND and EDIT, and WxLogin and SMS login each
        // have their own endpoint, while register and unknown modes use the register one. Each
        // request starts the countdown only on status 1.
        switch (type) {
            case EXTRA_CODE_TYPE.LOGOUT:
                getLogoutTelCode();
                break;
            case EXTRA_CODE_TYPE.FIND:
            case EXTRA_CODE_TYPE.EDIT:
                getFindPswCode();
                break;
            case EXTRA_CODE_TYPE.WX_LOGIN:
                getLoginCode();
                break;
            case EXTRA_CODE_TYPE.SMS_LOGIN:
                getLoginCode();
                break;
            case EXTRA_CODE_TYPE.REGISTER:
            default:
                getRegTelCode();
                break;
        }
    }

    /**
     * The register path checks the joined number again and shows Please_enter_phone_number when it
     * is empty, then sends it together with countryNum.
     */
    private void getRegTelCode() {
        String countyNum = getCountyNum();

        if (ValidateUtil.isNull(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_enter_phone_number));
            return;
        }

        ApiHomeActions.getUserRegisterGetTelCode(countyNum, countryNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                LogUtils.eTag("注册验证码", arg0.result);
                String result = arg0.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    CommonRequestResultBean resultBean = gson.fromJson(result, CommonRequestResultBean.class);
                    if (resultBean.getStatus() == 1) {
                        initYXM();
                    } else {
                        ToastUtil.showToast(RegisterActivityV2.this, resultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.eTag("注册验证码失败", msg);
                DebugUtils.print(error.toString() + "," + error.getExceptionCode());
                ToastUtil.showToast(mContext, R.string.Network_connection_error);
            }
        });
    }

    private void getLogoutTelCode() {
        // Requests a cancel-account code for the joined number and countryNum; status 1 starts the
        // countdown, and any other status shows the server error.
        ApiHomeActions.getLogoutGetTelCode(getCountyNum(), countryNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    CommonRequestResultBean resultBean = gson.fromJson(result, CommonRequestResultBean.class);
                    if (resultBean.getStatus() == 1) {
                        initYXM();
                    } else {
                        ToastUtil.showToast(RegisterActivityV2.this, resultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                DebugUtils.print(error.toString() + "," + error.getExceptionCode());
                ToastUtil.showToast(mContext, R.string.Network_connection_error);
            }
        });
    }

    private void getFindPswCode() {
        // Requests a password code for FIND and EDIT modes with the joined number and countryNum;
        // status 1 starts the countdown.
        ApiHomeActions.getPswTelCode(getCountyNum(), countryNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    CommonRequestResultBean resultBean = gson.fromJson(result, CommonRequestResultBean.class);
                    if (resultBean.getStatus() == 1) {
                        initYXM();
                    } else {
                        ToastUtil.showToast(RegisterActivityV2.this, resultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                DebugUtils.print(error.toString() + "," + error.getExceptionCode());
                ToastUtil.showToast(mContext, R.string.Network_connection_error);
            }
        });
    }

    private void getLoginCode() {
        // Shared by WxLogin and SMS login modes; status 1 starts the countdown, and any other
        // status shows the server error.
        ApiMineActions.getLoginCode(getCountyNum(), countryNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    CommonRequestResultBean resultBean = gson.fromJson(result, CommonRequestResultBean.class);
                    if (resultBean.getStatus() == 1) {
                        initYXM();
                    } else {
                        ToastUtil.showToast(mContext, resultBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                DebugUtils.print(error.toString() + "," + error.getExceptionCode());
                ToastUtil.showToast(mContext, R.string.Network_connection_error);
            }
        });
    }

    /**
     * Runs before every submit. SMS login needs a trimmed code, and Logout needs a trimmed code
     * and number. All other modes need a non-empty number and password. It returns false after
     * showing the first failing toast.
     */
    private boolean validate() {
        if ("smslogin".equals(type)) {
            if (ValidateUtil.isNull(edit_code.getText().toString().trim())) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Verification_Code));
                return false;
            }
        } else if ("Logout".equals(type)) {
            if (ValidateUtil.isNull(edit_code.getText().toString().trim())) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Verification_Code));
                return false;
            }
            if(ValidateUtil.isNull(edit_username.getText().toString().trim())){
                ToastUtil.showToast(mContext, getResources().getString(R.string.User_name_cannot_be_empty));
                return false;
            }
        } else {
            String s = edit_username.getText().toString();
            String s2 = edit_userpassword.getText().toString();
            if (StringUtils.isEmpty(s)) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Username_is_not_allowed_to_be_empty));
                return false;
            } else if (StringUtils.isEmpty(s2)) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.Password_is_not_allowed_to_be_empty));
                return false;
            }
        }
        return true;
    }

    private void setOnclick() {
    }

    /**
     * EventBus calls this on the main thread, so views can be updated directly. A PARTS_PRICE
     * event with both a name and a prefix sets the country. REGISTER_SUCCCESS makes the screen go
     * back.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.PARTS_PRICE:
                //选择国家
                if (!TextUtils.isEmpty(event.getValue()) && !TextUtils.isEmpty(event.getOtherValue())) {
                    tv_country.setText(event.getValue());
                    country = event.getValue();
                    // The prefix is kept only when, with "+" removed, it is not "86": "+86" and
                    // "86" both set countryNum to "", while "+99" is stored as "+99".
                    if(ValidateUtil.isNotNull(event.getOtherValue())&&!event.getOtherValue().trim().replace("+","").equals("86")){
                        countryNum = event.getOtherValue();
                    }else {
                        countryNum = "";
                    }

                }
                break;
            case CommonEventKey.REGISTER_SUCCCESS:
                onBackPressed();
                break;
        }
    }

    /**
     * Builds the number sent to the server. Outside international mode it is the typed text
     * unchanged. In international mode one leading "0" is dropped when the country is the Cambodia
     * string, and countryNum is prefixed. With countryNum "+99", "0123456" becomes "+99123456" for
     * that country and "+990123456" for others; with countryNum "" the typed number stays as is.
     */
    private String getCountyNum() {
        String s = edit_username.getText().toString();
        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            if (!TextUtils.isEmpty(country) && country.equals(getResources().getString(R.string.Cambodia)) && s.startsWith("0")) {
                s = s.substring(1, s.length());
            }
            s = countryNum + s;
        }
        return s;
    }



    /**
     * Removing the handler's callbacks stops a running countdown from updating views after
     * destruction, and unregistering balances the EventBus registration made in
     * afterSetContentView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.ll_country:
                Intent intent = new Intent(mContext, ContryListActivity.class);
                // The network-built country list is passed as "areaData" only when it is
                // non-empty.
                if (ValidateUtil.isAbsList(countryAreaData)) {
                    intent.putParcelableArrayListExtra("areaData", countryAreaData);
                }
                startActivity(intent);
                break;
            case R.id.tv_reg:
                getRichText(1);
                break;
            case R.id.tv_privacy_agreement:
            case R.id.tv_reg_privacy_agreement:
                getRichText(4);
                break;

            case R.id.tv_agreement:
                getRichText(5);
                break;
            case R.id.tv_emailregist:
                startActivity(new Intent(mContext, EmailRegisterActivity.class));
                break;
            case R.id.tv_changeLanguage:
                LanguageUtils.gotoLanguage(this);
                break;
            // A selected toggle means plain text is showing, so a click masks the password;
            // otherwise it reveals it, and then the selection flips. Only edit_userpassword is
            // changed, not edit_userpassword1.
            case R.id.img_passshow:
                if (imgPassshow.isSelected()) {
                    edit_userpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    edit_userpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                imgPassshow.setSelected(!imgPassshow.isSelected());
                break;
        }
    }

    /**
     * Values of the "type" extra. validate and the code watcher compare against "smslogin" and
     * "Logout" as literals, and the style-failure callback compares against "register", so these
     * values must stay in step with those strings.
     */
    public class EXTRA_CODE_TYPE{
        public static final String SMS_LOGIN = "smslogin";
        public static final String EDIT = "edit";
        public static final String WX_LOGIN = "WxLogin";
        public static final String FIND = "find";
        public static final String REGISTER = "register";
        public static final String LOGOUT = "Logout";
    }
    /**
     * Intent extra keys; this screen reads type, phone, wxCity, wxSex and HongBao from its own
     * intent.
     */
    public class EXTRA_CODE {
        public static final String S_TYPE = "type";
        public static final String S_PHONE = "phone";

        public static final String S_WX_OPEN_ID = "wxOpenId";
        public static final String S_WX_SIGN_PHOTO = "wxSignPhoto";
        public static final String S_WX_NAME = "wxName";
        public static final String S_WX_CITY = "wxCity";
        public static final String S_WX_SEX = "wxSex";


        public static final String S_HONG_BAO = "HongBao";

    }
}
