/*
 * Location callbacks that only log. New fixes and provider status changes go to the info log under
 * LocationUtil's tag, so they appear only when Logger's level is 3 or higher.
 */
package com.talsavik.slogisticssq.util;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

final class GpsLocationListener implements LocationListener {

	// 位置发生改变后调用
	@Override
	public final void onLocationChanged(Location location) {// 当坐标改变时触发的函数
		Logger.info(LocationUtil.TAG, "时间：" + location.getTime());
		Logger.info(LocationUtil.TAG, "经度："  + location.getLongitude());
		Logger.info(LocationUtil.TAG, "纬度："  + location.getLatitude());
		Logger.info(LocationUtil.TAG, "海拔："  + location.getAltitude());
	}

	// provider 的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		// Status codes other than these three are ignored.
		switch (status) {
		case LocationProvider.AVAILABLE:
			Logger.info(LocationUtil.TAG, "当前GPS状态为可见状态");
			break;
		case LocationProvider.OUT_OF_SERVICE:
			Logger.info(LocationUtil.TAG, "当前GPS状态为服务区外状态");
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			Logger.info(LocationUtil.TAG, "当前GPS状态为暂停服务状态");
			break;
		}
	}

	// 当provider被用户开启时触发
	@Override
	public final void onProviderEnabled(String provider) {
		// Needs LocationUtil.locationManager to be set, or this call throws NullPointerException.
		LocationUtil.locationManager.getLastKnownLocation(provider);
	}

	// provider被用户关闭时触发
	@Override
	public final void onProviderDisabled(String provider) {
		
	}

}
