/*
 * Reports whether Google Play services are usable on this device. The result is true only when
 * `GoogleApiAvailability` returns `SUCCESS`; any other status, such as services missing or out of
 * date, gives false.
 */
package com.eltalin.o2o.utils;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GooglePlayUtil {
    /**
     * 检测是否支持google play服务
     */
    public static boolean onCheckGooglePlayServices(Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }
}
