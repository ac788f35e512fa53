package com.common.utils.cluster;

import com.amap.api.maps.model.LatLng;

/** A point that the map gathers with its neighbours into one marker. */
public interface ClusterItem {
    LatLng getPosition();
}
