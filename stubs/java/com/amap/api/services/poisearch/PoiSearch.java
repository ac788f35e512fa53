// Stand-in for the AMap search SDK (its servers cannot be reached here): finds the places of the
// stand-in's place list whose name, address or type holds the keyword, within the query's city or,
// with a bound, within its radius around its centre (the nearest first), and answers a page of them
// on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** A keyword, the categories to look in (all of this list's places are in them) and a city (blank: anywhere). */
    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** A circle of a radius in metres around a centre; the city of the query then does not count. */
    public static class SearchBound {
        final LatLonPoint center;
        final int radius;
        final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<Place> places = bound != null && bound.distanceSort ? Place.nearestFirst(bound.center) : Place.all();
        List<PoiItem> found = new ArrayList<>();
        for (Place p : places) {
            boolean where = bound != null ? Place.distance(bound.center, p.point) <= bound.radius : p.inCity(query.city);
            if (where && p.matches(query.keyword)) {
                found.add(p.toPoiItem());
            }
        }
        int from = Math.min(found.size(), (Math.max(query.pageNum, 1) - 1) * query.pageSize);
        final PoiResult result = new PoiResult(query,
                new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize))));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }
}
