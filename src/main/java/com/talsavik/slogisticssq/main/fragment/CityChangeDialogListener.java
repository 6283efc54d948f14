/*
 * Handles the two buttons of JingxuanFragment's city-switch hint dialog. Both buttons dismiss the
 * dialog and clear the 97 cookie info. Only OK then opens CityLocationActivity, passing the stored
 * community name, with a bottom-to-top slide.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.content.Intent;
import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.jingxuan.view.DialogHintTwoButton;
import com.talsavik.slogisticssq.main.activity.CityLocationActivity;

/**
 * 切换城市提示框监听器
 *
 */
final class CityChangeDialogListener implements DialogHintTwoButton.TwoButtonClickListener {

	final JingxuanFragment fragment;

	CityChangeDialogListener(JingxuanFragment context) {
		fragment = context;
	}

	@Override
	public final void onClick3(View view) {
		switch (view.getId()) {
			case R.id.tv_ok://确认切换
				fragment.hintDialog.dismiss();
				// 清除97Cookie信息
				fragment.clear97CookieInfo();
				Intent intent = new Intent(fragment.mainActivity, CityLocationActivity.class);
				// getString is called statically, so the getInstance result is dropped; a missing
				// community_name yields a null comtyName extra.
				PreferenceHelper.getInstance();
				intent.putExtra("comtyName", PreferenceHelper.getString("community_name", null));
				fragment.startActivity(intent);
				// overridePendingTransition has to follow startActivity so that the animation
				// applies to this transition.
				fragment.mainActivity.overridePendingTransition(R.anim.slide_bottom_to_top, R.anim.my_alpha_action);
				break;
			case R.id.tv_cancel:
				fragment.hintDialog.dismiss();
				// 清除97Cookie信息
				fragment.clear97CookieInfo();
				break;
			default:
				break;
		}
	}
}
