// Stand-in for the AMap search SDK (its servers cannot be reached here): geocodes a name and
// reverse-geocodes a point against the stand-in's place list, answering on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    /** The AMap (GCJ-02) coordinate system. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The address of the place nearest to the point. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final Place nearest = Place.nearestFirst(query.point).get(0);
        final boolean within = Place.distance(query.point, nearest.point) <= query.radius;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(nearest, within)), 1000);
                }
            }
        });
    }

    /** The places of the query's city whose name or address holds the name; for a city's own name, the middle of its places. */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final List<GeocodeAddress> found = new ArrayList<>();
        String name = query.locationName == null ? "" : query.locationName.trim();
        double lat = 0, lng = 0;
        int inCity = 0;
        for (Place p : name.isEmpty() ? new ArrayList<Place>() : Place.all()) {
            if (p.inCity(query.city) && (p.name.contains(name) || p.address.contains(name))) {
                found.add(new GeocodeAddress(p.point));
            }
            if (p.inCity(name)) {
                lat += p.point.getLatitude();
                lng += p.point.getLongitude();
                inCity++;
            }
        }
        if (found.isEmpty() && inCity > 0) {
            found.add(new GeocodeAddress(new LatLonPoint(lat / inCity, lng / inCity)));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(found), 1000);
                }
            }
        });
    }
}
