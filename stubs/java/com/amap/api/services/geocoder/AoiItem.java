// Stand-in for the AMap search SDK: a named area that a reverse-geocoded point lies in.
package com.amap.api.services.geocoder;

public class AoiItem {
    private final String aoiName;

    public AoiItem(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
