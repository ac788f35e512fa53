// Stand-in written for this project for Aliyun one-click login, which needs a SIM and a carrier gateway: every token request fails.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    /** The answer of a device with no carrier gateway to reach (any code but "600000" is a failure). */
    private static final String NO_GATEWAY = "{\"code\":\"600008\",\"msg\":\"carrier gateway unavailable\"}";

    private static PhoneNumberAuthHelper instance;

    private TokenResultListener authListener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    /** Answers onTokenFailed on the main thread, as no carrier gateway is reachable. */
    public void getLoginToken(Context context, int timeoutMs) {
        final TokenResultListener listener = authListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTokenFailed(NO_GATEWAY);
            }
        });
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }
}
