/*
 * Holds the tag and LocationManager shared with GpsLocationListener, and measures the distance
 * between two coordinates.
 */
package com.talsavik.slogisticssq.util;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

public final class LocationUtil {

	static String TAG = "lllll";
	
	static LocationManager locationManager;

	/**
	 * @return 返回两点的距离
	 */
	public static float distanceMeters(double lat1, double lon1, double lat2, double lon2) {
		float[] dist = new float[1];
		// distanceBetween takes coordinates in degrees and writes the ellipsoidal distance in
		// meters into dist[0].
		Location.distanceBetween(lat1, lon1, lat2, lon2, dist);
		Logger.debug("LocationUtil", ""+dist[0]);
		return dist[0];
	}

	private static LocationListener listener = new GpsLocationListener();

}
