// Stand-in for the AMap navigation SDK: a traffic facility on the road (never produced here, as navigation cannot start).
package com.amap.api.navi.model;

public class AMapNaviTrafficFacilityInfo {
}
