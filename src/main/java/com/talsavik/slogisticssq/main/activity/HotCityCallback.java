/*
 * Handles the hot-city request result for HotCityActivity. It always dismisses the progress dialog
 * first. On code 0 it stores the returned list on the activity and binds it to the list view
 * through the adapter; otherwise it shows a toast.
 */
package com.talsavik.slogisticssq.main.activity;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask.ResponseCallback;
import com.talsavik.slogisticssq.main.bean.HotCityResponse;

/**
 * 获取热门城市
 * @ClassName: HotCityCallback 
 */
final class HotCityCallback implements ResponseCallback{
	final HotCityActivity activity;
	HotCityCallback(HotCityActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onResult(Object resObj, String msg) {
		HotCityResponse response = (HotCityResponse) resObj;
		activity.dismissProgressDialog();
		if (null != response) {
			if (0 == response.code) {
				activity.cities = response.hotCitys;
				// An empty list still replaces cities but leaves the adapter and list view as they
				// were.
				if (activity.cities.size() > 0) {
					activity.hotCityAdapter.setData(response.hotCitys);
					activity.hotCityListView.setAdapter(activity.hotCityAdapter);
				}
			} else {
				activity.showToast(response.msg);
			}
		} else {
			activity.showToast("");
		}
	}
}
