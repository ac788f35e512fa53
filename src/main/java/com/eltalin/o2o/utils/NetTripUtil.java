/*
 * Shows a failure toast. When the device has no network, the given message is replaced by a fixed
 * flight-mode text. That offline text is throttled through the static lastTripTime, shared by both
 * overloads, so it appears at most once every 2000 ms, while online messages are shown every time.
 */
package com.eltalin.o2o.utils;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.eltalin.soudian.R;

public class NetTripUtil {
    private static Long lastTripTime=0l;

    public static void showFailureMessage(Context mContext, String message) {
        if (!NetworkUtils.isConnected()){
            // Example: the first offline call at time t shows the toast and stores t, since
            // lastTripTime starts at 0; an offline call at t+1500 shows nothing, one at t+2000
            // shows it again.
            if (System.currentTimeMillis() - lastTripTime >= 2000l) {
                ToastUtils.showShort(R.string.Flight_mode_trip);
                lastTripTime = System.currentTimeMillis();
            }
        } else {
            ToastUtils.showShort(message);
        }
    }

    public static void showFailureMessage(Context mContext, int resMsgId) {
        if (!NetworkUtils.isConnected()){
            if (System.currentTimeMillis() - lastTripTime >= 2000l) {
                ToastUtils.showShort(R.string.Flight_mode_trip);
                lastTripTime = System.currentTimeMillis();
            }
        } else {
            ToastUtils.showShort(resMsgId);
        }
    }
}
