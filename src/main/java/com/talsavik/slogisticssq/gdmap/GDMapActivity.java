/*
 * Shows one marker on a 2D AMap map at the box coordinate passed in the launching Intent's
 * "boxCoordinate" extra. onCreate parses that extra into the longitude and latitude fields and
 * places the marker. It then registers a MapLoadedCallback, which later reads those fields and the
 * map to move the camera, so they must be set before the map finishes loading. The remaining
 * lifecycle methods forward each event to the MapView.
 */
package com.talsavik.slogisticssq.gdmap;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.talsavik.slogisticssq.R;

/**
 * 在地图上标出箱子坐标
 *
 */
public class GDMapActivity extends Activity  {

	private MapView mapView;
	/**
	 * Left package-private, like longitude and latitude, because MapLoadedCallback reads them
	 * directly.
	 */
	AMap map;
	
	private String boxCoordinate;
	double longitude;
	double latitude;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bamap);
		
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		
		if (map == null) {
			map = mapView.getMap();
		}
		
		// 坐标格式：经度,纬度
		boxCoordinate=getIntent().getExtras().getString("boxCoordinate");
		// Without the extra, or with no comma in it, both values stay 0.0 and the marker is placed
		// at latitude 0, longitude 0.
		if(boxCoordinate!=null){
			String[] coors=boxCoordinate.split(",");
			if(coors.length>1){
				longitude=Double.parseDouble(coors[0]);
				latitude=Double.parseDouble(coors[1]);
			}
		}
		MarkerOptions markerOptions =new MarkerOptions();
		// LatLng takes latitude first, the reverse of the extra's order: "120.5,30.2" puts the
		// marker at latitude 30.2, longitude 120.5.
		markerOptions.position(new LatLng(latitude, longitude));
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.locat));
		map.addMarker(markerOptions);
		map.setOnMapLoadedListener(new MapLoadedCallback(GDMapActivity.this));
		
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
