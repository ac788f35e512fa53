package com.eltalin.baidushenghuo.utils;

import android.text.TextUtils;

public class StringCityUtils {

    /** The place to show for a fix: the county (区/县 ending in 县) when it is one, else the city. */
    public static String extractLocation(String city, String district) {
        if (!TextUtils.isEmpty(district) && district.endsWith("县")) {
            return district;
        }
        return city;
    }
}
