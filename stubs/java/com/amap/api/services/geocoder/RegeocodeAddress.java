// Stand-in for the AMap search SDK: the address of a point, taken from the nearest place of the stand-in's place list.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final Place place;
    private final List<AoiItem> aois = new ArrayList<>();

    /** The nearest place; it names the area too when it lies within the radius. */
    RegeocodeAddress(Place place, boolean within) {
        this.place = place;
        if (within) {
            aois.add(new AoiItem(place.name));
        }
    }

    public String getCountry() {
        return "中国";
    }

    public String getProvince() {
        return place.province;
    }

    public String getCity() {
        return place.city;
    }

    public String getDistrict() {
        return place.district;
    }

    public String getFormatAddress() {
        return place.formatAddress();
    }

    public List<AoiItem> getAois() {
        return aois;
    }
}
