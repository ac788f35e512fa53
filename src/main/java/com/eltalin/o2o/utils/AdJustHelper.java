// Plain stand-in for the Adjust attribution reports (the Adjust SDK is not in the build): each event is only logged.
package com.eltalin.o2o.utils;

import com.blankj.utilcode.util.LogUtils;

/**
 * Reports the app's conversion events (login, registration, order submitted, payment made).
 */
public class AdJustHelper {
    private static final String TAG = "AdJust";

    public static void loginEvent() {
        LogUtils.iTag(TAG, "login");
    }

    public static void registerEvent() {
        LogUtils.iTag(TAG, "register");
    }

    public static void submitOrderEvent() {
        LogUtils.iTag(TAG, "submitOrder");
    }

    /** A payment of money (in the shop's currency) went through. */
    public static void buyEvent(Double money) {
        LogUtils.iTag(TAG, "buy", money);
    }
}
