// Stand-in for the AMap 3D map SDK: turns points into screen pixels and back (Web Mercator, 256-pixel tiles, camera target at the view centre).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Maps points using only the camera's target and zoom; tilt and bearing are ignored. Latitudes are
 * clamped to about ±85.05 degrees before projecting.
 */
public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        double world = worldSize();
        double x = worldX(latLng.longitude, world) - worldX(camera.target.longitude, world) + width / 2.0;
        double y = worldY(latLng.latitude, world) - worldY(camera.target.latitude, world) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double world = worldSize();
        double x = worldX(camera.target.longitude, world) + point.x - width / 2.0;
        double y = worldY(camera.target.latitude, world) + point.y - height / 2.0;
        double lng = x / world * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world))));
        return new LatLng(lat, lng);
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double worldX(double lng, double world) {
        return (lng + 180) / 360 * world;
    }

    private static double worldY(double lat, double world) {
        double phi = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat)));
        return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2 * world;
    }
}
