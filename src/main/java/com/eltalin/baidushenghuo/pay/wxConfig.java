/*
 * Looks up the two pay settings by reading the app's shared preferences first and, when the stored
 * value is unset, falling back to the application's manifest meta-data. The two methods repeat the
 * same steps with different keys, and a failed package lookup yields null.
 */
package com.eltalin.baidushenghuo.pay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;

public class wxConfig {
    /**
     * 获取微信appId
     */
    public static String getWxAppId(Context context) {
        SharePreferenceUtils sp = new SharePreferenceUtils(context);
        // The stored key is WXAPPID, but the manifest key is WX_APP_ID; the empty default sends a
        // missing preference on to the manifest lookup.
        String wxAppId = sp.getString("WXAPPID","");
        if (ValidateUtil.isNull(wxAppId)){
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                // Bundle.getString returns null when the meta-data has no WX_APP_ID entry.
                wxAppId = appInfo.metaData.getString("WX_APP_ID");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // A lookup failure gives null rather than the empty string, so callers must handle
                // both.
                wxAppId = null;
            }
        }
        return wxAppId;
    }

    /**
     * 获取微信秘钥
     */
    public static String getWxAppSecret(Context context) {
        SharePreferenceUtils sp = new SharePreferenceUtils(context);
       // The preference key here is the mixed-case wxAppSecret, unlike WXAPPID above.
       String wxAppSecret = sp.getString("wxAppSecret","");
       if (ValidateUtil.isNull(wxAppSecret)){
           try {
               ApplicationInfo appInfo = context.getPackageManager()
                       .getApplicationInfo(context.getPackageName(),
                               PackageManager.GET_META_DATA);
               wxAppSecret = appInfo.metaData.getString("WX_APP_SECRET");
           } catch (PackageManager.NameNotFoundException e) {
               e.printStackTrace();
               wxAppSecret = null;
           }
       }
       return wxAppSecret;
    }
}
