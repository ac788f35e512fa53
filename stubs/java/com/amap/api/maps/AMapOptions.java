// Stand-in for the AMap 3D map SDK: the settings a map view starts with.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class AMapOptions {
    CameraPosition camera;

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }
}
