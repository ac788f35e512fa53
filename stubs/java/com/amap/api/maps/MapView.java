// Stand-in for the AMap 3D map SDK: a blank map view holding an AMap (the real one needs OpenGL and ARM native code); it keeps the camera across state saves and passes taps to markers.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * onResume and onPause do nothing, and saving state keeps only the camera target and zoom. Touch
 * serves marker taps alone, with none of the panning or zooming the SDK's view has.
 */
public class MapView extends FrameLayout {
    private static final String KEY_LAT = "com.amap.api.maps.camera.lat";
    private static final String KEY_LNG = "com.amap.api.maps.camera.lng";
    private static final String KEY_ZOOM = "com.amap.api.maps.camera.zoom";
    private final AMap map;

    public MapView(Context context) {
        this(context, (AMapOptions) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this, defaultCamera());
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public MapView(Context context, AMapOptions options) {
        super(context);
        map = new AMap(this, options != null && options.camera != null ? options.camera : defaultCamera());
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    private static CameraPosition defaultCamera() {
        return new CameraPosition(new LatLng(39.9242, 116.3979), 10, 0, 0);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            CameraPosition now = map.getCameraPosition();
            map.restoreCamera(new CameraPosition(new LatLng(savedInstanceState.getDouble(KEY_LAT), savedInstanceState.getDouble(KEY_LNG)),
                    savedInstanceState.getFloat(KEY_ZOOM), now.tilt, now.bearing));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(KEY_LAT, camera.target.latitude);
        outState.putDouble(KEY_LNG, camera.target.longitude);
        outState.putFloat(KEY_ZOOM, camera.zoom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            return map.onTap(event.getX(), event.getY()) || super.onTouchEvent(event);
        }
        return (event.getActionMasked() == MotionEvent.ACTION_DOWN && map.handlesTaps()) || super.onTouchEvent(event);
    }
}
