package com.talsavik.slogisticssq.mine.expresstake.fragment;

import com.amap.api.location.AMapLocation;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.gdmap.LocationHelper;

/**
 * Stores the fix on the fragment and saves both coordinates, so later visits parse them instead of
 * locating. Distances already shown are not recomputed.
 */
final class ExpressLocationCallback implements LocationHelper.LocationCallback {
	final ExpresssendTakeFragment fragment;
	
	ExpressLocationCallback(ExpresssendTakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLocationReceived(AMapLocation mapLocation) {
		if (mapLocation != null) {
			fragment.location = mapLocation;
			if (fragment.location != null) {
				fragment.latitude = fragment.location.getLatitude();
				fragment.longitude = fragment.location.getLongitude();
				PreferenceHelper.open();
				PreferenceHelper.save(fragment.latitude + "");
				PreferenceHelper.open();
				PreferenceHelper.save(fragment.longitude + "");
			}
		}

	}

}
