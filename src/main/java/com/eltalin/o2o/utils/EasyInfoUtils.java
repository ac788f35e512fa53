/*
 * Three entry points build the same intent through createIntent and differ only in how it is
 * launched: a plain start from any Context, with or without a background image, or a start for
 * result from an Activity.
 */
package com.eltalin.o2o.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.eltalin.baidushenghuo.api.ApiConstants;
import com.eltalin.easyinfo.EasyInfoCommon;
import com.eltalin.easyinfo.activity.EasyInfoMainActivity;

/**
 * Opens the native 便民信息 (EasyInfo) module with the user's login and place. The module talks to
 * the app's own server (ApiConstants.base_host) and, opened for a result, hands back the province,
 * city and "country" (county) the user chose.
 */
public class EasyInfoUtils {

    /**
     * Same as the full form with no background image; bgImage is passed on as null.
     */
    public static void gotoEasyInfo(Context context, String token, String userName, String province, String userIcon,
                                    String phone, String city, String county, String showBanner) {
        gotoEasyInfo(context, token, userName, province, userIcon, phone, city, county, showBanner, null);
    }

    public static void gotoEasyInfo(Context context, String token, String userName, String province, String userIcon,
                                    String phone, String city, String county, String showBanner, String bgImage) {
        Intent intent = createIntent(context, token, userName, province, userIcon, phone, city, county, showBanner, bgImage);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires a new task, or the platform rejects the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Takes an Activity rather than a Context because only an Activity receives the answer, in its
     * onActivityResult under requestCode.
     */
    public static void gotoEasyInfoForResult(Activity activity, int requestCode, String token, String userName, String province,
                                             String userIcon, String phone, String city, String county, String showBanner,
                                             String bgImage) {
        activity.startActivityForResult(createIntent(activity, token, userName, province, userIcon, phone, city, county,
                showBanner, bgImage), requestCode);
    }

    /**
     * Every argument goes in as a string extra exactly as given; null arguments are stored as null
     * extras and left for the module to handle.
     */
    private static Intent createIntent(Context context, String token, String userName, String province, String userIcon,
                                       String phone, String city, String county, String showBanner, String bgImage) {
        Intent intent = new Intent(context, EasyInfoMainActivity.class);
        // The server address comes from ApiConstants, not from the caller, so every launch points
        // the module at the same host.
        intent.putExtra(EasyInfoCommon.EASYINFO_URL, ApiConstants.base_host);
        intent.putExtra(EasyInfoCommon.EASYINFO_TOKEN, token);
        intent.putExtra(EasyInfoCommon.EASYINFO_USERNAME, userName);
        intent.putExtra(EasyInfoCommon.EASYINFO_PROVINCE, province);
        intent.putExtra(EasyInfoCommon.EASYINFO_USERICON, userIcon);
        intent.putExtra(EasyInfoCommon.EASYINFO_PHONE, phone);
        intent.putExtra(EasyInfoCommon.EASYINFO_CITY, city);
        intent.putExtra(EasyInfoCommon.EASYINFO_COUNTY, county);
        intent.putExtra(EasyInfoCommon.EASYINFO_BANNERFLAG, showBanner);
        intent.putExtra(EasyInfoCommon.EASYINFO_BG_IMAGE, bgImage);
        return intent;
    }
}
