// Stand-in for the AMap navigation SDK: congestion ahead while driving without a route (never produced here, as navigation cannot start).
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
