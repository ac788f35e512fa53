/*
 * Turns the static delivery version stored on MyApplication into a path string, holding no state
 * of its own.
 */
package com.eltalin.baidushenghuo.data;

import android.content.Context;

import com.eltalin.baidushenghuo.appConfig.MyApplication;

public class PaoTuiVersion {
    /*
     配送版本控制
     PAOTUI_VERSION=1，返回本平台跑腿路径 "paotui"。
     PAOTUI_VERSION=2，返回 "o2o_paotui_h5"。
     其他情况返回空字符串。
     */
    public static String getPaotuiPath(Context context) {
        String path = "o2o_paotui_h5";
        try {
            path = "";
            // Null is checked before == because comparing a null boxed value with 1 unboxes it and
            // throws; a null version falls through and returns empty.
            if (MyApplication.PAOTUI_VERSION != null && MyApplication.PAOTUI_VERSION == 1) {
                path = "paotui";
            }
            if (MyApplication.PAOTUI_VERSION != null && MyApplication.PAOTUI_VERSION == 2) {
                path = "o2o_paotui_h5";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

}
