/*
 * Applies a city or county list response to AreaPopupWindow, picking the level by the popup's mode
 * when it arrives: 1 means cities, any other value counties. A usable list is cached under the
 * requested code. Then that level's adapter is created or refilled from the cache entry of the
 * popup's current selection, and the grid is shown.
 */
package com.talsavik.slogisticssq.framework.area;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.util.Logger;

import java.util.List;

final class CityCallback implements HttpRequestTask.ResponseCallback {
	final AreaPopupWindow popup;
	final String cityCode;

	CityCallback(AreaPopupWindow popupWindow, String code) {
		this.popup = popupWindow;
		this.cityCode = code;
	}

	@Override
	public final void onResult(Object o, String responseBody) {
		CityResponse resp = (CityResponse) o;
		// On an error code or empty list the level's adapter is emptied and the method returns
		// before the grid is made visible, so a grid hidden by the loader stays hidden.
		if (resp == null || resp.code != 0 || resp.cityList == null || resp.cityList.size() <= 0) {
			if (popup.mode == 1) {
				if (popup.cityAdapter != null) {
					popup.cityAdapter.setItems(null);
					popup.cityAdapter.notifyDataSetChanged();
				}
			} else {
				if (popup.countyAdapter != null) {
					popup.countyAdapter.setItems(null);
					popup.countyAdapter.notifyDataSetChanged();
				}
			}
			return;
		}
		List<City> cities = resp.cityList;
		AreaPopupWindow.cityCache.put(cityCode, cities);
		Logger.info("test", "current mode " + popup.mode);
		if (popup.mode == 1) {
			if(popup.cityAdapter == null) {
				popup.cityAdapter = popup.new AreaAdapter(AreaPopupWindow.cityCache.get(popup.selectedPro.code));
				popup.areaGrid.setAdapter(popup.cityAdapter);
			}else {
				popup.cityAdapter.setItems(AreaPopupWindow.cityCache.get(popup.selectedPro.code));
				popup.areaGrid.setAdapter(popup.cityAdapter);
				popup.cityAdapter.notifyDataSetChanged();
			}
		} else {
			if(popup.countyAdapter == null) {
				popup.countyAdapter = popup.new AreaAdapter(AreaPopupWindow.cityCache.get(popup.selectedCity.code));
				popup.areaGrid.setAdapter(popup.countyAdapter);
			}else {
				popup.countyAdapter.setItems(AreaPopupWindow.cityCache.get(popup.selectedCity.code));
				popup.areaGrid.setAdapter(popup.countyAdapter);
				popup.countyAdapter.notifyDataSetChanged();
			}
		}
		popup.areaGrid.setVisibility(View.VISIBLE);
	}
}
