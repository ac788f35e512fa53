package com.eltalin.common.utils;

import android.os.Build;

public class SystemInfoUtils {

    /** The phone's model, e.g. "M353". */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** The maker's brand. */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** The Android release, e.g. "10". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
