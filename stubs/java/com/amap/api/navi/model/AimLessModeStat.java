// Stand-in for the AMap navigation SDK: statistics of driving without a route (never produced here, as navigation cannot start).
package com.amap.api.navi.model;

public class AimLessModeStat {
}
