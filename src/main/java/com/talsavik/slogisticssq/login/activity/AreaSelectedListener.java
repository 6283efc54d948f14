/*
 * Writes the picked city's code and the province and city names into AddInfoActivity, then sends
 * the address at once.
 */
package com.talsavik.slogisticssq.login.activity;

import com.talsavik.slogisticssq.framework.area.AreaPopupWindow;
import com.talsavik.slogisticssq.framework.area.City;
import com.talsavik.slogisticssq.framework.area.Pro;

/**
 * 选择地区(省、市)，选中后立即提交
 */
final class AreaSelectedListener implements AreaPopupWindow.AreaSelectionListener {
	final AddInfoActivity activity;

	AreaSelectedListener(AddInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAreaSelected(Pro pro, City city, City county) {
		activity.areaCode = city.code;
		// The names are joined with no separator: province "A" and city "B" show as "AB"; the area
		// code comes from the city level.
		activity.addressText.setText(pro.name + city.name);
		AddInfoActivity.updateAddress(activity);
	}
}
