/*
 * Receives a location fix, keeps it on the activity and fills the sender's detail address field
 * with its address.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import com.amap.api.location.AMapLocation;
import com.talsavik.slogisticssq.gdmap.LocationHelper;
import com.talsavik.slogisticssq.util.Logger;

/**
 * 位置回调
 */
final class LocationResultListener implements LocationHelper.LocationCallback {

    final ExpressSendActivity activity;
    final LocationHelper locationHelper;

    LocationResultListener(ExpressSendActivity activity, LocationHelper locationHelper) {
        this.activity = activity;
        this.locationHelper = locationHelper;
    }

    @Override
    public void onLocationReceived(AMapLocation location) {
        if (location != null) {
            activity.aMapLocation = location;
            Logger.debug("ExpressSendActivity", "来吧" + activity.aMapLocation.getAddress());
            activity.sendDetailEdit.setText(activity.aMapLocation.getAddress());
            // The helper is released only after a non-null fix; a null fix is skipped without
            // releasing it.
            locationHelper.release();
        }
    }
}
