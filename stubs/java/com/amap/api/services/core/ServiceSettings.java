// Stand-in for the AMap search SDK: the privacy consent that MyApplication gives by reflection; this search needs none.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    public static void updatePrivacyShow(Context context, boolean shown, boolean hasPolicy) {
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
    }
}
