// Stand-in for the AMap 3D map SDK: a marker on the map, keeping the options it was made from.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;
    private Point pinnedPixel;
    private Object object;
    private float zIndex;
    private Animation animation;
    private boolean removed;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.position;
    }

    /** The point under the marker; a marker pinned to a screen pixel follows the camera. */
    public LatLng getPosition() {
        return pinnedPixel != null ? map.getProjection().fromScreenLocation(pinnedPixel) : position;
    }

    public void setPositionByPixels(int x, int y) {
        pinnedPixel = new Point(x, y);
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Nothing is drawn here, so there is no movement to show. */
    public boolean startAnimation() {
        return animation != null && !removed;
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}
