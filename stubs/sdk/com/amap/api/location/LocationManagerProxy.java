// Stand-in for the AMap location SDK (com.amap.api.location): LocationManagerProxy, on android.location.LocationManager.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Requests one location from the device's LocationManager (the app asks with provider "lbs" and
 * minTime -1: once) and hands it to an AMapLocationListener as AMapLocation, with province, city
 * and address from the platform's Geocoder where it has them. "lbs" is the network provider, with
 * GPS as well once GPS is enabled. When no provider can be used, the listener gets a location with
 * a non-zero error code. Results arrive on the main thread.
 */
public class LocationManagerProxy {

    private final Context context;
    private final LocationManager locationManager;
    private final List<Request> requests = new ArrayList<Request>();
    private boolean gpsEnabled;

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void setGpsEnable(boolean enable) {
        gpsEnabled = enable;
    }

    public void requestLocationData(String provider, long minTime, float minDistance, AMapLocationListener listener) {
        List<String> providers = new ArrayList<String>();
        providers.add(LocationManager.NETWORK_PROVIDER);
        if (gpsEnabled) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        Request request = new Request(listener);
        for (String name : providers) {
            try {
                if (locationManager.isProviderEnabled(name)) {
                    locationManager.requestLocationUpdates(name, 0L, minDistance, request, Looper.getMainLooper());
                    request.registered = true;
                }
            } catch (SecurityException e) {
                // No location permission for this provider: it is not used.
            }
        }
        if (request.registered) {
            requests.add(request);
        } else {
            final AMapLocationListener target = listener;
            final AMapLocation failed = new AMapLocation(provider);
            failed.setAMapException(new AMapLocException(12, "定位失败，没有可用的定位服务"));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onLocationChanged(failed);
                }
            });
        }
    }

    /** Stops every request of this proxy. */
    public void destroy() {
        for (Request request : requests) {
            request.stop();
        }
        requests.clear();
    }

    private AMapLocation toAMapLocation(Location location) {
        AMapLocation result = new AMapLocation(location);
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                result.setProvince(address.getAdminArea());
                result.setCity(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
                StringBuilder lines = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (address.getAddressLine(i) != null) {
                        lines.append(address.getAddressLine(i));
                    }
                }
                result.setAddress(lines.toString());
            }
        } catch (IOException e) {
            // No address for this location: the fix is still valid, with empty address fields.
        }
        return result;
    }

    private final class Request implements LocationListener {
        final AMapLocationListener listener;
        boolean registered;
        boolean stopped;

        Request(AMapLocationListener listener) {
            this.listener = listener;
        }

        void stop() {
            stopped = true;
            locationManager.removeUpdates(this);
        }

        @Override
        public void onLocationChanged(Location location) {
            if (stopped) {
                return;
            }
            stop();
            requests.remove(this);
            listener.onLocationChanged(toAMapLocation(location));
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }
}
