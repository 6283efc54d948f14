package com.talsavik.slogisticssq.mine.usercenter;

import android.text.TextUtils;

import com.talsavik.slogisticssq.framework.area.AreaPopupWindow;
import com.talsavik.slogisticssq.framework.area.City;
import com.talsavik.slogisticssq.framework.area.Pro;

final class AddressAreaSelectListener implements AreaPopupWindow.AreaSelectionListener {
    final AddressDetailFragment fragment;
    
	AddressAreaSelectListener(AddressDetailFragment addressDetailFragment) {
		fragment = addressDetailFragment;
	}

	/**
	 * 地址选中事件
	 */
	@Override
	public final void onAreaSelected(Pro pro, City city, City district) {
		// selectedArea falls back to the city code when the district code is empty. areaName holds
		// the joined province, city and district names, and areaValue shows the same text.
		fragment.selectedArea = TextUtils.isEmpty(district.code) ? city.code : district.code;
		fragment.areaName = pro.name + city.name + district.name;
		fragment.areaValue.setText(fragment.areaName);
	}
}
