// Stand-in for the AMap search SDK: the answer of a bus route search, which no caller asks for.
package com.amap.api.services.route;

public class BusRouteResult {
}
