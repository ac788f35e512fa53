/*
 * Wraps a fixed LatLng so clustering code can take it as a ClusterItem.
 */
package com.common.utils.cluster;

import com.amap.api.maps.model.LatLng;

public class RegionItem implements ClusterItem {

    private LatLng mLatLng;
    public RegionItem(LatLng latLng) {
        mLatLng = latLng;

    }

    @Override
    public LatLng getPosition() {
        return mLatLng;
    }
}
