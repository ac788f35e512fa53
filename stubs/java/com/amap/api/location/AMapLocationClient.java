// Stand-in for the AMap location SDK: this device has no location service, so each start reports an error fix to the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    /** The error code reported when no location source can give a fix. */
    public static final int ERROR_NO_FIX = 13;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    /** The privacy consent that MyApplication gives by reflection; nothing to record here. */
    public static void updatePrivacyShow(Context context, boolean shown, boolean hasPolicy) {
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (started && listener != null) {
                AMapLocation location = new AMapLocation("none");
                location.setErrorCode(ERROR_NO_FIX);
                location.setErrorInfo("no location source");
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
