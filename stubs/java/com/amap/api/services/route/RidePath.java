// Stand-in for the AMap search SDK: a riding route.
package com.amap.api.services.route;

public class RidePath extends Path {
    RidePath(float distance) {
        super(distance);
    }
}
