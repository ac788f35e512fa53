// Stand-in for the AMap search SDK: a place suggested for a keyword.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;

public class Tip {
    private final Place place;

    Tip(Place place) {
        this.place = place;
    }

    public String getName() {
        return place.name;
    }

    /** Province, city and district. */
    public String getDistrict() {
        return (place.province.equals(place.city) ? "" : place.province) + place.city + place.district;
    }

    public String getAddress() {
        return place.address;
    }

    public LatLonPoint getPoint() {
        return place.point;
    }
}
