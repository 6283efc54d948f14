/*
 * Handles a child-list reply for AreaActivity. After closing the loading dialog, it caches a
 * non-empty, code-0 list under the code the request was made for. It then fills the city adapter
 * when the activity is at level 1 and the district adapter otherwise, creating the adapter on
 * first use.
 */
package com.talsavik.slogisticssq.framework.activity;

import android.view.View;

import com.talsavik.slogisticssq.framework.area.City;
import com.talsavik.slogisticssq.framework.area.CityResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.util.Logger;

import java.util.List;

final class CityResponseCallback implements HttpRequestTask.ResponseCallback {
	final AreaActivity areaActivity;
	/**
	 * Parent code of the request (a province code for cities, a city code for districts), used as
	 * the cache key.
	 */
	final String cityCode;
	CityResponseCallback(AreaActivity activity, String cityCode) {
		this.areaActivity = activity;
		this.cityCode = cityCode;
	}
	public final void onResult(Object response, String responseBody) {
		CityResponse cityResponse = (CityResponse) response;
		areaActivity.dismissProgressDialog();
		if (cityResponse != null && cityResponse.code == 0 && cityResponse.cityList.size() > 0) {
			List<City> cities = cityResponse.cityList;
			AreaActivity.cityCache.put(cityCode, cities);
			Logger.debug("AreaActivity", "test current mode " + areaActivity.currentLevel);
			if(areaActivity.currentLevel == 1){
				if(areaActivity.cityAdapter == null){
					// The list is read back by the selected province's code, which equals cityCode
					// when the reply is for the current selection.
					areaActivity.cityAdapter = areaActivity.new AreaAdapter(AreaActivity.cityCache.get(areaActivity.selectedPro.code));
					areaActivity.areaGrid.setAdapter(areaActivity.cityAdapter);
				}else{
					areaActivity.cityAdapter.setItems(AreaActivity.cityCache.get(areaActivity.selectedPro.code));
					areaActivity.areaGrid.setAdapter(areaActivity.cityAdapter);
					areaActivity.cityAdapter.notifyDataSetChanged();
				}
			}else{
				if(areaActivity.districtAdapter == null){
					areaActivity.districtAdapter = areaActivity.new AreaAdapter(AreaActivity.cityCache.get(areaActivity.selectedCity.code));
					areaActivity.areaGrid.setAdapter(areaActivity.districtAdapter);
				}else{
					areaActivity.districtAdapter.setItems(AreaActivity.cityCache.get(areaActivity.selectedCity.code));
					areaActivity.areaGrid.setAdapter(areaActivity.districtAdapter);
					areaActivity.districtAdapter.notifyDataSetChanged();
				}
			}
			
			// Only this branch makes the grid visible again after loadCities or loadDistricts hid
			// it.
			areaActivity.areaGrid.setVisibility(View.VISIBLE);
		}else{
			// A failed or empty reply empties the current level's adapter, if it exists, by
			// setting its items to null.
			if(areaActivity.currentLevel == 1){
				if(areaActivity.cityAdapter != null){
					areaActivity.cityAdapter.setItems(null);
					areaActivity.cityAdapter.notifyDataSetChanged();
				}
			}else{
				if(areaActivity.districtAdapter != null){
					areaActivity.districtAdapter.setItems(null);
					areaActivity.districtAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
