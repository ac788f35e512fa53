/*
 * Sets up the one-tap phone number login page of the auth helper it is given. configAuthPage
 * registers a click listener that closes the page on one control code, then builds and applies the
 * page's look. release detaches the auth and UI listeners and removes the registered view and XML
 * configs, so it belongs after the owner is done with the helper. onResume does nothing.
 */
package com.eltalin.o2o.activity.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;

import com.common.utils.GetTextUtil;
import com.mobile.auth.R;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public class CustomXmlConfig implements AuthPageConfig {
    public Context mContext;
    public PhoneNumberAuthHelper mAuthHelper;
    public Activity mActivity;
    public CustomXmlConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    public void configAuthPage() {
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonStr) {
                // Only this one code is acted on; every other control click is ignored.
                switch (code) {
                    case "700000":
                        //授权页面被点击关闭
                        mAuthHelper.quitLoginPage();
                        break;
                    default:
                        break;
                }
            }
        });
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Only on API 26 does the page take the orientation of the activity beneath it; every
        // other level locks to sensor portrait.
        if (Build.VERSION.SDK_INT==Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }

        // 以下为授权页面配置
        AuthUIConfig configNew = new AuthUIConfig.Builder()

                .setAppPrivacyColor(Color.GRAY, mContext.getResources().getColor(R.color.colorPrimary))
                .setLogBtnText(GetTextUtil.getResText(com.eltalin.soudian.R.string.Current_Phone_Login))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)
                .setCheckboxHidden(true)
                .setLightColor(true)
                .setLogBtnTextColor(Color.WHITE)
                .setStatusBarUIFlag(1)
                .setWebNavTextSize(18)
                .setWebNavColor(mContext.getResources().getColor(R.color.colorAccent))
                .setWebViewStatusBarColor(mContext.getResources().getColor(R.color.colorPrimary))

                .setNumberSize(20)
                .setNumberColor(Color.BLACK)
                .setAuthPageActIn("base_slide_right_in", "base_slide_right_out")
                .setAuthPageActOut("base_slide_right_in", "base_slide_right_out")

                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogBtnBackgroundPath("shape_btn_common")

                .setScreenOrientation(screenOrientation)

                .create();


        // The built config takes effect only once it is set on the helper; the animations and
        // button background above are given as resource name strings, not ids.
        mAuthHelper.setAuthUIConfig(configNew);
    }



    @Override
    public void onResume() {

    }


    @Override
    public void release() {
        // Setting the listeners to null drops the helper's references to callbacks that capture
        // this config and its activity.
        mAuthHelper.setAuthListener(null);
        mAuthHelper.setUIClickListener(null);
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removeAuthRegisterXmlConfig();
    }


}
