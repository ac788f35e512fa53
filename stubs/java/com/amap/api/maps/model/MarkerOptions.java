// Stand-in for the AMap 3D map SDK: the settings a marker is made from.
package com.amap.api.maps.model;

/**
 * Through Marker, the map reads only position and visibility. Title, snippet, icon, anchor and the
 * flags are stored but have no effect.
 */
public class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;
    boolean visible = true;
    boolean draggable;
    boolean flat;
    boolean autoOverturnInfoWindow;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions autoOverturnInfoWindow(boolean autoOverturn) {
        this.autoOverturnInfoWindow = autoOverturn;
        return this;
    }
}
