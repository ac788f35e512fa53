/*
 * Drives one phone-number form through five modes chosen by the TYPE intent extra: registration,
 * password change, password recovery, code login and binding a phone for a Wx login. onCreate
 * looks up the views, initData reads the mode and adjusts titles and visible rows, and
 * initListener attaches the code button, the submit button and the text watchers. Tapping the code
 * button routes by mode to one of three code requests, and a success starts initYXM's 60-second
 * countdown on myHandler, whose text also blocks repeat requests. Submitting runs validate and
 * then one of four request methods by mode; each parses the JSON reply with Gson and treats status
 * 1 as success. The two login paths copy the returned profile and a default delivery address into
 * SharePreferenceMethodUtils and post an EventBus CommonEvent before closing.
 */
package com.eltalin.baidushenghuo.activity.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.LoginBean;
import com.eltalin.baidushenghuo.bean.WxBindBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.webView.WebViewActivity;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

/**
 * Implements View.OnClickListener so one onClick can serve the back arrow and the agreement links
 * registered in initView.
 */
public class RegisterBaseActivity extends BaseActivity implements View.OnClickListener{
    private String identifyCode = "";//验证码
    private TextView title_back;
    private TextView title_setting;

    protected TextView title_title;
    /**
     * Shows either the Get_verification_code prompt or the countdown text, and its tag holds the
     * remaining seconds as an Integer while counting; the prompt text is what allows a new code
     * request.
     */
    protected TextView txt_code;
    private TextView tv_back;
    /*用户服务协议*/
    private TextView tv_user_service;

    /**
     * Holds the phone number as typed; each request method builds its own outgoing form of it,
     * some with the countryNum prefix and zero stripping, some sending it unchanged.
     */
    protected EditText edit_username;
    protected EditText edit_userpassword;
    protected EditText edit_userpassword1;

    protected EditText edit_code;
    private Button btn_login;

    /**
     * 注册页面类型 WxLogin = 微信登陆前绑定手机号 smslogin = 验证码登陆 find = 找回密码 edit = 修改密码 其他 = 注册
     */
    private String type = "";

    /**
     * Dialing prefix put in front of the typed number by register, modifyPassword, getRegTelCode,
     * getFindPswCode and loginByCode, and also passed as its own argument by the code requests;
     * this class assigns neither it nor country beyond the empty start value.
     */
    protected String countryNum = "";
    /*所属国家名称*/
    protected String country = "";
    protected SharePreferenceUtils sharePreferenceUtils;
    /**
     * Agreement row shown in smslogin mode next to cbAgreementAgree; the default registration mode
     * hides it and shows llAgreementReg instead.
     */
    protected LinearLayout ll_agreement;
    protected LinearLayout ll_service;

    //验证码登陆勾选用户协议
    private CheckBox cbAgreementAgree;
    private TextView tvAgreement;
    private TextView tvPrivacyAgreement;
    private LinearLayout llAgreement;

    //注册勾选用户协议
    private LinearLayout llAgreementReg;
    /**
     * Registration checkbox read inside register before anything is sent; the null check covers a
     * layout without cb_agree, where findViewById returns null.
     */
    private CheckBox cbAgree;
    private TextView tvReg;


    /**
     * Built when the activity is created, so the runnables posted by initYXM run on the main
     * thread and may update txt_code; handleMessage adds nothing, and the handler is used only
     * through postDelayed.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * initView must run before initData and initListener because both use the views it looks up.
     * The EventBus registration here is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();
    }

   /**
    * tv_back and title_back are fetched with the same id, so they are one view; the listener set
    * here is later replaced by the one in initListener, and both only call onBackPressed.
    */
   @Override
    public void initView() {
        title_back= (TextView) findViewById(R.id.tv_back);
        title_setting= (TextView) findViewById(R.id.tv_main_right);
        title_title= (TextView) findViewById(R.id.tv_main_title);
        edit_username= (EditText) findViewById(R.id.edit_username);
        edit_userpassword= (EditText) findViewById(R.id.edit_userpassword);
        edit_userpassword1=(EditText)findViewById(R.id.edit_userpassword1);

        txt_code= (TextView) findViewById(R.id.txt_code);
        tv_back= (TextView) findViewById(R.id.tv_back);
        tv_user_service= (TextView) findViewById(R.id.tv_user_service);
        edit_code= (EditText) findViewById(R.id.edit_code);
        btn_login= (Button) findViewById(R.id.btn_login);

       // These rows and the two agreement links below are shown or hidden per mode in initData, so
       // their visibility in the layout is only the starting state.
       ll_agreement = findViewById(R.id.ll_agreement);
       ll_service = findViewById(R.id.ll_service);

       cbAgreementAgree = findViewById(R.id.cb_agreement_agree);
       tvAgreement = findViewById(R.id.tv_agreement);
       tvPrivacyAgreement = findViewById(R.id.tv_privacy_agreement);
       llAgreementReg = findViewById(R.id.ll_agreement_reg);
       cbAgree = findViewById(R.id.cb_agree);
       tvReg = findViewById(R.id.tv_reg);

       tv_back.setVisibility(View.VISIBLE);

        tv_back.setOnClickListener(this);
        tv_user_service.setOnClickListener(this);
       tvAgreement.setOnClickListener(this);
       tvPrivacyAgreement.setOnClickListener(this);
       tvReg.setOnClickListener(this);

    }
   /**
    * Reads the mode and an optional prefilled phone from the intent, then sets title, button text
    * and which agreement row is visible for that mode.
    */
   @Override
    public void initData() {
        // This instance is created but the saved user state in this class is read and written
        // through the static SharePreferenceMethodUtils calls.
        sharePreferenceUtils=new SharePreferenceUtils(RegisterBaseActivity.this);
        title_setting.setVisibility(View.INVISIBLE);

        try {
            type = getIntent().getStringExtra(EXTRA.TYPE);
            // The phone extra prefills the number field; edit mode overwrites it below with the
            // saved user name.
            edit_username.setText(getIntent().getStringExtra(EXTRA.PHONE));
        } catch (Exception e) {
        }

       // Java matches cases by value whatever their order, so default covers any type other than
       // the four named; that is the registration mode, the only one that shows ll_service and
       // llAgreementReg.
       switch (type) {
           case "WxLogin":
               title_title.setText(R.string.Binding_Phone);
               btn_login.setText(R.string.OK);
               break;
           default:
               title_title.setText(R.string.Sign_Up);
               ll_service.setVisibility(View.VISIBLE);
               llAgreementReg.setVisibility(View.VISIBLE);
               ll_agreement.setVisibility(View.GONE);
               break;
           case "find":
               title_title.setText(R.string.Retrieve_Password);
               btn_login.setText(R.string.Retrieve);
               break;
           // Edit mode fills the number with the saved user name and disables the field, so the
           // user cannot change which number the password change is sent for.
           case "edit":
               title_title.setText(R.string.Modify_Password);
               btn_login.setText(R.string.Preservation);
               edit_username.setText(SharePreferenceMethodUtils.getShareUserName());
               edit_username.setEnabled(false);
               break;
           // Code login hides the password field, and validate and the edit_code watcher leave out
           // the password check for this mode to match.
           case "smslogin":
               title_title.setText(R.string.SMS_Login);
               btn_login.setText(R.string.Log_In);
               edit_userpassword.setVisibility(View.GONE);
               llAgreementReg.setVisibility(View.GONE);
               ll_agreement.setVisibility(View.VISIBLE);
               break;
       }

       // Called last so an override of setOnclick sees the mode's titles and visibility already
       // applied.
       setOnclick();
    }

    /**
     * Starts the countdown after a code request succeeds. The first text shows 60 at once and the
     * tag is 60; each tick, one second apart, shows tag minus 1 and stores it, so the text runs
     * 60, 59, ... 1, and on the tick where the tag is 1 the prompt returns and nothing is
     * reposted.
     */
    protected void initYXM() {

        txt_code.setText(GetTextUtil.getResText(mContext,R.string.Left) + "60" + GetTextUtil.getResText(mContext,R.string.Seconds));
        txt_code.setTag(60);
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A tick that finds the prompt text already showing stops here without reposting,
                // ending that chain of runnables.
                if (txt_code.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Get_verification_code))) {
                    return;
                }
                // Reads the count back from the tag set above or by the previous tick; the tag is
                // the only place the remaining seconds are kept.
                int countTime = Integer.parseInt(String.valueOf(txt_code.getTag()));
                // When the count is 1, countTime - 1 is 0, so the prompt comes back and the button
                // can request a code again.
                if (countTime - 1 == 0) {
                    txt_code.setText(R.string.Get_verification_code);
                } else {
                    txt_code.setText(GetTextUtil.getResText(mContext,R.string.Left) + String.valueOf(Integer.parseInt(String.valueOf(txt_code.getTag())) - 1) + GetTextUtil.getResText(mContext,R.string.Seconds));
                    txt_code.setTag(Integer.parseInt(String.valueOf(txt_code.getTag())) - 1);
                    // Reschedules the same runnable one second later; only this branch reposts, so
                    // the chain ends once the count reaches the reset branch.
                    myHandler.postDelayed(this, 1000);
                }
            }
        }, 1000);

    }
    public void initListener() {
       txt_code.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Checks the trimmed number before any request: an empty value shows one message
               // and fewer than 8 characters another, e.g. "1234567" (7 characters) is refused.
               String phone = edit_username.getText().toString().trim();
               // 非空验证
               if (ValidateUtil.isNull(phone)) {
                   ToastUtil.showToast(mContext, R.string.User_phone_number_can_not_be_empty);//手机号不能为空
                   return;
               }
               //判断手机号
               if (phone.length() < 8) {
                   ToastUtil.showToast(mContext, R.string.User_phone_number_not_enough);
                   return;
               }
               // A request is sent only while the button shows the prompt; during the countdown
               // the text differs, so repeated taps send nothing until it resets.
               if (txt_code.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.Get_verification_code))) {
                   getUserTelPwdCode();
               }
           }
       });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate gates every mode; the button itself is never disabled, so the
                // background the watchers set is only a visual hint.
                if (!validate()) {
                    return;
                }
               // Routes by mode: edit and find share modifyPassword, WxLogin goes to WxBindPhone,
               // smslogin must first pass the agreement checkbox, and any other type registers.
               switch (type) {
                   default:
                       register();
                       break;
                   case "edit":
                       modifyPassword();
                       break;
                   case "find":
                       modifyPassword();
                       break;
                   case "WxLogin":
                           WxBindPhone();
                       break;
                   case "smslogin":
                       // The agreement check for code login is done here, while the registration
                       // checkbox is checked inside register itself.
                       if (cbAgreementAgree != null && !cbAgreementAgree.isChecked()){
                           ToastUtils.showShort(getResources().getString(R.string.Please_Agree) + getResources().getString(R.string.Service_agreement) + getResources().getString(R.string.and) + getResources().getString(R.string.Privacy_Policy));
                           return;
                       }
                       loginByCode();
                       break;
               }
            }
        });

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        edit_userpassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The number and password watchers share one rule: the active background only when
                // number and password are non-empty and the code has exactly 6 characters, e.g. a
                // 5-character code keeps the disabled background.
                if (edit_username.getText().toString().length()>0
                        && edit_userpassword.getText().toString().length()>0
                        && edit_code.getText().toString().length()==6){
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                }else{
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edit_username.getText().toString().length()>0
                        && edit_userpassword.getText().toString().length()>0
                        && edit_code.getText().toString().length()==6){
                    btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                }else{
                    btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only this watcher checks the mode; in smslogin it needs just a non-empty number
                // and a 6-character code, since the password field is hidden there.
                if ("smslogin".equals(type)){
                    if (edit_username.getText().toString().length()>0
                            && edit_code.getText().toString().length()==6){
                        btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                    }else{
                        btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                    }
                }else{
                    if (edit_username.getText().toString().length()>0
                            && edit_userpassword.getText().toString().length()>0
                            && edit_code.getText().toString().length()==6){
                        btn_login.setBackgroundResource(R.drawable.shape_btn_common);
                    }else{
                        btn_login.setBackgroundResource(R.drawable.shape_btn_disable);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * 注册操作
     */
    protected void register() {

        // Registration stops here with a toast unless cbAgree is checked, before the progress
        // dialog is shown or any request is built.
        if (cbAgree != null && !cbAgree.isChecked()){
            ToastUtils.showShort(getResources().getString(R.string.Please_Agree) + getResources().getString(R.string.Service_agreement));
            return;
        }
        // The dialog shown here is hidden in onSuccess and onFailure alike, including when the
        // reply body is empty.
        sysCommon.showProgressDialog(this);
        // The outgoing name is the typed number, with a leading 0 dropped when the country check
        // matches, then prefixed by countryNum; e.g. countryNum "12" and input "0345" give "12345"
        // when stripped.
        String userName = edit_username.getText().toString();
        //澳大利亚\柬埔寨地区如果有0，去除0
        if ((ValidateUtil.isNotNull(country)
                && country.equals(GetTextUtil.getResText(mContext,R.string.Australia)) || country.equals(GetTextUtil.getResText(mContext,R.string.Cambodia)))
                && userName.startsWith("0")) {
            userName = userName.substring(1, userName.length());
        }
        userName = countryNum + userName;
        // Region fields come from the user's saved selection; province and city go through
        // sysCommon's converters before sending, while the district is sent as stored.
        String provice = SharePreferenceMethodUtils.getUserSelectProvince();
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        String aera = SharePreferenceMethodUtils.getUserSelectDistrict();
        String hxcity = sysCommon.convertSHI(city);
        String hxprovice = sysCommon.convertSHENG(provice);

        ApiHomeActions.userRegisterByTelCode(userName, edit_code.getText().toString(), edit_userpassword.getText().toString(),hxprovice,hxcity,aera,"",new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result=responseInfo.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)){

                    CommonRequestResultBean bean = new Gson().fromJson(result, CommonRequestResultBean.class);
                    // Status 1 means success; any other status shows the server's error text and
                    // keeps the form open so the user can correct it.
                    if (bean.getStatus()==1){
                        ToastUtil.showToast(RegisterBaseActivity.this,R.string.login_was_successful);
                        // The event carries the number as typed, without the countryNum prefix,
                        // together with the password; the screen closes right after.
                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.REGISTER_SUCCCESS,edit_username.getText().toString(),edit_userpassword.getText().toString()));
                        onBackPressed();
                    }else{
                        ToastUtil.showToast(RegisterBaseActivity.this,bean.getError());
                    }
                }
                sysCommon.hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure logs the exception code, hides the dialog and shows a generic
                // connection error, leaving the form as it was.
                DebugUtils.print(e.toString()+","+e.getExceptionCode());
                sysCommon.hideProgressDialog();
                ToastUtil.showToast(mContext,R.string.Network_connection_error);//网络连接错误
            }
        });
    }

    /**
     * 修改密码操作
     */
    protected void modifyPassword() {

        // Builds the same prefixed name as register but shows no progress dialog; edit and find
        // both end up here with the same request.
        String userName = edit_username.getText().toString();
        //澳大利亚\柬埔寨地区如果有0，去除0
        if ((ValidateUtil.isNotNull(country)
                && country.equals(GetTextUtil.getResText(mContext,R.string.Australia)) || country.equals(GetTextUtil.getResText(mContext,R.string.Cambodia)))
                && userName.startsWith("0")) {
            userName = userName.substring(1, userName.length());
        }
        userName = countryNum + userName;
        ApiHomeActions.modifyPsw(userName,edit_code.getText().toString(), edit_userpassword.getText().toString(),new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result=responseInfo.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)){

                    CommonRequestResultBean bean = new Gson().fromJson(result, CommonRequestResultBean.class);
                    // On status 1 a toast is shown and the screen closes; any other status shows
                    // the server error and keeps the form.
                    if (bean.getStatus()==1){
                        ToastUtils.showShort(R.string.Successfully_modified);
                        onBackPressed();

                    }else{
                        ToastUtil.showToast(RegisterBaseActivity.this,bean.getError());
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                DebugUtils.print(e.toString()+","+e.getExceptionCode());
                ToastUtil.showToast(mContext,R.string.Network_connection_error);//网络连接错误
            }
        });
    }

    /**
     * 微信绑定手机号
     */
    protected void WxBindPhone() {
        // Profile data from the earlier Wx step is read from SharePreferenceMethodUtils, while
        // city and sex come from intent extras whose names match EXTRA.WXCITY and EXTRA.WXSEX.
        String openId = SharePreferenceMethodUtils.getWXOpenId();
        String photo = SharePreferenceMethodUtils.getWXPhoto();
        String nick = SharePreferenceMethodUtils.getWXName();
        String wxCity = getIntent().getStringExtra("wxCity");
        String wxSex = getIntent().getStringExtra("wxSex");
        String pas = GetTextUtil.getTextViewText(edit_userpassword);

        // Unlike register, the number is sent exactly as typed, with no zero stripping and no
        // countryNum prefix.
        ApiHomeActions.WxBindPhone(openId, edit_username.getText().toString(), edit_code.getText().toString(), photo,
                nick, wxCity, wxSex, pas,new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result=responseInfo.result;
                        DebugUtils.print("微信绑定手机号 "+result);
                        if (!StringUtils.isEmpty(result)){
                            WxBindBean bean = new Gson().fromJson(result, WxBindBean.class);
                            if (bean.getStatus()==1){

                                // The success toast shows before info is checked; a missing info
                                // body adds a second toast and returns without saving anything or
                                // closing the screen.
                                ToastUtils.showShort(R.string.Bind_Success);

                                if (bean.getInfo()==null){
                                    ToastUtils.showShort(R.string.not_get_information);
                                    return;
                                }

                                // Saves the session: token, user name, display name (falling back
                                // to the stored nick when the reply's name is empty), phone,
                                // avatar (falling back to the stored photo), region, user type and
                                // the typed password.
                                SharePreferenceMethodUtils.putAccessToken(bean.getInfo().getToken());
                                SharePreferenceMethodUtils.putShareUserName(bean.getInfo().getUsername());

                                if (!TextUtils.isEmpty(bean.getInfo().getName())){
                                    SharePreferenceMethodUtils.putShareName(bean.getInfo().getName());
                                }else {
                                    SharePreferenceMethodUtils.putShareName(nick);

                                }
                                SharePreferenceMethodUtils.putShareTelPhone(bean.getInfo().getTelPhone());
                                if (!TextUtils.isEmpty(bean.getInfo().getSignPhoto())){
                                    SharePreferenceMethodUtils.putShareAvatar(bean.getInfo().getSignPhoto());
                                }else {
                                    SharePreferenceMethodUtils.putShareAvatar(photo);
                                }

                                SharePreferenceMethodUtils.putUserProvince(bean.getInfo().getProvince());
                                SharePreferenceMethodUtils.putUserCity(bean.getInfo().getCity());
                                SharePreferenceMethodUtils.putShareUserType(bean.getInfo().getUserType());
                                SharePreferenceMethodUtils.putPassWord(edit_userpassword.getText().toString().trim());


                                    // Picks the default delivery address: the first entry whose
                                    // isDefault is 1, tested as 1 - isDefault == 0, else entry 0
                                    // if it is non-null; lng, lat and id are stored as strings by
                                    // concatenating with "".
                                    boolean isHaveDefault = false;

                                    if (bean.getInfo().getUserAddress()!=null && bean.getInfo().getUserAddress().size()>0){
                                        // 获取是否有默认收货地址
                                    for (int i = 0; i < bean.getInfo().getUserAddress().size(); i++) {
                                        if (bean.getInfo().getUserAddress().get(i)!=null&& 1-bean.getInfo().getUserAddress().get(i).getIsDefault()==0){
                                            isHaveDefault = true;
                                            // 为默认收货地址
                                            SharePreferenceMethodUtils.putShareUserDefaultAddress(bean.getInfo().getUserAddress().get(i).getAddress());
                                            String lng = "" + bean.getInfo().getUserAddress().get(i).getLng();
                                            String lat = "" + bean.getInfo().getUserAddress().get(i).getLat();
                                            SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                            SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(""+bean.getInfo().getUserAddress().get(i).getId());
                                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(bean.getInfo().getUserAddress().get(i).getBuyer());
                                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(bean.getInfo().getUserAddress().get(i).getTelephone());
                                            break;
                                        }

                                    }
                                    // When addresses exist but none is marked, entry 0 stands in;
                                    // e.g. isDefault values [0, 0] store entry 0, while [0, 1]
                                    // store entry 1 from the loop above.
                                    if(!isHaveDefault){
                                        if (null!=bean.getInfo().getUserAddress().get(0)){
                                            SharePreferenceMethodUtils.putShareUserDefaultAddress(bean.getInfo().getUserAddress().get(0).getAddress());
                                            String lng = "" + bean.getInfo().getUserAddress().get(0).getLng();
                                            String lat = "" + bean.getInfo().getUserAddress().get(0).getLat();
                                            SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                            SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(""+bean.getInfo().getUserAddress().get(0).getId());
                                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(bean.getInfo().getUserAddress().get(0).getBuyer());
                                            SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(bean.getInfo().getUserAddress().get(0).getTelephone());

                                        }
                                    }
                                    }else {
                                        // A null or empty address list clears every
                                        // default-address field to "", so values saved for an
                                        // earlier account do not stay behind.
                                        SharePreferenceMethodUtils.putShareUserDefaultAddress("");
                                        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
                                        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
                                    }


                                     // Posts LOGIN and closes this screen; unlike loginByCode it
                                     // does not open the main screen itself.
                                     EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));

                                RegisterBaseActivity.this.finish();
                            }else{
                                ToastUtil.showToast(RegisterBaseActivity.this, bean.getError());
                            }
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        DebugUtils.print(e.toString()+","+e.getExceptionCode());
                        ToastUtil.showToast(mContext,R.string.Network_connection_error);//网络连接错误
                    }
                });
    }
    /**
     * 验证码登录
     */
    protected void loginByCode() {
        // Only the Cambodia comparison strips a leading 0 here, unlike the other name builders,
        // which also compare against Australia; the result is then prefixed with countryNum.
        String userName = edit_username.getText().toString();
        //柬埔寨地区如果有0，去除0
        if (ValidateUtil.isNotNull(country)
                && (country.equals(GetTextUtil.getResText(mContext,R.string.Cambodia))) && userName.startsWith("0")) {
            userName = userName.substring(1, userName.length());
        }
        userName= countryNum + userName;
        ApiMineActions.loginByCode(userName,edit_code.getText().toString(), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("登录返回"+responseInfo.result.toString());
                        if (responseInfo == null) {
                            ToastUtils.showShort(R.string.Login_failed_please_try_again_later);
                        } else {
                            // Parses the reply into LoginBean; status 1 with an info body is the
                            // only path that saves a session.
                            LoginBean userInfo = new Gson().fromJson(responseInfo.result, LoginBean.class);
                            int status = userInfo.getStatus();
                            if (1 == status) {
                                if (userInfo.getInfo()!=null){
                                    // Saves the same session fields as WxBindPhone but without
                                    // fallbacks: name and avatar are stored straight from the
                                    // reply.
                                    SharePreferenceMethodUtils.putAccessToken(userInfo.getInfo().getToken());
                                    SharePreferenceMethodUtils.putShareUserName(userInfo.getInfo().getUsername());
                                    SharePreferenceMethodUtils.putShareName(userInfo.getInfo().getName());
                                    SharePreferenceMethodUtils.putShareTelPhone(userInfo.getInfo().getTelPhone());
                                    SharePreferenceMethodUtils.putShareAvatar(userInfo.getInfo().getSignPhoto());
                                    SharePreferenceMethodUtils.putUserProvince(userInfo.getInfo().getProvince());
                                    SharePreferenceMethodUtils.putUserCity(userInfo.getInfo().getCity());
                                    SharePreferenceMethodUtils.putShareUserType(userInfo.getInfo().getUserType());
                                    SharePreferenceMethodUtils.putPassWord(edit_userpassword.getText().toString().trim());

                                    // Same default-address choice as WxBindPhone: the first entry
                                    // with isDefault 1, else a non-null entry 0, else all default
                                    // fields cleared.
                                    boolean isHaveDefault = false;
                                    if (userInfo.getInfo().getUserAddress()!=null && userInfo.getInfo().getUserAddress().size()>0){
                                        // 获取是否有默认收货地址
                                        for (int i = 0; i < userInfo.getInfo().getUserAddress().size(); i++) {
                                            if (userInfo.getInfo().getUserAddress().get(i)!=null&& 1-userInfo.getInfo().getUserAddress().get(i).getIsDefault()==0){
                                                isHaveDefault = true;
                                                // 为默认收货地址
                                                SharePreferenceMethodUtils.putShareUserDefaultAddress(userInfo.getInfo().getUserAddress().get(i).getAddress());
                                                String lng = "" + userInfo.getInfo().getUserAddress().get(i).getLng();
                                                String lat = "" + userInfo.getInfo().getUserAddress().get(i).getLat();
                                                SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                                SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(""+userInfo.getInfo().getUserAddress().get(i).getId());
                                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(userInfo.getInfo().getUserAddress().get(i).getBuyer());
                                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(userInfo.getInfo().getUserAddress().get(i).getTelephone());
                                                break;
                                            }

                                        }
                                        if(!isHaveDefault){
                                            if (null!=userInfo.getInfo().getUserAddress().get(0)){
                                                SharePreferenceMethodUtils.putShareUserDefaultAddress(userInfo.getInfo().getUserAddress().get(0).getAddress());
                                                String lng = "" + userInfo.getInfo().getUserAddress().get(0).getLng();
                                                String lat = "" + userInfo.getInfo().getUserAddress().get(0).getLat();
                                                SharePreferenceMethodUtils.putShareUserDefaultLNG(lng);
                                                SharePreferenceMethodUtils.putShareUserDefaultLAT(lat);
                                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryID(""+userInfo.getInfo().getUserAddress().get(0).getId());
                                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryName(userInfo.getInfo().getUserAddress().get(0).getBuyer());
                                                SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone(userInfo.getInfo().getUserAddress().get(0).getTelephone());

                                            }
                                        }
                                    }else {
                                        SharePreferenceMethodUtils.putShareUserDefaultAddress("");
                                        SharePreferenceMethodUtils.putShareUserDefaultLNG("");
                                        SharePreferenceMethodUtils.putShareUserDefaultLAT("");
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryName("");
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryID("");
                                        SharePreferenceMethodUtils.putShareUserDefaultDeliveryPhone("");
                                    }

                                    // A non-empty HONGBAO extra means this screen only posts the
                                    // loginByCode event and closes; otherwise LOGIN is posted and
                                    // LoginUtils.gotoMain opens the main screen before finishing.
                                    if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA.HONGBAO))) {
                                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.loginByCode));
                                        finish();
                                    } else {
                                        EventBus.getDefault().post(new CommonEvent(CommonEventKey.LOGIN));
                                        LoginUtils.gotoMain(RegisterBaseActivity.this);
                                        finish();
                                    }

                                }else {
                                    // Status 1 without an info body shows a contact-support
                                    // message and returns without saving anything.
                                    ToastUtils.showShort(R.string.Did_not_get_your_information_please_contact_customer_service);
                                    return;
                                }
                            }else{
                                // Any other status shows the server's error text and leaves the
                                // form open.
                                ToastUtil.showToast(mContext,userInfo.getError());
                            }
                            sysCommon.hideProgressDialog();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network failure only logs and shows a connection error; nothing is saved
                        // and the screen stays.
                        DebugUtils.print(error.toString()+","+error.getExceptionCode());
                        ToastUtils.showShort(R.string.Network_connection_error);//网络连接错误!
                    }
        });
    }
    /**
     * Routes the code request by mode: edit and find ask for a password code, smslogin and WxLogin
     * for a login code, any other type for a registration code. An empty number field ends it
     * without a request.
     */
    private void getUserTelPwdCode() {
        if (TextUtils.isEmpty(edit_username.getText())){
            return;
        }
       switch (type) {
           default:
               getRegTelCode();
               break;
           case "edit":
               getFindPswCode();
               break;
           case "find":
               getFindPswCode();
               break;
           case "smslogin":
               getLoginCode();
               break;
           case "WxLogin":
               getLoginCode();
               break;
       }
    }
    /**
     * Sends the prefixed number and the prefix itself; on status 1 the countdown starts, otherwise
     * the server error shows and the prompt stays so the user can retry.
     */
    private void getRegTelCode() {
        String userName = edit_username.getText().toString();
        //澳大利亚\柬埔寨地区如果有0，去除0
        if ((ValidateUtil.isNotNull(country)
                && country.equals(GetTextUtil.getResText(mContext,R.string.Australia)) || country.equals(GetTextUtil.getResText(mContext,R.string.Cambodia)))
                && userName.startsWith("0")) {
            userName = userName.substring(1, userName.length());
        }
        userName = countryNum + userName;
        ApiHomeActions.getUserRegisterGetTelCode(userName,countryNum,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result=responseInfo.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)){
                    CommonRequestResultBean bean = new Gson().fromJson(result, CommonRequestResultBean.class);
                    if (bean.getStatus()==1){
                        initYXM();
                    }else{
                        ToastUtil.showToast(RegisterBaseActivity.this,bean.getError());
                    }
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                DebugUtils.print(e.toString()+","+e.getExceptionCode());
                ToastUtil.showToast(mContext,R.string.Network_connection_error);//网络连接错误
            }
        });
    }
    /**
     * Works like getRegTelCode but calls getPswTelCode; both edit and find request their code
     * through here.
     */
    private void getFindPswCode() {
        String userName = edit_username.getText().toString();
        //澳大利亚\柬埔寨地区如果有0，去除0
        if ((ValidateUtil.isNotNull(country)
                && country.equals(GetTextUtil.getResText(mContext,R.string.Australia)) || country.equals(GetTextUtil.getResText(mContext,R.string.Cambodia)))
                && userName.startsWith("0")) {
            userName = userName.substring(1, userName.length());
        }
        userName = countryNum + userName;
        ApiHomeActions.getPswTelCode(userName,countryNum,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result=responseInfo.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)){

                    CommonRequestResultBean bean = new Gson().fromJson(result, CommonRequestResultBean.class);
                    if (bean.getStatus()==1){
                        initYXM();
                    }else{
                        ToastUtil.showToast(RegisterBaseActivity.this,bean.getError());
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                DebugUtils.print(e.toString()+","+e.getExceptionCode());
                ToastUtil.showToast(mContext,R.string.Network_connection_error);//网络连接错误
            }
        });
    }
    /**
     * Sends the number as typed with countryNum as a separate argument and no zero stripping;
     * status 1 starts the countdown.
     */
    protected void getLoginCode() {
        ApiMineActions.getLoginCode(edit_username.getText().toString(),countryNum,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result=responseInfo.result;
                DebugUtils.print(result);
                if (!StringUtils.isEmpty(result)){

                    CommonRequestResultBean bean = new Gson().fromJson(result, CommonRequestResultBean.class);
                    if (bean.getStatus()==1){
                        initYXM();
                    }else{
                        ToastUtil.showToast(mContext,bean.getError());
                    }
                }

            }
            @Override
            public void onFailure(HttpException e, String s) {
                DebugUtils.print(e.toString() + "," + e.getExceptionCode());
                ToastUtil.showToast(mContext, R.string.Network_connection_error);//网络连接错误
            }
        });
    }
    /**
     * Returns false after one toast at the first failing check. smslogin needs only a non-blank
     * code; other modes need a number and a non-blank password, then a non-blank code, e.g. a
     * password of only spaces is refused since it is trimmed, while the number is compared
     * untrimmed.
     */
    private boolean validate() {
       if ("smslogin".equals(type)){
           if (edit_code.getText().toString().trim().equals("")) {
               ToastUtils.showShort(R.string.Verification_Code);
               return false;
           }
       }else {
           if (edit_username.getText().toString().equalsIgnoreCase("")||edit_userpassword.getText().toString().trim().equalsIgnoreCase("")) {
               ToastUtils.showShort(R.string.Username_password_cannot_empty);//用户名或密码不能为空!
               return false;
           }

           if (edit_code.getText().toString().trim().equals("")) {
               ToastUtils.showShort(R.string.Verification_Code);
               return false;
           }
       }

        return true;
    }


    public void onEventMainThread(CommonEvent eventCenter) {
        eventCenter.getKey();
    }

    /**
     * Removing all callbacks stops a running countdown so no tick updates txt_code after the
     * activity is gone; unregistering pairs with the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Shared handler for the views given this listener in initView; ids without a case do
        // nothing.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_user_service:
                // Opens the service agreement page from a relative path; isNet 0, isShowBack 1 and
                // needLocation 0 are passed as extras whose handling lies in WebViewActivity.
                Intent intent = new Intent(mContext, WebViewActivity.class);
                SharePreferenceMethodUtils.getAccessToken();
                String url = "userService/userService.html";
                intent.putExtra("url", url);
                intent.putExtra("title", GetTextUtil.getResText(mContext,R.string.user_service_agreement));
                intent.putExtra("isNet", 0);
                intent.putExtra("isShowBack", 1);
                intent.putExtra("needLocation", 0);
                startActivity(intent);
                break;
            case R.id.tv_agreement:
                //查看用户协议
                //4：隐私政策 5:用户注册协议
                getRichText(5);
                break;
            case R.id.tv_privacy_agreement:
                getRichText(4);
                break;
            default:
                break;
        }
    }

    /**
     * userType 4:隐私政策 5:用户注册协议
     *
     * @param userType
     */
    private void getRichText(final int userType) {
        // Fetches the agreement text by its type code, sent as a string along with the sysCustomer
        // resource. On status 1 the first data item's HTML and title open in a local web view, an
        // empty list shows No_agreement, and other statuses or a null parse show nothing.
        ApiMineActions.getRichText(userType+"", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean richTextBean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                if (richTextBean != null && 1 == richTextBean.getStatus()) {
                    if (richTextBean.getData() != null && richTextBean.getData().size() > 0) {
                        String html = richTextBean.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(mContext, html, richTextBean.getData().get(0).getTitle(),"","richText");
                    } else {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.No_agreement));
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(mContext, R.string.Network_connection_error);//网络连接错误
            }
        });
    }


    /**
     * Intent extra keys: TYPE selects the mode and PHONE prefills the number in initData, WXCITY
     * and WXSEX match the names WxBindPhone reads, and HONGBAO decides how loginByCode finishes.
     */
    public class EXTRA{

        public static final String TYPE="type";
        public static final String PHONE="phone";
        public static final String WXCITY="wxCity";
        public static final String WXSEX="wxSex";
        public static final String HONGBAO="HongBao";


    }

    /**
     * Empty hook called at the end of initData; an override can add listeners once the mode's
     * layout is set.
     */
    protected void setOnclick() {


    }
}
