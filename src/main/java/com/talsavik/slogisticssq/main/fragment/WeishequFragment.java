/*
 * Shows a static layout inside a ScrollView, and WeishequTouchListener swallows all of that view's
 * touches, so the user cannot scroll it. Data loading and click handling are empty, and the hidden
 * and resume callbacks only log before handing off to BaseFragment.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.main.activity.MainActivity;
import com.talsavik.slogisticssq.util.Logger;

public class WeishequFragment extends BaseFragment{
	private View contentView;
	private ScrollView scrollView;

	private MainActivity mainActivity;
	
	@Override
	public View initView(LayoutInflater inflater) {
		// The host must be a MainActivity, and hideView(false) is called on it before inflating,
		// as MineNewFragment also does.
		mainActivity = ((MainActivity) getActivity());
		mainActivity.hideView(false);
		contentView = inflater.inflate(R.layout.weishequ, null);
		scrollView = (ScrollView) contentView.findViewById(R.id.sv_weishequ);
		scrollView.setOnTouchListener(new WeishequTouchListener(this));
		return contentView;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	@Override
	protected final void handleClick(View view) {
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		Logger.info("WeishequFragment", "onHiddenChanged");
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		Logger.info("WeishequFragment", "WeishequFragment onResume");
		super.onResume();
	}
	
	
}
