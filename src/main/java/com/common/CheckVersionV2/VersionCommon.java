package com.common.CheckVersionV2;

import android.content.Context;

import com.eltalin.common.utils.NetInfoUtils;

public class VersionCommon {

    /** True when the download would not go over WIFI. */
    public static boolean isNotWifi(Context context) {
        return NetInfoUtils.getNetworkState(context) != NetInfoUtils.NETWORK_WIFI;
    }
}
