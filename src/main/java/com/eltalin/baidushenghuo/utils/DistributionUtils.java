/*
 * Straight-line distance from the latitudes and longitudes of two navigation points, using the
 * haversine formula on a spherical earth; height is ignored.
 */
package com.eltalin.baidushenghuo.utils;

import com.amap.api.navi.model.NaviLatLng;

/**
 * Straight-line distance between two points on the earth.
 */
public class DistributionUtils {

    /**
     * Mean earth radius in kilometres.
     */
    private static final double EARTH_RADIUS_KM = 6371.0088;

    /** Great-circle distance in kilometres (haversine). */
    public static float getDistance(NaviLatLng start, NaviLatLng end) {
        double lat1 = Math.toRadians(start.getLatitude());
        double lat2 = Math.toRadians(end.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.getLongitude() - start.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Math.min keeps rounding from pushing the root above 1, where asin would give NaN.
        return (float) (2 * EARTH_RADIUS_KM * Math.asin(Math.min(1, Math.sqrt(a))));
    }
}
