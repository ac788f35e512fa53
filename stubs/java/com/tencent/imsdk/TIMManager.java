// Stand-in for the Tencent IM SDK: the IM server cannot be reached here, so login fails through the callback and no user is ever logged in.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

public class TIMManager {
    private static final int STATUS_LOGGED_OUT = 3;
    private static final int ERR_SERVER_UNREACHABLE = 6012;
    private static final TIMManager INSTANCE = new TIMManager();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        failLater(callBack);
    }

    public void autoLogin(String identifier, TIMCallBack callBack) {
        failLater(callBack);
    }

    /** Nobody is logged in, so there is nothing to tell the server. */
    public void logout(final TIMCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    public String getLoginUser() {
        return "";
    }

    public int getLoginStatus() {
        return STATUS_LOGGED_OUT;
    }

    private static void failLater(final TIMCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(ERR_SERVER_UNREACHABLE, "IM server unreachable");
            }
        });
    }
}
