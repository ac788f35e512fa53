/*
 * Opens the home search screen, choosing the activity class from the system version read from app
 * metadata. In every method, version 2 selects the newer screen and any other value falls back to
 * `HomeSearchActivity`. The methods differ only in the target class for version 2 and in the
 * extras they add.
 */
package com.eltalin.o2o.utils;

import android.content.Context;
import android.content.Intent;

import com.common.sys.SysMetaDataUtils;
import com.eltalin.baidushenghuo.activity.HomeSearchActivity;
import com.eltalin.o2o.activity.home.HomeSearchActivityV2;
import com.eltalin.o2o.activity.home.NewHomeSearchActivity;

public class HomeSearchUtils {

    public static void gotoSearch(Context context, String school, String yunfei, Integer isWork) {
        Intent intent = null;
        int sysAppConfig = SysMetaDataUtils.getSysVersion(context);
        // `2 - sysAppConfig` is 0 only when the version is exactly 2; every other version takes
        // the default branch.
        switch (2 - sysAppConfig) {
            case 0:
                intent = new Intent(context, HomeSearchActivityV2.class);
                break;
            default:
                intent = new Intent(context, HomeSearchActivity.class);
                break;
        }
        // These extras are added whichever activity was chosen; the receiver may or may not read
        // them.
        intent.putExtra("school", school);
        intent.putExtra("yunfei", yunfei);
        intent.putExtra("isWork", isWork);
        context.startActivity(intent);

    }

    /**
     * Adds no extras, unlike the other two methods.
     */
    public static void gotoNweSearch(Context context) {
        Intent intent = null;
        int sysAppConfig = SysMetaDataUtils.getSysVersion(context);
        switch (2 - sysAppConfig) {
            case 0:
                intent = new Intent(context, NewHomeSearchActivity.class);
                break;
            default:
                intent = new Intent(context, HomeSearchActivity.class);
                break;
        }
        context.startActivity(intent);
    }

    public static void gotoNewSearchWithHotWords(Context context) {
        Intent intent = null;
        int sysAppConfig = SysMetaDataUtils.getSysVersion(context);
        switch (2 - sysAppConfig) {
            case 0:
                intent = new Intent(context, NewHomeSearchActivity.class);
                break;
            default:
                intent = new Intent(context, HomeSearchActivity.class);
                break;
        }
        // The hot-words flag is set for both target classes, not only for `NewHomeSearchActivity`.
        intent.putExtra("showHotWords", true);
        context.startActivity(intent);
    }
}
