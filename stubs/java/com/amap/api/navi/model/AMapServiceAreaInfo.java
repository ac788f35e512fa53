// Stand-in for the AMap navigation SDK: a service area on the route (never produced here, as navigation cannot start).
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
