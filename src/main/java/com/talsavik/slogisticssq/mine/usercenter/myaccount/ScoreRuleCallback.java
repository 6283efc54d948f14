/*
 * Handles the score-rule reply for ScoreRuleFragment. It closes the progress dialog, then on code
 * 0 stores the rule and shows it with each '|' turned into a line break. Otherwise it toasts the
 * server error, or a connection error for a null reply.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyScoreRuleResponse;
import com.talsavik.slogisticssq.util.Logger;

final class ScoreRuleCallback implements HttpRequestTask.ResponseCallback {
	final ScoreRuleFragment fragment;

	ScoreRuleCallback(ScoreRuleFragment f) {
		fragment = f;
	}

	@Override
	public final void onResult(Object object, String responseBody) {
		MyScoreRuleResponse result = (MyScoreRuleResponse) object;
		fragment.dismissProgressDialog();
		if (result != null) {
			if (result.code == 0) {
				fragment.rule = result.integral_rule;
				String textRule = fragment.rule.replace("|", "\n");
				Logger.info("ScoreRuleFragment", textRule);
				fragment.ruleView.setText(textRule);
			} else {
				fragment.showToast(result.error);
			}
		} else {
			fragment.showToast("服务器连接错误!");
		}
	}

}
