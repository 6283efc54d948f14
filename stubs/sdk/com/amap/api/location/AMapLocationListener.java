// Stand-in for the AMap location SDK (com.amap.api.location): AMapLocationListener, on android.location.
package com.amap.api.location;

import android.location.LocationListener;

/**
 * Receives the results of LocationManagerProxy.requestLocationData as AMapLocation.
 */
public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
