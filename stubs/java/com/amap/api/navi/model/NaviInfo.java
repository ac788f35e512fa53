// Stand-in for the AMap navigation SDK: the guidance state during navigation (never produced here, as navigation cannot start).
package com.amap.api.navi.model;

public class NaviInfo {
}
