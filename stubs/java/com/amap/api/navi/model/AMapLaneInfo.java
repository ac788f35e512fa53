// Stand-in for the AMap navigation SDK: the lanes at a junction (never produced here, as navigation cannot start).
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
