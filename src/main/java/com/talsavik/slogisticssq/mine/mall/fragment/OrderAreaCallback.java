/*
 * Handles area lookups for the order-flow address screen, with one instance per picker level: 1
 * stores provinces, 2 cities, 3 districts. After dismissing the progress dialog it stores the
 * list, calls showDistrictDialog and fills the dialog with that level. A nonzero code shows the
 * server's error, and a null reply shows a connection error toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AreaResponse;

final class OrderAreaCallback implements HttpRequestTask.ResponseCallback {
	final EditAddressForOrderFragment fragment;
	final int level;

	OrderAreaCallback(EditAddressForOrderFragment fragment, int level) {
		this.fragment = fragment;
		this.level = level;
	}

	@Override
	public final void onResult(Object dataResponse, String result) {
		AreaResponse data = (AreaResponse) dataResponse;
		fragment.dismissProgressDialog();
		if (data != null) {
			if (data.code == 0) {
				// Other level values match no case and drop the result.
				switch (level) {
				case 1:
					fragment.provinces = data.areas;
					fragment.showDistrictDialog();
					fragment.showProvinceList();
					break;

				case 2:
					fragment.cities = data.areas;
					fragment.showDistrictDialog();
					fragment.showCityList();
					break;

				case 3:
					fragment.areas = data.areas;
					fragment.showDistrictDialog();
					fragment.showAreaList();
					break;
				}
			} else {
				fragment.showToast(data.error);
			}
		} else {
			fragment.showToast("服务器连接错误!");
		}
	}
}
