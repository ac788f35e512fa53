/*
 * Opens the sign-in screen, putting into the launch intent the caller's phone, name and user name,
 * the stored show flag and access token, a share page address built from the app id, and the
 * customer string resource.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.signin.activity.SignInActivity;
import com.eltalin.soudian.R;

public class SigninUtils {

    public static void gotoSignin(Context context, String phone, String name, String userName) {
        Intent intent = new Intent(context, SignInActivity.class);
        String modelInfo = SharePreferenceMethodUtils.getSignIsShowCj();
        String token = SharePreferenceMethodUtils.getAccessToken();
        // When the stored flag fails ValidateUtil.isNotNull, the screen receives "0" in place of
        // the stored value.
        intent.putExtra("isShowCJ", !ValidateUtil.isNotNull(modelInfo) ? "0" : modelInfo);
        intent.putExtra("phone", phone);
        intent.putExtra("name", name);
        intent.putExtra("username", userName);
        intent.putExtra("token", token);
        intent.putExtra("shareUrl", "http://www.appvendor.example/xiangmuxiazai/" + MyApplication.APP_ID + "/index.html");
        intent.putExtra("syscustomer", MyApplication.getInstance().getResources().getString(R.string.sysCustomer));
        context.startActivity(intent);
    }
}
