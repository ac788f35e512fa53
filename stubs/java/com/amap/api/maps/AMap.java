// Stand-in for the AMap 3D map SDK: the map model (markers, camera, own location, listeners); no map tiles are drawn here.
package com.amap.api.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps markers and the camera in memory. Camera moves take effect at once and notify the camera
 * listener later, on the main thread. Own-location fixes re-centre the camera according to the
 * style type before they reach the own-location listener.
 */
public class AMap {
    public static final int LOCATION_TYPE_LOCATE = MyLocationStyle.LOCATION_TYPE_LOCATE;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean located;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private LocationListener deviceListener;

    private final LocationSource.OnLocationChangedListener fixListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!myLocationEnabled || location == null) {
                return;
            }
            int type = myLocationStyle.getMyLocationType();
            if (type != MyLocationStyle.LOCATION_TYPE_SHOW && (type != LOCATION_TYPE_LOCATE || !located)) {
                moveCamera(new CameraUpdate(new LatLng(location.getLatitude(), location.getLongitude()), Float.NaN));
            }
            located = true;
            if (onMyLocationChangeListener != null) {
                onMyLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    AMap(MapView view, CameraPosition camera) {
        this.view = view;
        this.camera = camera;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /** The shown markers whose point lies inside the map view. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> onScreen = new ArrayList<>();
        Projection projection = getProjection();
        for (Marker marker : livingMarkers()) {
            LatLng position = marker.getPosition();
            if (marker.isVisible() && position != null) {
                Point p = projection.toScreenLocation(position);
                // A marker counts as on screen when its point lies within the view, edges
                // included, whatever the size of its icon.
                if (p.x >= 0 && p.y >= 0 && p.x <= view.getWidth() && p.y <= view.getHeight()) {
                    onScreen.add(marker);
                }
            }
        }
        return onScreen;
    }

    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * The flag is ignored here. Own location is not a marker in this class, so either call leaves
     * it untouched.
     */
    public void clear(boolean keepMyLocationOverlay) {
        clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        final CameraPosition moved = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(moved);
                    onCameraChangeListener.onCameraChangeFinish(moved);
                }
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    /** There are no tiles to load, so the map counts as loaded at once. */
    public void setOnMapLoadedListener(final OnMapLoadedListener listener) {
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMapLoaded();
                }
            });
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationType(int type) {
        myLocationStyle.myLocationType(type);
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    /** Own location comes from a set LocationSource, else from the device's fixes. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(fixListener);
            } else {
                locationSource.deactivate();
            }
        } else {
            followDevice(enabled);
        }
    }

    /** The device's newest known fix is reported at once, then each new one, while the app may read them. */
    private void followDevice(boolean enabled) {
        Context context = view.getContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (deviceListener != null) {
            manager.removeUpdates(deviceListener);
            deviceListener = null;
        }
        if (!enabled || (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        final Location known = newest;
        handler.post(new Runnable() {
            @Override
            public void run() {
                fixListener.onLocationChanged(known);
            }
        });
        deviceListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                fixListener.onLocationChanged(location);
            }
        };
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, myLocationStyle.getInterval(), 0, deviceListener, Looper.getMainLooper());
        }
    }

    void restoreCamera(CameraPosition position) {
        camera = position;
    }

    boolean handlesTaps() {
        return onMarkerClickListener != null;
    }

    /** A tap within 24 dp of a shown marker clicks the top-most such marker. */
    boolean onTap(float x, float y) {
        if (onMarkerClickListener == null) {
            return false;
        }
        float slop = 24 * view.getResources().getDisplayMetrics().density;
        Projection projection = getProjection();
        List<Marker> living = livingMarkers();
        for (int i = living.size() - 1; i >= 0; i--) {
            Marker marker = living.get(i);
            if (marker.isVisible() && marker.getPosition() != null) {
                Point p = projection.toScreenLocation(marker.getPosition());
                if (Math.abs(p.x - x) <= slop && Math.abs(p.y - y) <= slop) {
                    return onMarkerClickListener.onMarkerClick(marker);
                }
            }
        }
        return false;
    }

    void onDestroy() {
        setMyLocationEnabled(false);
        handler.removeCallbacksAndMessages(null);
    }

    private List<Marker> livingMarkers() {
        for (int i = markers.size() - 1; i >= 0; i--) {
            if (markers.get(i).isRemoved()) {
                markers.remove(i);
            }
        }
        return markers;
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }
}
