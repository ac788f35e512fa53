/*
 * Runs an email-based account screen in one of several modes, chosen by the "type" intent extra:
 * registration, code login, password change or recovery, Wx account binding, and account
 * cancellation. onCreate normalizes the mode, then afterSetContentView runs initView, initData and
 * initListener in that order, so views exist before data fills them and before listeners reference
 * them. Tapping the code button checks the email typed into edit_username and routes by mode to
 * one of four send-code requests; a confirmed send starts a 60-second countdown on that same
 * button, driven by myHandler. The submit button hides the keyboard, runs validate(), and routes
 * by mode to one network call. Each callback either toasts the server error or saves session data
 * to shared preferences and posts CommonEvent messages on EventBus. The country and countryNum
 * fields hold the shared area selection, filled from a server list, a local list or a PARTS_PRICE
 * event, and countryNum is sent with every code request.
 */
package com.eltalin.o2o.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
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
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.o2o.bean.CityListBean;
import com.eltalin.o2o.utils.CountryListUtils;
import com.eltalin.o2o.utils.LoginUtils;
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
 * Implements OnClickListener so one onClick switch serves the back, language, country and
 * agreement views. The code button, the submit button and the three text fields get their own
 * anonymous listeners in initListener instead.
 */
public class EmailRegisterActivity extends BaseActivity implements View.OnClickListener {
    //返回按钮
    private ImageView iv_back;
    private TextView title_setting;
    /**
     * Assigned only in initView's text-header branch, yet initData writes every mode's title into
     * it, so that branch must have run before initData's switch.
     */
    private TextView title_title;
    private TextView tv_back;

    private EditText edit_code;
    private EditText edit_userpassword;
    private EditText edit_userpassword1;
    /**
     * Despite its name, this field holds the email address that every request uses as the account
     * identifier; getCountyNum reads it back raw.
     */
    private EditText edit_username;
    /**
     * Read only by register(), which refuses to submit while it is empty.
     */
    private EditText editPhone;
    /**
     * Read only by register(); an empty value stops registration with the FeedBack_name toast.
     */
    private EditText editName;
    /**
     * Its text is sent only when the stored getHasUserEmail flag equals "1"; otherwise register()
     * sends an empty email string.
     */
    private EditText editEmail;
    private Button btn_login;//登录按钮
    /**
     * Created in initData and needed by logOut when it writes the HASOEDER key, so it is null
     * until initData has run.
     */
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * The button's text doubles as its state: it equals Get_verification_code when idle and shows
     * the countdown otherwise. Its tag holds the remaining seconds while a countdown runs.
     */
    private TextView txt_code;//获取验证码的按钮
    /**
     * 页面类型
     * ,register:注册
     * ,smslogin:短信登录
     * ,edit:修改密码
     * ,find:找回密码
     * ,WxLogin:微信绑定手机号
     * ,Logout:注销
     */
    private String type = "";
    private TextView tv_privacy_agreement;
    private TextView tv_reg;
    private TextView tv_agreement;
    private LinearLayout ll_agreement;
    private LinearLayout ll_agreement_reg;
    private LinearLayout ll_service;

    private TextView tvChangeLanguage;
    private LinearLayout ll_country;
    private String identifyCode = "";
    private TextView tv_country;
    /**
     * Area code sent with every send-code request. It stays empty when the chosen code is 86,
     * written either as "+86" or "86". Any other code keeps its raw, untrimmed text, for example
     * "+855".
     */
    private String countryNum = "";
    /**
     * Display name of the selected country, mirrored into tv_country wherever it is set.
     */
    private String country = "";
    /**
     * Country list built from the server response and handed to ContryListActivity under the
     * "areaData" key; it is reused and cleared on each successful load.
     */
    private ArrayList<CountryListBean> countryAreaData;
    /**
     * Holds the detail content of the last agreement fetched by getRichText.
     */
    private String richText = "";
    /**
     * Serves as the timer for the code countdown through postDelayed. No messages are sent to it
     * in this class, and onDestroy clears its queue.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra(EXTRA_CODE.S_TYPE);
        // A null mode becomes "" because the later switch statements on a String throw
        // NullPointerException for null. An empty mode then falls into the register default
        // branches.
        if (type == null) {
            type = "";
        }

        setContentView(R.layout.activity_emailregister);
        afterSetContentView();
    }

    private void afterSetContentView() {
        // Switches the status bar to light mode, with dark icons, only when the shared
        // colorPrimary resource counts as a light colour.
        BarUtils.setStatusBarLightMode(this, ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary)));

        // Registration makes onEventMainThread live until the matching unregister in onDestroy;
        // the two calls must stay paired.
        EventBus.getDefault().register(this);

        initView();
        initData();
        initListener();
    }

    /**
     * Selects which header views initView looks up: the back ImageView, or the title bar with the
     * tv_back text button.
     */
    private boolean isDefaultStyle = true;//默认样式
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
        tvChangeLanguage = (TextView) findViewById(R.id.tv_changeLanguage);
        ll_country = (LinearLayout) findViewById(R.id.ll_country);
        editEmail = findViewById(R.id.edit_email);
        editName = findViewById(R.id.edit_name);
        editPhone = findViewById(R.id.edit_phone);
        // These four views route to the shared onClick switch below, keyed by view id.
        ll_country.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_privacy_agreement.setOnClickListener(this);
        // The ImageView header is used only when the non-default style is active and the mode is
        // register or empty; every other combination uses the text header.
        if (!isDefaultStyle && (TextUtils.isEmpty(type) || type.equals(EXTRA_CODE_TYPE.REGISTER))) {
            iv_back = (ImageView) findViewById(R.id.iv_back);
            // findViewById returns null when the inflated layout has no view with this id, so the
            // listener is attached only if the view exists.
            if (iv_back != null) {
                iv_back.setOnClickListener(this);
            }
        } else {
            title_setting = (TextView) findViewById(R.id.tv_main_right);
            // The right-hand title action is hidden but keeps its space, because INVISIBLE still
            // takes part in layout, unlike GONE.
            title_setting.setVisibility(View.INVISIBLE);
            title_title = (TextView) findViewById(R.id.tv_main_title);
            tv_back = findViewById(R.id.tv_back);
            tv_back.setVisibility(View.VISIBLE);
            tv_back.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        // Must be created before logOut can run, since logOut writes the HASOEDER key through it.
        sharePreferenceUtils = new SharePreferenceUtils(this);

        try {
            // Pre-fills the account field from the optional S_PHONE extra; the try block swallows
            // any exception, so a problem here never stops screen setup.
            edit_username.setText(getIntent().getStringExtra(EXTRA_CODE.S_PHONE));
        } catch (Exception e) {

        }

        // The language switch and country picker appear only when the stored flag is exactly "1".
        // Only then does the server area-code load start; otherwise countryNum stays "" and
        // ll_country keeps whatever visibility the layout gives it.
        if ("1".equals(SharePreferenceMethodUtils.getIsShowInternational())) {
            tvChangeLanguage.setVisibility(View.VISIBLE);
            tvChangeLanguage.setOnClickListener(this);
            ll_country.setVisibility(View.VISIBLE);
            getNetAreaCode();
        }

        // Sets the title, button label and visible rows per mode. The default branch covers both
        // REGISTER and the empty mode.
        switch (type) {
            case EXTRA_CODE_TYPE.SMS_LOGIN:
                title_title.setText(com.eltalin.common.R.string.SMS_Login);
                btn_login.setText(com.eltalin.common.R.string.Log_In);
                // The code-login mode needs no password, so its field is removed from layout, and
                // the login agreement row replaces the registration one.
                edit_userpassword.setVisibility(View.GONE);
                ll_agreement_reg.setVisibility(View.GONE);
                ll_agreement.setVisibility(View.VISIBLE);
                break;
            case EXTRA_CODE_TYPE.FIND:
                title_title.setText(com.eltalin.common.R.string.Retrieve_Password);
                btn_login.setText(com.eltalin.common.R.string.Retrieve);
                break;
            case EXTRA_CODE_TYPE.EDIT:
                title_title.setText(com.eltalin.common.R.string.Modify_Password);
                btn_login.setText(com.eltalin.common.R.string.Preservation);
                // In EDIT mode the stored login name overrides any S_PHONE value set above,
                // because this runs afterwards.
                edit_username.setText(SharePreferenceMethodUtils.getUserLoginName());
                break;
            case EXTRA_CODE_TYPE.WX_LOGIN:
                title_title.setText(com.eltalin.common.R.string.Binding_Phone);
                btn_login.setText(com.eltalin.common.R.string.OK);
                break;
            case EXTRA_CODE_TYPE.LOGOUT:
                title_title.setText(R.string.Logout);
                btn_login.setText(com.eltalin.common.R.string.OK);
                // Cancellation also needs no password; the agreement rows keep whatever visibility
                // the layout gives them.
                edit_userpassword.setVisibility(View.GONE);
                break;
            default:
                if (isDefaultStyle) {
                    title_title.setText(R.string.Email_Registration);
                }
                // Registration shows its own agreement row and hides the login one, the reverse of
                // the code-login case.
                ll_agreement_reg.setVisibility(View.VISIBLE);
                ll_agreement.setVisibility(View.GONE);
                break;
        }
        setOnclick();
    }

    /**
     * Starts a 60-second countdown on the code button. For example, the tag starts at 60; after 1
     * s it shows 59 and stores 59; after 59 s it shows 1; at 60 s the tag is 1, 1 - 1 is 0, and
     * the idle label returns with no further post.
     */
    private void initYXM() {
        txt_code.setText(getResources().getString(com.eltalin.common.R.string.Left) + "60" + getResources().getString(com.eltalin.common.R.string.Seconds));
        // The tag stores the seconds as an Integer; the runnable reads it back through
        // String.valueOf and parseInt before each step.
        txt_code.setTag(60);
        myHandler.postDelayed(new Runnable() {
            public void run() {
                // Stops the loop if the label is already back to idle, so a stale runnable does
                // nothing.
                if (txt_code.getText().toString().
                        equalsIgnoreCase(
                                getResources().getString(com.eltalin.common.R.string.Get_verification_code))) {
                    return;
                }
                // Compares tag minus one with zero before decrementing, so the last visible number
                // is 1, never 0.
                if (Integer.parseInt(String.valueOf
                        (txt_code.getTag())) - 1 == 0) {
                    txt_code
                            .setText(com.eltalin.common.R.string.Get_verification_code);
                } else {
                    txt_code.setText(getResources()
                            .getString(com.eltalin.common.R.string.Left)
                            + (Integer.parseInt(String.valueOf(
                            txt_code.getTag())) - 1)
                            + getResources().getString(com.eltalin.common.R.string.Seconds));

                    txt_code.setTag(Integer.parseInt(String.valueOf
                            (txt_code.getTag())) - 1);
                    // Re-posts the same runnable one second later; onDestroy removes it through
                    // removeCallbacksAndMessages.
                    myHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);

    }

    private void getNetAreaCode() {
        // The fixed "-91" argument is passed as it stands. A successful status with a list that
        // ValidateUtil.isAbsList accepts fills the picker; any other status, or a network failure,
        // falls back to the local list.
        ApiHomeActions.getCityList("-91", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                CityListBean cityListBean = new Gson().fromJson(responseInfo.result, CityListBean.class);
                // The first returned entry becomes the default selection, both its name and, if
                // allowed, its area code.
                if (1 == cityListBean.getStatus() && ValidateUtil.isAbsList(cityListBean.getData())) {
                    country = cityListBean.getData().get(0).getName();
                    // Takes the code only when descs is non-blank and not 86 once any "+" is
                    // removed. For example, "+86" leaves countryNum empty, while " +855 " is kept
                    // untrimmed, with its spaces.
                    if (ValidateUtil.isNotNull(cityListBean.getData().get(0).getDescs()) && ValidateUtil.isNotNull(cityListBean.getData().get(0).getDescs().trim()) && !cityListBean.getData().get(0).getDescs().trim().replace("+", "").equals("86")) {
                        countryNum = cityListBean.getData().get(0).getDescs();
                    }
                    tv_country.setText(country);
                    // The list is created once and cleared on each successful load, so repeated
                    // loads replace the entries instead of appending to them.
                    if (countryAreaData == null) {
                        countryAreaData = new ArrayList<>();
                    }
                    countryAreaData.clear();
                    for (CityListBean.DataBean dataBean : cityListBean.getData()) {
                        // Null entries, and entries whose name fails isNotNull, are skipped. A
                        // blank descs is stored as "86"; otherwise the trimmed descs is stored,
                        // unlike countryNum above, which stays untrimmed.
                        if (dataBean != null && ValidateUtil.isNotNull(dataBean.getName())) {
                            CountryListBean countryListBean = new CountryListBean();
                            countryListBean.setName(dataBean.getName());
                            countryListBean.setPhone(ValidateUtil.isNull(dataBean.getDescs()) || ValidateUtil.isNull(dataBean.getDescs().trim())
                                    ? "86" : dataBean.getDescs().trim());
                            countryAreaData.add(countryListBean);
                        }
                    }
                } else {
                    getLocalAreaCode();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getLocalAreaCode();
            }
        });
    }

    /**
     * Fallback that picks the country at the stored default position in CountryListUtils' local
     * list. It expects that position to be a valid index into the list.
     */
    private void getLocalAreaCode() {
        //获取当前手机号匹配国家和区号
        Integer defaultPosition = SharePreferenceMethodUtils.getSetDefaultAreaCode();

        List<CountryListBean> countryAreaList = CountryListUtils.getCountryList(this);
        if (ValidateUtil.isAbsList(countryAreaList)) {
            country = countryAreaList.get(defaultPosition).getName();
            // Copies the list's phone value straight into countryNum, without the "86" filter the
            // server and event paths apply.
            countryNum = countryAreaList.get(defaultPosition).getPhone();
            tv_country.setText(country);
        }
    }

    /**
     * Wires the code button, the submit button and the three text watchers; it runs after
     * initData, so the mode in type is already fixed.
     */
    public void initListener() {
        txt_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Although named like a country number, this value is the trimmed email from the
                // account field; empty and badly formatted addresses are stopped here with toasts.
                String countyNum = edit_username.getText().toString().trim();
                if (ValidateUtil.isNull(countyNum)) {
                    ToastUtils.showShort(GetTextUtil.getResText(EmailRegisterActivity.this, R.string.Please_Enter_Email_Address));
                    return;
                }
                if (!RegexUtils.isEmail(countyNum)) {
                    ToastUtils.showShort(GetTextUtil.getResText(EmailRegisterActivity.this, R.string.Please_Enter_Correct_Email_Address));
                    return;
                }
                // A request goes out only when the label reads the idle text, so taps during a
                // countdown do nothing. The comparison trims the text and ignores case.
                if (txt_code.getText().toString().trim().
                        equalsIgnoreCase(
                                getResources().getString(com.eltalin.common.R.string.Get_verification_code))) {
                    getUserTelPwdCode();
                }
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before validation, so it closes even when validation then
                // fails.
                hideEditInput();

                if (!validate()) {
                    return;
                }
                // Mode routing mirrors getUserTelPwdCode's: EDIT and FIND share modifyPassword,
                // and every unlisted mode, including REGISTER and "", registers.
                switch (type) {
                    case EXTRA_CODE_TYPE.SMS_LOGIN:
                        loginByCode();
                        break;
                    case EXTRA_CODE_TYPE.WX_LOGIN:
                        WxBindPhone();
                        break;
                    case EXTRA_CODE_TYPE.LOGOUT:
                        Logout();
                        break;
                    case EXTRA_CODE_TYPE.EDIT:
                    case EXTRA_CODE_TYPE.FIND:
                        modifyPassword();
                        break;
                    default:
                        register();
                        break;
                }

            }
        });

        // These watchers only swap the button's background drawable and never disable it, so a tap
        // is still accepted; validate() and the submit methods are what actually block bad input.
        edit_userpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled style needs a non-empty account, a non-empty password and a code of
                // exactly six characters. For example, "12345" keeps the disabled look, and
                // "123456" switches to the enabled one.
                if (edit_username.getText().toString().length() > 0
                        && edit_userpassword.getText().toString().length() > 0
                        && edit_code.getText().toString().length() == 6) {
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
                if (edit_username.getText().toString().length() > 0
                        && edit_userpassword.getText().toString().length() > 0
                        && edit_code.getText().toString().length() == 6) {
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

        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the code field's watcher relaxes the rule for the code-login and
                // cancellation modes, whose password field is hidden: there, account plus a
                // six-character code is enough.
                if (EXTRA_CODE_TYPE.SMS_LOGIN.equals(type) || EXTRA_CODE_TYPE.LOGOUT.equals(type)) {
                    if (edit_username.getText().toString().length() > 0
                            && edit_code.getText().toString().length() == 6) {
                        btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                    } else {
                        btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                    }
                } else {
                    if (edit_username.getText().toString().length() > 0
                            && edit_userpassword.getText().toString().length() > 0
                            && edit_code.getText().toString().length() == 6) {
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

    protected void hideEditInput() {
        // Uses the window token of the decor view to close the soft keyboard for whichever field
        // has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        View view = getWindow().peekDecorView();
        // peekDecorView returns null if the window's decor has not been created yet, and then
        // nothing is hidden.
        if (view != null) {
            IBinder binder = view.getWindowToken();
            imm.hideSoftInputFromWindow(binder, 0);
        }
    }

    /**
     * Fetches agreement text for the given numeric type and opens its first item in a local web
     * view. A success with no items toasts No_agreement; a status other than 1 shows nothing at
     * all.
     */
    private void getRichText(int type) {
        // The int type is turned into a string by concatenation, and the sysCustomer string
        // resource is passed as the second argument.
        ApiMineActions.getRichText("" + type, getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean richTextBean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                if (richTextBean != null && 1 == richTextBean.getStatus()) {
                    if (richTextBean.getData() != null && richTextBean.getData().size() > 0) {
                        // Only the first data item is used; its detail content is kept in richText
                        // and its title becomes the web view title.
                        richText = richTextBean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(mContext, richText, richTextBean.getData().get(0).getTitle(), "", "richText");
                    } else {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.No_agreement));
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    /**
     * Checks run in order: name, phone, email presence, then email format. The first failure
     * toasts and returns before the progress dialog appears, so for example an empty name sends
     * nothing.
     */
    private void register() {
        String name = GetTextUtil.getTextViewText(editName);
        if (ValidateUtil.isNull(name)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, com.eltalin.common.R.string.FeedBack_name));
            return;
        }
        String mobile = GetTextUtil.getTextViewText(editPhone);
        if (ValidateUtil.isNull(mobile)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, com.eltalin.common.R.string.Please_enter_phone_number));
            return;
        }
        String countyNum = getCountyNum();
        if (ValidateUtil.isNull(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            return;
        }
        if (!RegexUtils.isEmail(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            return;
        }
        // The dialog opens only once local checks pass; each network callback below hides it.
        sysCommon.showProgressDialog(this);
        // Province, city and district come from the stored location selection; the city and
        // province pass through sysCommon's convertSHI and convertSHENG before sending.
        String province = SharePreferenceMethodUtils.getUserSelectProvince();//从定位拿到的城市
        String _city = SharePreferenceMethodUtils.getUserSelectCity("");
        String _county = SharePreferenceMethodUtils.getUserSelectDistrict();
        String city = sysCommon.convertSHI(_city);
        String _province = sysCommon.convertSHENG(province);
        String hasEmail = SharePreferenceMethodUtils.getHasUserEmail();
        String email = "";
        // The extra email field is read only when the stored flag is exactly "1"; otherwise an
        // empty string goes to the server.
        if (editEmail != null && ValidateUtil.isNotNull(hasEmail) && hasEmail.equals("1")) {
            email = GetTextUtil.getTextViewText(editEmail);
        }

        LogUtils.eTag("注册地址", _province, city, _county);
        // Argument order: account email, code, password, province, city, district, extra email,
        // name, mobile. The area code in countryNum is not part of this request.
        ApiHomeActions.userRegisterByTelCode(countyNum,
                edit_code.getText().toString(), edit_userpassword.getText().toString(),
                _province, city, _county, email,
                name, mobile,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("注册信息", responseInfo.result);
                        String content = responseInfo.result;
                        DebugUtils.print(content);
                        if (!StringUtils.isEmpty(content)) {
                            CommonRequestResultBean bean = new Gson().fromJson(content, CommonRequestResultBean.class);
                            if (bean.getStatus() == 1) {
                                ToastUtil.showToast(EmailRegisterActivity.this, com.eltalin.common.R.string.login_was_successful);
                                // The event carries the typed account and password, so a
                                // subscriber can use the new credentials; the screen then closes
                                // through onBackPressed.
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.REGISTER_SUCCCESS, edit_username.getText().toString(), edit_userpassword.getText().toString()));
                                onBackPressed();
                            } else {
                                ToastUtil.showToast(EmailRegisterActivity.this, bean.getError());
                            }
                        }
                        // Runs after both the success and the server-error branches, so the dialog
                        // is hidden whatever status came back.
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        DebugUtils.print(e.toString() + "," + e.getExceptionCode());
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
                    }
                });

    }

    /**
     * Cancels the account using the email and code only, after the same email checks as the other
     * submit paths.
     */
    private void Logout() {
        String countyNum = getCountyNum();
        if (ValidateUtil.isNull(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            return;
        }
        if (!RegexUtils.isEmail(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            return;
        }
        sysCommon.showProgressDialog(this);
        ApiHomeActions.Logout(countyNum,
                edit_code.getText().toString(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String content = responseInfo.result;
                        DebugUtils.print(content);
                        if (!StringUtils.isEmpty(content)) {
                            CommonRequestResultBean bean = new Gson().fromJson(content, CommonRequestResultBean.class);
                            if (bean.getStatus() == 1) {
                                ToastUtil.showToast(EmailRegisterActivity.this, com.eltalin.common.R.string.success);
                                // The success toast shows first, then logoutSuccess clears local
                                // session data and leaves for the main screen.
                                logoutSuccess();
                            } else {
                                ToastUtil.showToast(EmailRegisterActivity.this, bean.getError());
                            }
                        }
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        sysCommon.hideProgressDialog();
                        ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
                    }
                });

    }

    /**
     * Clears local state and navigates first, then signs out of the IM SDK; the IM call runs
     * asynchronously through TIMManager.
     */
    private void logoutSuccess() {
        logOut();
        logoutTxIM();
    }

    private void logoutTxIM() {
        // Both IM callbacks are empty, so a failed IM logout is silent and does not affect the
        // local logout already done.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Blanks the token, password, profile and default-address preferences with empty strings,
     * resets HASOEDER to "0", posts LOGOUT so subscribers react, then opens the main screen.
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
        LoginUtils.gotoMain(EmailRegisterActivity.this);
    }

    /**
     * Shared by EDIT and FIND. It sends the email, the code and the new password, and on status 1
     * toasts success and goes back; other statuses toast the server error.
     */
    private void modifyPassword() {
        String countyNum = getCountyNum();
        if (ValidateUtil.isNull(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            return;
        }
        if (!RegexUtils.isEmail(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            return;
        }
        ApiHomeActions.modifyPsw(countyNum,
                edit_code.getText().toString(), edit_userpassword.getText().toString(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String content = responseInfo.result;
                        DebugUtils.print(content);
                        if (!StringUtils.isEmpty(content)) {
                            CommonRequestResultBean bean = new Gson().fromJson(content, CommonRequestResultBean.class);
                            if (bean.getStatus() == 1) {
                                ToastUtil.showToast(EmailRegisterActivity.this, getResources().getString(com.eltalin.common.R.string.Successfully_modified));
                                onBackPressed();
                            } else {
                                ToastUtil.showToast(EmailRegisterActivity.this, bean.getError());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
                    }
                });

    }

    /**
     * Binds the Wx account to the typed email. openId, photo and name come from shared
     * preferences, while city and sex come from the S_WX_CITY and S_WX_SEX intent extras.
     */
    private void WxBindPhone() {
        //微信绑定手机号
        String openId = SharePreferenceMethodUtils.getWXOpenId();
        final String signPhoto = SharePreferenceMethodUtils.getWXPhoto();
        final String name = SharePreferenceMethodUtils.getWXName();
        String wxCity = getIntent().getStringExtra(EXTRA_CODE.S_WX_CITY);
        String wxSex = getIntent().getStringExtra(EXTRA_CODE.S_WX_SEX);
        // The password field may be empty here, since the request takes whatever text the field
        // holds.
        String password = GetTextUtil.getTextViewText(edit_userpassword);

        ApiHomeActions.WxBindPhone(openId,
                edit_username.getText().toString(),
                edit_code.getText().toString(), signPhoto, name, wxCity,
                wxSex, password,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String content = responseInfo.result;
                        DebugUtils.print("微信绑定手机号 " + content);
                        if (!StringUtils.isEmpty(content)) {
                            WxBindBean loginBean = new Gson().fromJson(content, WxBindBean.class);
                            int status = loginBean.getStatus();
                            if (status == 1) {
                                ToastUtil.showToast(EmailRegisterActivity.this, getResources().getString(com.eltalin.common.R.string.success));
                                // The success toast has already shown, so a missing info block
                                // adds a second toast and keeps the screen open, with nothing
                                // stored.
                                if (loginBean.getInfo() == null) {
                                    ToastUtil.showToast(mContext, com.eltalin.common.R.string.not_get_information);
                                    return;
                                }
                                //用户详细信息
                                SharePreferenceMethodUtils.putAccessToken(loginBean.getInfo().getToken());
                                SharePreferenceMethodUtils.putShareUserName(loginBean.getInfo().getUsername());
                                // Prefers the server's name and avatar, and falls back to the
                                // stored Wx name and photo when the server returns empty ones.
                                if (!TextUtils.isEmpty(loginBean.getInfo().getName())) {
                                    SharePreferenceMethodUtils.putShareName(loginBean.getInfo().getName());
                                } else {
                                    SharePreferenceMethodUtils.putShareName(name);
                                }
                                SharePreferenceMethodUtils.putShareTelPhone(loginBean.getInfo().getTelPhone());
                                if (!TextUtils.isEmpty(loginBean.getInfo().getSignPhoto())) {
                                    SharePreferenceMethodUtils.putShareAvatar(loginBean.getInfo().getSignPhoto());
                                } else {
                                    SharePreferenceMethodUtils.putShareAvatar(signPhoto);
                                }
                                SharePreferenceMethodUtils.putUserProvince(loginBean.getInfo().getProvince());
                                SharePreferenceMethodUtils.putUserCity(loginBean.getInfo().getCity());
                                SharePreferenceMethodUtils.putShareUserType(loginBean.getInfo().getUserType());
                                // Saves the typed password, trimmed, as the stored password.
                                SharePreferenceMethodUtils.putPassWord(edit_userpassword.getText().toString().trim());
                                //保存相关信息至sp

                                //地址
                                boolean hasDaFaultAddress = false;

                                if (loginBean.getInfo().getUserAddress() != null && loginBean.getInfo().getUserAddress().size() > 0) {
                                    for (int i = 0; i < loginBean.getInfo().getUserAddress().size(); i++) {//找默认地址
                                        // The expression 1 - 0 evaluates to 1, so this is a plain
                                        // isDefault == 1 check. Null entries are skipped, and
                                        // break keeps the first match.
                                        if (loginBean.getInfo().getUserAddress().get(i) != null &&
                                                loginBean.getInfo().getUserAddress().get(i).getIsDefault() == 1 - 0) {

                                            hasDaFaultAddress = true;

                                            SharePreferenceMethodUtils.putShareUserDefaultAddress(loginBean.getInfo().getUserAddress().get(i).getAddress());
                                            // Longitude and latitude are stored as strings by
                                            // concatenating with "", and the address id is stored
                                            // the same way.
                                            String dLNG = loginBean.getInfo().getUserAddress().get(i).getLng() + "";
                                            String dLAT = loginBean.getInfo().getUserAddress().get(i).getLat() + "";

                                            SharePreferenceMethodUtils.putShareUserDefaultLNG(dLNG);
                                            SharePreferenceMethodUtils.putShareUserDefaultLAT(dLAT);
                                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(loginBean.getInfo().getUserAddress().get(i).getId() + "");
                                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(loginBean.getInfo().getUserAddress().get(i).getBuyer());
                                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(loginBean.getInfo().getUserAddress().get(i).getTelephone());

                                            break;
                                        }
                                    }
                                    // Fallback to the first address; if entry 0 is null, the
                                    // stored default-address values are left untouched.
                                    if (!hasDaFaultAddress) {//找不到默认地址，就找第一个地址

                                        if (loginBean.getInfo().getUserAddress().get(0) != null) {
                                            SharePreferenceMethodUtils.putShareUserDefaultAddress(loginBean.getInfo().getUserAddress().get(0).getAddress());
                                            String dLNG = loginBean.getInfo().getUserAddress().get(0).getLng() + "";
                                            String dLAT = loginBean.getInfo().getUserAddress().get(0).getLat() + "";

                                            SharePreferenceMethodUtils.putShareUserDefaultLNG(dLNG);
                                            SharePreferenceMethodUtils.putShareUserDefaultLAT(dLAT);
                                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(loginBean.getInfo().getUserAddress().get(0).getId() + "");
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
                                // Posts LOGIN only after all preferences are written, so
                                // subscribers read the new session, then closes this screen.
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
                                EmailRegisterActivity.this.finish();
                            } else {
                                ToastUtil.showToast(EmailRegisterActivity.this, loginBean.getError());
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        DebugUtils.print(e.toString() + "," + e.getExceptionCode());
                        ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
                    }
                });
    }

    /**
     * Logs in with the email and the emailed code, after the same email checks as the other submit
     * paths.
     */
    private void loginByCode() {
        String countyNum = getCountyNum();
        if (ValidateUtil.isNull(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            return;
        }
        if (!RegexUtils.isEmail(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            return;
        }
        ApiMineActions.loginByCode(countyNum,
                edit_code.getText().toString(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("登录返回" + responseInfo.result.toString());
                        // On a null response it shows the network error toast and returns without
                        // parsing.
                        if (responseInfo == null) {
                            ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
                            return;
                        }

                        LoginBean loginBean = new Gson().fromJson(responseInfo.result, LoginBean.class);
                        int status = loginBean.getStatus();
                        if (1 == status) {
                            if (loginBean.getInfo() == null) {
                                ToastUtil.showToast(mContext, com.eltalin.common.R.string.not_get_information);
                                return;
                            }
                            //保存相关信息至sp

                            SharePreferenceMethodUtils.putAccessToken(loginBean.getInfo().getToken());

                            SharePreferenceMethodUtils.putShareUserName(loginBean.getInfo().getUsername());
                            // Unlike WxBindPhone, name and avatar are stored exactly as returned,
                            // with no fallback values.
                            SharePreferenceMethodUtils.putShareName(loginBean.getInfo().getName());
                            SharePreferenceMethodUtils.putShareTelPhone(loginBean.getInfo().getTelPhone());
                            SharePreferenceMethodUtils.putShareAvatar(loginBean.getInfo().getSignPhoto());
                            SharePreferenceMethodUtils.putUserProvince(loginBean.getInfo().getProvince());
                            SharePreferenceMethodUtils.putUserCity(loginBean.getInfo().getCity());
                            SharePreferenceMethodUtils.putShareUserType(loginBean.getInfo().getUserType());
                            SharePreferenceMethodUtils.putPassWord(edit_userpassword.getText().toString().trim());

                            //地址
                            boolean hasDaFaultAddress = false;

                            // Same default-address rule as the binding flow: the first isDefault 1
                            // entry, else entry 0, else blank values.
                            if (loginBean.getInfo().getUserAddress() != null && loginBean.getInfo().getUserAddress().size() > 0) {
                                for (int i = 0; i < loginBean.getInfo().getUserAddress().size(); i++) {//找默认地址
                                    if (loginBean.getInfo().getUserAddress().get(i) != null &&
                                            loginBean.getInfo().getUserAddress().get(i).getIsDefault() == 1 - 0) {

                                        hasDaFaultAddress = true;

                                        SharePreferenceMethodUtils.putShareUserDefaultAddress(loginBean.getInfo().getUserAddress().get(i).getAddress());
                                        String dLNG = loginBean.getInfo().getUserAddress().get(i).getLng() + "";
                                        String dLAT = loginBean.getInfo().getUserAddress().get(i).getLat() + "";

                                        SharePreferenceMethodUtils.putShareUserDefaultLNG(dLNG);
                                        SharePreferenceMethodUtils.putShareUserDefaultLAT(dLAT);
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(loginBean.getInfo().getUserAddress().get(i).getId() + "");
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(loginBean.getInfo().getUserAddress().get(i).getBuyer());
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(loginBean.getInfo().getUserAddress().get(i).getTelephone());

                                        break;
                                    }
                                }
                                if (!hasDaFaultAddress) {//找不到默认地址，就找第一个地址

                                    if (loginBean.getInfo().getUserAddress().get(0) != null) {
                                        SharePreferenceMethodUtils.putShareUserDefaultAddress(loginBean.getInfo().getUserAddress().get(0).getAddress());
                                        String dLNG = loginBean.getInfo().getUserAddress().get(0).getLng() + "";
                                        String dLAT = loginBean.getInfo().getUserAddress().get(0).getLat() + "";

                                        SharePreferenceMethodUtils.putShareUserDefaultLNG(dLNG);
                                        SharePreferenceMethodUtils.putShareUserDefaultLAT(dLAT);
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(loginBean.getInfo().getUserAddress().get(0).getId() + "");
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
                            // A non-empty S_HONG_BAO extra makes the screen post loginByCode and
                            // just close. Otherwise it posts LOGIN, opens the main screen, posts
                            // LOGIN again, and closes.
                            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CODE.S_HONG_BAO))) {
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.loginByCode));
                                EmailRegisterActivity.this.finish();
                            } else {
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
                                LoginUtils.gotoMain(EmailRegisterActivity.this);
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
                                EmailRegisterActivity.this.finish();
                            }
                        } else {
                            ToastUtil.showToast(mContext, loginBean.getError());
                        }
                        // Reached after both the success and the server-error branches of this
                        // callback.
                        sysCommon.hideProgressDialog();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
                    }
                });
    }

    /**
     * Routes a send-code request by mode. The empty-field guard repeats the caller's check, so
     * direct calls are covered too.
     */
    private void getUserTelPwdCode() {
        if (TextUtils.isEmpty(edit_username.getText())) {
            return;
        }


        switch (type) {
            // Code login and Wx binding both use the login code endpoint.
            case EXTRA_CODE_TYPE.SMS_LOGIN:
                getLoginCode();
                break;
            case EXTRA_CODE_TYPE.WX_LOGIN:
                getLoginCode();
                break;
            case EXTRA_CODE_TYPE.LOGOUT:
                getLogoutTelCode();
                break;
            case EXTRA_CODE_TYPE.FIND:
            case EXTRA_CODE_TYPE.EDIT:
                getFindPswCode();
                break;
            default:
                getRegTelCode();
                break;
        }
    }

    /**
     * Requests a registration code for the email along with the current area code. The countdown
     * starts only after the server returns status 1; other statuses toast the server error.
     */
    private void getRegTelCode() {
        String countyNum = getCountyNum();
        if (ValidateUtil.isNull(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            return;
        }
        if (!RegexUtils.isEmail(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            return;
        }
        ApiHomeActions.getUserRegisterGetTelCode(countyNum, countryNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("注册验证码", responseInfo.result);
                String content = responseInfo.result;
                DebugUtils.print(content);
                if (!StringUtils.isEmpty(content)) {
                    CommonRequestResultBean bean = new Gson().fromJson(content, CommonRequestResultBean.class);
                    if (bean.getStatus() == 1) {
                        initYXM();
                    } else {
                        ToastUtil.showToast(EmailRegisterActivity.this, bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("注册验证码失败", s);
                DebugUtils.print(e.toString() + "," + e.getExceptionCode());
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Requests a cancellation code. It has the same checks and countdown trigger as the
     * registration variant, but calls the logout endpoint.
     */
    private void getLogoutTelCode() {
        String countyNum = getCountyNum();
        if (ValidateUtil.isNull(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            return;
        }
        if (!RegexUtils.isEmail(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            return;
        }
        ApiHomeActions.getLogoutGetTelCode(countyNum, countryNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String content = responseInfo.result;
                DebugUtils.print(content);
                if (!StringUtils.isEmpty(content)) {
                    CommonRequestResultBean bean = new Gson().fromJson(content, CommonRequestResultBean.class);
                    if (bean.getStatus() == 1) {
                        initYXM();
                    } else {
                        ToastUtil.showToast(EmailRegisterActivity.this, bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                DebugUtils.print(e.toString() + "," + e.getExceptionCode());
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Requests a password-reset code, used by both the EDIT and FIND modes.
     */
    private void getFindPswCode() {
        String countyNum = getCountyNum();
        if (ValidateUtil.isNull(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            return;
        }
        if (!RegexUtils.isEmail(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            return;
        }
        ApiHomeActions.getPswTelCode(countyNum, countryNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String content = responseInfo.result;
                DebugUtils.print(content);
                if (!StringUtils.isEmpty(content)) {
                    CommonRequestResultBean bean = new Gson().fromJson(content, CommonRequestResultBean.class);
                    if (bean.getStatus() == 1) {
                        initYXM();
                    } else {
                        ToastUtil.showToast(EmailRegisterActivity.this, bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                DebugUtils.print(e.toString() + "," + e.getExceptionCode());
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    /**
     * Requests a login code through ApiMineActions rather than ApiHomeActions, and toasts errors
     * with mContext instead of the activity.
     */
    private void getLoginCode() {
        String countyNum = getCountyNum();
        if (ValidateUtil.isNull(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Email_Address));
            return;
        }
        if (!RegexUtils.isEmail(countyNum)) {
            ToastUtils.showShort(GetTextUtil.getResText(this, R.string.Please_Enter_Correct_Email_Address));
            return;
        }
        ApiMineActions.getLoginCode(countyNum, countryNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String content = responseInfo.result;
                DebugUtils.print(content);
                if (!StringUtils.isEmpty(content)) {
                    CommonRequestResultBean bean = new Gson().fromJson(content, CommonRequestResultBean.class);
                    if (bean.getStatus() == 1) {
                        initYXM();
                    } else {
                        ToastUtil.showToast(mContext, bean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                DebugUtils.print(e.toString() + "," + e.getExceptionCode());
                ToastUtil.showToast(mContext, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    // 验证数据
    private boolean validate() {
        // Code login needs only a code. Cancellation needs a code and an account. Every other mode
        // needs an account and a password; there the code is left for the server to check. For
        // example, in register mode an empty password fails here even with a six-digit code.
        if (EXTRA_CODE_TYPE.SMS_LOGIN.equals(type)) {
            if (ValidateUtil.isNull(edit_code.getText().toString().trim())) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Verification_Code));
                return false;
            }
        } else if (EXTRA_CODE_TYPE.LOGOUT.equals(type)) {
            if (ValidateUtil.isNull(edit_code.getText().toString().trim())) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Verification_Code));
                return false;
            }
            if (ValidateUtil.isNull(edit_username.getText().toString().trim())) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.User_name_cannot_be_empty));
                return false;
            }
        } else {
            if (ValidateUtil.isNull(edit_username.getText().toString().trim())
                    || ValidateUtil.isNull(edit_userpassword.getText().toString().trim())) {
                ToastUtil.showToast(mContext, getResources().getString(com.eltalin.common.R.string.Username_password_cannot_empty));
                return false;
            }
        }

        return true;
    }

    /**
     * EventBus calls this method on the main thread because of its onEventMainThread name. Only
     * PARTS_PRICE events are handled: the value is the country name and the other value is its
     * area code.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() == CommonEventKey.PARTS_PRICE) {
            // Both parts must be non-empty, otherwise the current selection is kept unchanged.
            if (TextUtils.isEmpty(event.getValue()) || TextUtils.isEmpty(event.getOtherValue())) {
                return;
            }
            tv_country.setText(event.getValue());
            country = event.getValue();
            // The same 86 rule as the server load: "+86" or "86" clears countryNum, while a code
            // such as "+44" is stored as given.
            if (ValidateUtil.isNotNull(event.getOtherValue()) && !event.getOtherValue().trim().replace("+", "").equals("86")) {
                countryNum = event.getOtherValue();
            } else {
                countryNum = "";
            }
        }
    }

    /**
     * Returns the account field's text untrimmed, unlike the trimmed copy the code-button listener
     * checks.
     */
    private String getCountyNum() {
        return edit_username.getText().toString();
    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown runnables first, so none can touch txt_code after destruction,
        // then releases the EventBus subscription.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Intent extra keys for callers opening this screen. Here, S_PHONE, S_TYPE, S_WX_CITY,
     * S_WX_SEX and S_HONG_BAO are read.
     */
    public class EXTRA_CODE {
        public final static String S_PHONE = "phone";
        public final static String S_TYPE = "type";
        public final static String S_WX_SIGN_PHOTO = "wxSignPhoto";
        public final static String S_WX_NAME = "wxName";
        public final static String S_WX_CITY = "wxCity";
        public final static String S_WX_SEX = "wxSex";
        public final static String S_WX_OPEN_ID = "wxOpenId";
        public final static String S_HONG_BAO = "HongBao";
    }

    private void setOnclick() {
    }

    /**
     * Shared click handler for the views wired in initView; the back views close the screen
     * through onBackPressed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_changeLanguage:
                LanguageUtils.gotoLanguage(this);
                break;
            case R.id.ll_country:
                // The server-built country list is attached only when isAbsList accepts it;
                // otherwise the picker opens without the "areaData" extra.
                Intent intent = new Intent(mContext, ContryListActivity.class);
                if (ValidateUtil.isAbsList(countryAreaData)) {
                    intent.putParcelableArrayListExtra("areaData", countryAreaData);
                }
                startActivity(intent);
                break;
            case R.id.tv_reg:
                // Each agreement link asks getRichText for its own numeric type: 1 for tv_reg, 5
                // for tv_agreement and 4 for the privacy link.
                getRichText(1);
                break;
            case R.id.tv_agreement:
                getRichText(5);
                break;
            case R.id.tv_privacy_agreement:
                getRichText(4);
                break;
        }
    }


    /**
     * Mode values for the S_TYPE extra. The String switches match them exactly and
     * case-sensitively, so "WxLogin" and "Logout" must keep their capitals, and any unknown value
     * falls through to registration.
     */
    public class EXTRA_CODE_TYPE {//界面类型
        public final static String SMS_LOGIN = "smslogin";//短信登录
        public final static String EDIT = "edit";//修改密码
        public final static String FIND = "find";//找回密码
        public final static String WX_LOGIN = "WxLogin";//微信登录
        public final static String REGISTER = "register";//注册
        public final static String LOGOUT = "Logout";//注销
    }
}
