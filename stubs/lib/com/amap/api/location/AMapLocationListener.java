// Stand-in for the AMap location SDK's AMapLocationListener.
package com.amap.api.location;

/**
 * Told of each location result, on the main thread.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
