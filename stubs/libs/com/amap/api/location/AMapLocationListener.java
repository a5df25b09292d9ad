// Stand-in for the AMap location SDK com.amap.api.location (not served here; positioning is a device and a host):
// receives each location result.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
