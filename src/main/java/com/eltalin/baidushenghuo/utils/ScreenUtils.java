/*
 * Gives the current display height in pixels, as reported by the activity's resources.
 */
package com.eltalin.baidushenghuo.utils;

import androidx.fragment.app.FragmentActivity;

public class ScreenUtils {

    /** The screen height in pixels. */
    public static int getScreenHeight(FragmentActivity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
