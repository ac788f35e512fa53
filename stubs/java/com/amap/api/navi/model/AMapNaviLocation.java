// Stand-in for the AMap navigation SDK: a position fix during navigation (never produced here, as navigation cannot start).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
