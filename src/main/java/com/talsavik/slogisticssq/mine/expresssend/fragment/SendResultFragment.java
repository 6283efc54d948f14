/*
 * Shows the order-success page inside ExpressSendActivity. initView inflates the result layout and
 * keeps the host activity, and initData then retitles the host header and hides its right-hand
 * area.
 */
package com.talsavik.slogisticssq.mine.expresssend.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.mine.expresssend.activity.ExpressSendActivity;
import com.lidroid.xutils.ViewUtils;

public class SendResultFragment extends BaseFragment {
	
	private ExpressSendActivity expressActivity;

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.express_send_result, null);
		ViewUtils.inject(this, view);
		// The cast requires the host context to be an ExpressSendActivity; any other host throws
		// ClassCastException here.
		expressActivity = (ExpressSendActivity) context ;      
		return view;
	}


	/**
	 * Clicks are ignored, and the method is final, so subclasses cannot add handling.
	 */
	@Override
	protected final void handleClick(View v){
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
		
		// Uses expressActivity from initView, so initView must have run first or this line throws
		// NullPointerException.
		expressActivity.tv_title.setText("订单成功");
		expressActivity.ll_right.setVisibility(View.GONE);
	}

	
	
}
