// Stand-in for the AMap navigation SDK: a traffic camera on the route (never produced here, as navigation cannot start).
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
