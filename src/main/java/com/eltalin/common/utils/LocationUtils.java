/*
 * Finds the device's position with the platform LocationManager and turns it into an address with
 * the platform Geocoder, reporting to one shared callback. setAddressCallback checks for a
 * manager, a location permission and an enabled provider, then reports the last known fix at once
 * if there is one and asks for one fresh fix. Each fix goes to onLocation, which gives the raw
 * coordinates right away and geocodes on a new thread. The result is posted back to the main
 * thread as an address or a failure. So one call can report up to two fixes and two address
 * results.
 */
package com.eltalin.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Locates the device with the system's LocationManager (for when the map SDKs can't) and looks up
 * the address of the fix with the system Geocoder.
 */
public class LocationUtils {
    /**
     * Lazily made single instance.
     */
    private static LocationUtils instance;
    private final Context context;
    private final LocationManager locationManager;
    /**
     * Carries geocoding results from the worker thread back to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read again at each fix, so a later setAddressCallback also receives fixes from an earlier
     * request.
     */
    private AddressCallback addressCallback;

    public interface AddressCallback {
        void onGetAddress(Address address);

        void onGetAddressFailde();

        /** Raw GPS coordinates (WGS84). */
        void onGetLocation(double lat, double lng);
    }

    private LocationUtils(Context context) {
        // Keeps only the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static LocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUtils(context);
        }
        return instance;
    }

    /** Sets who hears the result and starts locating: the last known fix at once, then one fresh fix. */
    public void setAddressCallback(AddressCallback callback) {
        addressCallback = callback;
        // Fails only when there is no manager or both the fine and coarse permissions are denied;
        // either one alone is enough to go on.
        if (locationManager == null
                || (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            callback.onGetAddressFailde();
            return;
        }
        // Prefers the network provider; when it is off, GPS is tried, and if GPS is also off the
        // request fails at once.
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (!locationManager.isProviderEnabled(provider)) {
            callback.onGetAddressFailde();
            return;
        }
        // May be null or old; when present it is reported before the fresh fix.
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            onLocation(last);
        }
        // Asks for a single update delivered on the main looper; the listener's other callbacks do
        // nothing.
        locationManager.requestSingleUpdate(provider, new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        }, Looper.getMainLooper());
    }

    private void onLocation(final Location location) {
        // Keeps the callback current at this fix, so the result of this geocode goes to that
        // callback even if another one is set meanwhile.
        final AddressCallback callback = addressCallback;
        if (callback == null) {
            return;
        }
        // Coordinates are reported before the address lookup, whether or not the lookup succeeds.
        callback.onGetLocation(location.getLatitude(), location.getLongitude());
        // The geocoder may ask the network, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                try {
                    // Asks for at most one result; an empty list, an I/O failure or bad
                    // coordinates all end in onGetAddressFailde.
                    List<Address> list = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        address = list.get(0);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    address = null;
                }
                final Address found = address;
                // Both outcomes are delivered on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (found != null) {
                            callback.onGetAddress(found);
                        } else {
                            callback.onGetAddressFailde();
                        }
                    }
                });
            }
        }).start();
    }
}
