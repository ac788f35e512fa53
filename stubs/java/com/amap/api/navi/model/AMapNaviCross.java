// Stand-in for the AMap navigation SDK: the picture of a junction (never produced here, as navigation cannot start).
package com.amap.api.navi.model;

public class AMapNaviCross {
}
