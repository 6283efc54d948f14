/*
 * Receives a location fix for JingxuanFragment. It copies the fix and its latitude and longitude
 * into the fragment, releases the LocationHelper and saves the coordinates to preferences. It then
 * asks the fragment to show its switch dialog when the fix's city differs from the stored
 * cityName.
 */
package com.talsavik.slogisticssq.main.fragment;

import com.amap.api.location.AMapLocation;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.gdmap.LocationHelper;
import com.talsavik.slogisticssq.util.Logger;

final class CityLocationCallback implements LocationHelper.LocationCallback {

	final LocationHelper mapManager;
	final JingxuanFragment fragment;

	CityLocationCallback(JingxuanFragment context, LocationHelper mapManager) {
		this.fragment = context;
		this.mapManager = mapManager;
	}

	@Override
	public final void onLocationReceived(AMapLocation location) {
		// A null fix is ignored, and the helper is then left unreleased.
		if (location != null) {
			fragment.location = location;
			fragment.latitude = fragment.location.getLatitude();
			fragment.longitude = fragment.location.getLongitude();
			mapManager.release();
			// 将当前的经纬度存储到SharedPre
			fragment.softApp.setLonAndLatToSharedPref(fragment.longitude + "", fragment.latitude + "");
			PreferenceHelper.getInstance();
			String cityNameLocated = PreferenceHelper.getString("cityName", "");
			Logger.info("JingxuanFragment", "mLocation.getCity()" + fragment.location.getCity());
			// With no stored cityName the default "" is compared, so a fix carrying a city name
			// shows the dialog; a null city also compares unequal.
			if (!cityNameLocated.equals(fragment.location.getCity())) {
				Logger.info("JingxuanFragment", "弹出提示框");
				fragment.showSwitchDialog();
			}
		}
	}

}
