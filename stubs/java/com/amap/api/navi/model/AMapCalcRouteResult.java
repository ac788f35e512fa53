// Stand-in for the AMap navigation SDK: the result of a route calculation (never produced here, as navigation cannot start).
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
}
