package com.eltalin.common.utils;

import android.app.Activity;

import com.common.utils.ValidateUtil;

public class ActivityUtils {

    /** True once the activity is gone or going (null, finishing or destroyed). */
    public static boolean isDestroy(Activity activity) {
        return ValidateUtil.isDestroy(activity);
    }
}
