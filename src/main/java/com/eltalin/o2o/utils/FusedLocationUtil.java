/*
 * A single instance, tied to the application context, owns one FusedLocationProviderClient and at
 * most one active update callback. getLocation first asks for the cached fix and subscribes to
 * updates only when that fix is null. The subscription replaces any earlier one and lasts until
 * removeLocationCallBack is called or the provider reports that location is unavailable.
 */
package com.eltalin.o2o.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Device location through Google's fused location provider. getLocation hands the listener the
 * last known fix, else each new fix until removeLocationCallBack; it hands null when there is no
 * fix to be had (no Google services, no permission, location off), so the caller can fall back to
 * the system LocationManager.
 */
public class FusedLocationUtil {
    private static FusedLocationUtil instance;

    private final FusedLocationProviderClient client;
    /**
     * Non-null only while updates are requested; requestUpdates and removeLocationCallBack share
     * it.
     */
    private LocationCallback locationCallback;

    private FusedLocationUtil(Context context) {
        client = LocationServices.getFusedLocationProviderClient(context);
    }

    public static synchronized FusedLocationUtil getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so an Activity passed in is not kept alive by the
            // static instance.
            instance = new FusedLocationUtil(context.getApplicationContext());
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void getLocation(final OnSuccessListener<Location> listener) {
        // Without permission or Google Play services, the call can throw at once instead of
        // failing the task; in both cases the listener gets null.
        try {
            client.getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        listener.onSuccess(location);
                    } else {
                        // No cached fix: subscribe and wait for a fresh one, so the listener may
                        // be called many times.
                        requestUpdates(listener);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    listener.onSuccess(null);
                }
            });
        } catch (RuntimeException e) {
            listener.onSuccess(null);
        }
    }

    @SuppressLint("MissingPermission")
    private void requestUpdates(final OnSuccessListener<Location> listener) {
        // Drops any earlier subscription so that two callbacks never feed listeners at once.
        removeLocationCallBack();
        // High accuracy, a fix about every 10 s, and no faster than one every 5 s.
        LocationRequest request = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10000)
                .setFastestInterval(5000);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                // Results without a location are dropped rather than passed on as null, so null
                // keeps meaning that no fix can be had.
                if (result != null && result.getLastLocation() != null) {
                    listener.onSuccess(result.getLastLocation());
                }
            }

            @Override
            public void onLocationAvailability(LocationAvailability availability) {
                // Unavailability ends the subscription and reports null once, letting the caller
                // switch to its fallback.
                if (!availability.isLocationAvailable()) {
                    removeLocationCallBack();
                    listener.onSuccess(null);
                }
            }
        };
        try {
            // Delivery on the main looper means the update callbacks run on the UI thread.
            client.requestLocationUpdates(request, locationCallback, Looper.getMainLooper())
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            removeLocationCallBack();
                            listener.onSuccess(null);
                        }
                    });
        } catch (RuntimeException e) {
            // The callback was never registered, so it is cleared here directly instead of through
            // removeLocationCallBack.
            locationCallback = null;
            listener.onSuccess(null);
        }
    }

    /** Stops the updates that getLocation asked for, if any. */
    public void removeLocationCallBack() {
        if (locationCallback != null) {
            client.removeLocationUpdates(locationCallback);
            locationCallback = null;
        }
    }
}
