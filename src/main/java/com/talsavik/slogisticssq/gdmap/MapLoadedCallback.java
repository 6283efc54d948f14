/*
 * Once the map has loaded, moves the GDMapActivity map's camera to the box coordinate, reading the
 * activity's latitude, longitude and map fields.
 */
package com.talsavik.slogisticssq.gdmap;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

final class MapLoadedCallback
        implements AMap.OnMapLoadedListener {
	final GDMapActivity activity;

	MapLoadedCallback(GDMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMapLoaded() {
		LatLngBounds bounds = new LatLngBounds.Builder()
				.include(new LatLng(activity.latitude, activity.longitude))
				.build();
		// 地图视角移动
		activity.map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
		
		// Bounds built from one point have no extent, so the zoom is raised by 3 from the level
		// the bounds move picked.
		activity.map.moveCamera(CameraUpdateFactory.zoomBy(3));
	}
}
