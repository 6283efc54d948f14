/*
 * Shows the score rules as text. initView inflates and binds the layout. initData sets the title,
 * shows a progress dialog and requests the rule, which ScoreRuleCallback writes into rule and
 * ruleView.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ScoreRuleFragment extends BaseFragment {

	@ViewInject(R.id.tv_get_score)
	TextView ruleView;
	/**
	 * The raw rule text with '|' separators as received; ruleView shows the line-broken form.
	 */
	String rule;
	
	@Override
	protected final void handleClick(View v) {
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		UserCenterActivity userCenter = (UserCenterActivity) getActivity();
		userCenter.setTitie(0, null, "积分规则", null, 0);
		showProgressDialog();
		// The callback closes the dialog opened just above, whatever the reply holds.
		ScoreRuleCallback ruleCallback = new ScoreRuleCallback(this);	
		this.getNetWorkDate(ServerRequestFactory.getInstance().getScoreRule(), ruleCallback);
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View v; 
		v = inflater.inflate(R.layout.score_rule, null);
		int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		LayoutParams lparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The root view is given the full screen width explicitly; inject must follow inflation so
		// ruleView is bound before the callback writes to it.
		lparams.width = width;
		v.setLayoutParams(lparams);
		ViewUtils.inject(this, v);
		return v;
	}

}
