// Stand-in for the AMap search SDK: the answer of a riding route search.
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

public class RideRouteResult {
    private final List<RidePath> paths;

    RideRouteResult(RidePath path) {
        this.paths = Collections.singletonList(path);
    }

    public List<RidePath> getPaths() {
        return paths;
    }

    @Override
    public String toString() {
        return "RideRouteResult " + paths.get(0).getDistance() + " m";
    }
}
