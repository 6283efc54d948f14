/*
 * About screen showing the application's version name. The title is set both on resume and on a
 * visibility change, so it is restored whichever way the fragment comes back. onResume reads
 * activity, so initData must have set it earlier.
 */
package com.talsavik.slogisticssq.mine.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SettingAboutUsFragment extends BaseFragment{

	@ViewInject(R.id.tv_version)
	private TextView versionText;
	
	private UserCenterActivity activity;
	
	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.setting_about_us, null); 
		ViewUtils.inject(this, view);
		return view;
	}
	
	@Override
	public void initData(Bundle arguments) {
		activity = (UserCenterActivity) getActivity();
		versionText.setText(SoftApplication.softApplication.getAppVersionName());
	}

	@Override
	protected final void handleClick(View v) {
	}

	@Override
	public void onResume() {
		activity.setTitie(0, "个人中心", "关于我们", "", -1000);
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Runs on hide as well as on show, since hidden is not checked; the title is set either
		// way.
		activity.setTitie(0, "个人中心", "关于我们", "", -1000);
		super.onHiddenChanged(hidden);
	}
	
}
