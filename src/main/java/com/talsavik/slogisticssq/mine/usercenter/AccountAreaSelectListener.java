/*
 * Applies a province, city and district picked in the area selector to the account. It writes all
 * three codes into the shared user info, then asks AccountFragment to submit the profile.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.text.TextUtils;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.AreaActivity;
import com.talsavik.slogisticssq.framework.area.City;
import com.talsavik.slogisticssq.framework.area.Pro;

/**
 * 地址选择监听器
 */
final class AccountAreaSelectListener implements AreaActivity.AreaSelectListener {
    final AccountFragment fragment;
    
	AccountAreaSelectListener(AccountFragment accountFragment) {
		fragment = accountFragment;
	}

	/**
	 * 地址选中事件
	 */
	@Override
	public final void onAreaSelected(Pro pro, City city, City district) {
		new StringBuilder().append(pro.name).append(city.name).append(district.name);
		// When the district code is empty the city code is kept instead, so a city without
		// districts still yields a code.
		fragment.unusedText = TextUtils.isEmpty(district.code) ? city.code : district.code;
		
		SoftApplication.softApplication.getUserInfo().provinceCode = pro.code;
		SoftApplication.softApplication.getUserInfo().cityCode = city.code;
		SoftApplication.softApplication.getUserInfo().boroughCode = district.code;
		
		// 更新用户信息
		AccountFragment.submitProfile(fragment);
	}
}
