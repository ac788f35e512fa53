/*
 * Measures the distance from a shop's position to the latest position, which arrives as strings,
 * and returns -1 when either string is empty.
 */
package com.eltalin.baidushenghuo.utils;

import android.text.TextUtils;

import com.amap.api.navi.model.NaviLatLng;

public class DistanceCalculationUtils {

    /**
     * @param lat    最新纬度
     * @param lng    最新经度
     * @param likeLt 小店纬度
     * @param likeLg 小店经度
     */
    public static double juli(String lat, String lng, double likeLt, double likeLg) {
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return -1;
        } else {
            NaviLatLng start = new NaviLatLng(likeLt, likeLg);
            // Only emptiness is checked above, so non-numeric text makes Double.parseDouble throw
            // NumberFormatException.
            NaviLatLng end = new NaviLatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            double distance = DistributionUtils.getDistance(start, end);
            // The raw DistributionUtils result is passed through DoubleUtil.changeDouble1 before
            // it is returned.
            return DoubleUtil.changeDouble1(distance);
        }
    }
}
