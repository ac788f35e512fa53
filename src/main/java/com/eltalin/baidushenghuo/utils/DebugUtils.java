/*
 * Wraps Log.d so each message is prefixed with four spaces and logged under either a caller-given
 * tag or the fixed default TAG.
 */
package com.eltalin.baidushenghuo.utils;

import android.util.Log;

public class DebugUtils {

    private static final String TAG = "数据打印";

    /**
     * 打印正常的数据
     *
     * @param str    要打印的东西
     * @param Target 打印目标tag
     */
    public static void print(String str, String Target) {
        Log.d(Target, "    " + str);
    }

    /**
     * 指定tag直接打印
     */
    public static void print(String str) {
        Log.d(TAG, "    " + str);
    }

    /**
     * 打印json数据到控制台(使用默认tag)
     */
    public static void toJson(String json, String Target) {
        // The Target argument is not used: the json text is logged unformatted under TAG, the same
        // as print(String).
        Log.d(TAG, "    " + json);
    }

}
