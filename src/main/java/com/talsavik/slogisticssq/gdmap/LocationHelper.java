/*
 * Starts an AMap location request with the "lbs" provider as soon as it is constructed, and hands
 * the outcome to a registered LocationCallback. Only the AMapLocation overload of
 * onLocationChanged does any work; the plain Location and provider callbacks are empty. The
 * request begins in the constructor, so setCallback should follow right away, because a result
 * that arrives with no callback is only logged. release clears the callback and destroys the
 * location manager.
 */
package com.talsavik.slogisticssq.gdmap;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.talsavik.slogisticssq.util.Logger;

public final class LocationHelper
        implements AMapLocationListener {

	// LBSManager
	private LocationManagerProxy locationManager;

	public LocationHelper(Context context) {
		// 初始化
		locationManager = LocationManagerProxy.getInstance(context);
		// 开启gps
		locationManager.setGpsEnable(true);

		Logger.info("GDLocation", "开始GPS定位");
		// 请求数据，-1 表示只定位一次
		locationManager.requestLocationData("lbs", -1L, 0.0F, this);
	}

	/**
	 * 定位结果回调，定位失败时传入 null
	 */
	public interface LocationCallback {
		void onLocationReceived(AMapLocation location);
	}

	@Override
	public final void onLocationChanged(Location location) {
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}

	private LocationCallback callback;

	@Override
	public final void onLocationChanged(AMapLocation location) {

		// A fix counts as successful only when the location is non-null and its error code is 0.
		// Any other code, or a null location, takes the failure branch: the error is logged if a
		// location exists, and the callback receives null.
		if (location != null && location.getAMapException().getErrorCode() == 0) {
			if (callback != null) {
				Logger.info("GDLocation", "定位成功");
				callback.onLocationReceived(location);

			} else {
				// This branch is reached on a successful fix when no callback is set, so the
				// location is dropped and only this message is written.
				Logger.info("GDLocation", "定位失败");
			}
		} else {
			if (location != null) {
				Logger.info("GDLocation", "getErrorCode" + location.getAMapException().getErrorCode() + location.getAMapException().getErrorMessage());
				Logger.info("GDLocation", location.getAMapException().toString());
			}
			if (callback != null) {
				callback.onLocationReceived(null);
			}
		}

	}

	public final void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	/**
	 * The callback is cleared before the manager is destroyed, so a result that arrives late
	 * through onLocationChanged is not passed on.
	 */
	public final void release() {
		if (callback != null) {
			callback = null;
		}

		locationManager.destroy();
	}

}
