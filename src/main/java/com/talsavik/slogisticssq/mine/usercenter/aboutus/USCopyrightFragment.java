package com.talsavik.slogisticssq.mine.usercenter.aboutus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class USCopyrightFragment extends BaseFragment {

	@ViewInject(R.id.tv_protocal)
	TextView protocolView;
	
	private UserCenterActivity activity;

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.uscopyright, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData(Bundle savedInstance) {
		// The cast requires the host to be UserCenterActivity; any other activity throws
		// ClassCastException here.
		activity = (UserCenterActivity) getActivity();
		activity.setTitie(0, "关于我们", "示例用户使用协议", null,
				-1000);
		showProgressDialog();
		getNetWorkDate(ServerRequestFactory.getInstance().getUserAgreement(), new CopyrightResponseCallback(this));
	}

	@Override
	protected void handleClick(View v) {

	}
}
