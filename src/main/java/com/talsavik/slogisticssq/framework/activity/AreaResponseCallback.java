/*
 * Handles the province-list reply. It closes the loading dialog first, and only a response with
 * code 0 and a non-empty list is stored in AreaActivity.provinces and shown through a new
 * AreaAdapter.
 */
package com.talsavik.slogisticssq.framework.activity;

import com.talsavik.slogisticssq.framework.area.ProResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.util.Logger;

final class AreaResponseCallback implements HttpRequestTask.ResponseCallback {
	final AreaActivity activity;
	AreaResponseCallback(AreaActivity activity) {
		this.activity = activity;
	}
	public final void onResult(Object response, String responseBody) {
		ProResponse provinceResponse = (ProResponse)response;
		this.activity.dismissProgressDialog();
		// Any other reply leaves the grid as it was.
		if(provinceResponse != null && provinceResponse.code == 0 && provinceResponse.proList.size() > 0){
			AreaActivity.provinces = provinceResponse.proList;
			Logger.debug("AreaActivity", "getfromnet" + AreaActivity.provinces.toString());
			this.activity.provinceAdapter = this.activity.new AreaAdapter(AreaActivity.provinces);
			this.activity.areaGrid.setAdapter(this.activity.provinceAdapter);
		}
	}
}
