/*
 * Receives a location fix for the city location screen. On success it stores the province, city
 * and coordinates on the activity, releases the locator, shows the located status and asks for the
 * matching community. On a null fix it shows the failure icon and message and closes the progress
 * dialog.
 */
package com.talsavik.slogisticssq.main.activity;

import android.view.View;

import com.amap.api.location.AMapLocation;
import com.talsavik.slogisticssq.gdmap.LocationHelper;
import com.talsavik.slogisticssq.util.Logger;

final class CityLocationCallback implements LocationHelper.LocationCallback {
	final CityLocationActivity activity;
	final LocationHelper locationHelper;

	CityLocationCallback(CityLocationActivity activity, LocationHelper locationHelper) {
		this.activity = activity;
		this.locationHelper = locationHelper;
	}

	@Override
	public final void onLocationReceived(AMapLocation location) {
		if (location != null) {
			this.activity.location = location;
			this.activity.province = this.activity.location.getProvince();
			this.activity.locatedDistrict = this.activity.location.getCity();
			Logger.info("CityLocationActivity", "citycode" + this.activity.location.getCityCode());
			// locatedAddress gets the longitude and locatedCityName the latitude, both as decimal
			// strings, and they are passed in that order to getCommunityItem.
			this.activity.locatedAddress = String.valueOf(this.activity.location.getLongitude());
			this.activity.locatedCityName = String.valueOf(this.activity.location.getLatitude());
			// The locator is released once a fix arrives, so later fixes do not restart the
			// community lookup.
			locationHelper.release();
			this.activity.showLocatedStatus(this.activity.province, this.activity.locatedDistrict,
					this.activity.locatedAddress, this.activity.locatedCityName);
			this.activity.getCommunityItem(this.activity.locatedAddress,
					this.activity.locatedCityName);
		}
		else {
			this.activity.locatingBar.setVisibility(View.GONE);
			this.activity.successIcon.setVisibility(View.GONE);
			this.activity.failIcon.setVisibility(View.VISIBLE);
			this.activity.locateInfoView.setText("GPS无法定位您当前的社区");
			this.activity.dismissProgressDialog();
		}
	}
}
