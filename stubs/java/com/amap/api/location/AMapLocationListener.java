// Stand-in for the AMap location SDK: receives the client's fixes and errors.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
