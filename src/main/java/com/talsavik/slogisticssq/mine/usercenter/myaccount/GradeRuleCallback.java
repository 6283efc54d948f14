/*
 * Handles the upgrade-rule reply for HowUpgradeFragment. It closes the progress dialog first. On
 * code 0 it shows the rule text and passes the level list to showGradeRules. Otherwise it toasts
 * the server error, or a connection error when the reply is null.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyUpgradeResponse;
import com.talsavik.slogisticssq.util.Logger;

final class GradeRuleCallback implements HttpRequestTask.ResponseCallback {
	final HowUpgradeFragment fragment;

	GradeRuleCallback(HowUpgradeFragment f) {
		fragment = f;
	}

	@Override
	public final void onResult(Object object, String responseBody) {
		MyUpgradeResponse result = (MyUpgradeResponse) object;
		fragment.dismissProgressDialog();
		if (result != null) {
			if (result.code == 0) {
				fragment.pageTag = result.grade_rule;
				// grade_rule must be non-null on code 0, and each '|' becomes a line break, so
				// "a|b" shows as two lines.
				String textRule = fragment.pageTag.replace("|", "\n");
				Logger.info("ScoreRuleFragment", textRule);
				fragment.getValueText.setText(textRule);
				fragment.showGradeRules(result.grade_level_list);
			} else {
				fragment.showToast(result.error);
			}
		} else {
			fragment.showToast("服务器连接错误!");
		}
	}

}
