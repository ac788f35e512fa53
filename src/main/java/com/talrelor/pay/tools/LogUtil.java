/*
 * Writes error-level Android log lines only when debug mode is on. Objects are turned into JSON
 * with Gson before they are logged. Empty or null text is skipped rather than logged.
 */
package com.talrelor.pay.tools;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talrelor.pay.NihaoPay;

public class LogUtil {

    /**
     * Read once when the class loads, so changing the debug setting afterwards does not change
     * whether anything is logged.
     */
    private static final boolean isTest = NihaoPay.isDebug();

    private static final String TAG = "tag";

    public static void e(String message) {
        if (isTest) {
            if (!TextUtils.isEmpty(message))
                Log.e(TAG, message);
        }
    }

    /**
     * The url argument is used as the Android log tag, not as part of the message.
     */
    public static void e(String url, String message) {
        if (isTest) {
            if (!TextUtils.isEmpty(message))
                Log.e(url, message);
        }
    }

    /**
     * Serialises the object with a new Gson each call. Nothing is logged if the resulting JSON
     * string is empty.
     */
    public static void e(Object message) {
        if (isTest) {
            Gson gson = new Gson();
            String resMessage = gson.toJson(message);
            if (!TextUtils.isEmpty(resMessage))
                Log.e(TAG, resMessage);
        }
    }

    public static void e(String url, Object message) {
        if (isTest) {
            Gson gson = new Gson();
            String resMessage = gson.toJson(message);
            if (!TextUtils.isEmpty(resMessage))
                Log.e(url, resMessage);
        }
    }

    /**
     * Logs "desc:json" under the given tag; for example, desc "req" with an object {a:1} gives
     * req:{"a":1}.
     */
    public static void e(String url, String desc, Object message) {
        if (isTest) {
            Gson gson = new Gson();
            String resMessage = gson.toJson(message);
            if (!TextUtils.isEmpty(resMessage))
                Log.e(url, desc + ":" + resMessage);
        }
    }

}
