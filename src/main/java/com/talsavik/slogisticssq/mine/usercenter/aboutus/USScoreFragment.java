/*
 * A rating page in the user center whose only action is the title bar's right button. onRightClick
 * sends an updateProfile request built from the stored UserInfo plus the comment field, and
 * ScoreSubmitCallback receives the reply. The submitting flag blocks repeat requests until
 * finishSubmit clears it.
 */
package com.talsavik.slogisticssq.mine.usercenter.aboutus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.lidroid.xutils.ViewUtils;

public class USScoreFragment extends BaseFragment {

	String comment;
	boolean submitting;

	static void finishSubmit(USScoreFragment fragment) {
		fragment.submitting = false;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.ushelp, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData(Bundle savedInstance) {
		UserCenterActivity activity = (UserCenterActivity) getActivity();
		activity.setTitie(0, "个人中心", "给我评分", null,-1000);
	}

	@Override
	protected void handleClick(View v) {
	}

	@Override
	public void onRightClick() {
		if (!submitting) {
			UserInfo info = SoftApplication.softApplication.getUserInfo();
			RequestInfo request = ServerRequestFactory.getInstance()
					.updateProfile(
							SoftApplication.softApplication.getUserInfo().user_id,
							info.account, comment, info.userSex == null ? "" : info.userSex,
							info.userAddress);
			showProgressDialog();
			getNetWorkDate(request, new ScoreSubmitCallback(this));
			submitting = true;
		} else {
			// A tap while a request is in flight sends nothing and only shows the progress dialog
			// again.
			showProgressDialog();
		}
	}

}
