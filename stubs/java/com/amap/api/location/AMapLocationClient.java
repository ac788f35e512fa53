// Stand-in for the AMap location SDK: each start reports, on the main thread, the device's last
// known fix (Android's LocationManager) with the address that the AMap search stand-in's
// reverse geocode gives it; with no location permission or no fix, an error.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * A result reaches the listener only while started and with a listener set, so a stopLocation that
 * comes before the posted message runs drops it. The geocode's result code is not checked, the
 * road always stays empty, and the POI name copies the AOI name.
 */
public class AMapLocationClient {
    /** The error code reported when no location source can give a fix. */
    public static final int ERROR_NO_FIX = 13;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The privacy consent that MyApplication gives by reflection; nothing to record here. */
    public static void updatePrivacyShow(Context context, boolean shown, boolean hasPolicy) {
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
    }

    /**
     * The options are ignored, so interval and once-location settings change nothing here. Every
     * start gives exactly one report, unlike the SDK, which keeps locating unless once-location is
     * set.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        Location fix = lastKnownFix();
        if (fix == null) {
            AMapLocation location = new AMapLocation("none");
            location.setErrorCode(ERROR_NO_FIX);
            location.setErrorInfo("no location source");
            report(location);
            return;
        }
        final AMapLocation location = new AMapLocation(fix);
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                RegeocodeAddress a = result.getRegeocodeAddress();
                location.country = a.getCountry();
                location.province = a.getProvince();
                location.city = a.getCity();
                location.district = a.getDistrict();
                location.address = a.getFormatAddress();
                location.aoiName = a.getAois().isEmpty() ? "" : a.getAois().get(0).getAoiName();
                location.poiName = location.aoiName;
                report(location);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(fix.getLatitude(), fix.getLongitude()), 500, GeocodeSearch.AMAP));
    }

    /** The newest fix of the device's providers, when the app may read it. */
    private Location lastKnownFix() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }

    private void report(final AMapLocation location) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(location);
                }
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
