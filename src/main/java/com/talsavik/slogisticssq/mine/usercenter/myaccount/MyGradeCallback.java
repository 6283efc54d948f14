/*
 * Handles one page of grade history for MyGradeFragment. It ends the pull-refresh or load-more
 * gesture named by loadMode. On code 0 it redraws the grade header and then merges the
 * integral_list entries into the shared grades list that updateList shows.
 */
package com.talsavik.slogisticssq.mine.usercenter.myaccount;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyGradeResponse;
import com.talsavik.slogisticssq.util.Logger;

final class MyGradeCallback implements HttpRequestTask.ResponseCallback {
	final MyGradeFragment fragment;

	MyGradeCallback(MyGradeFragment myGradeFragment) {
		this.fragment = myGradeFragment;
	}

	@Override
	public final void onResult(Object object, String responseBody) {
		MyGradeResponse result = (MyGradeResponse) object;
		if (fragment.loadMode == 1) {
			fragment.detailList.refreshComplete();
			fragment.detailList.cancelRefresh();
		}
		if (fragment.loadMode == 2) {
			fragment.detailList.loadComplete();
			// A failed load-more takes back the page onLoadMore raised, so the next one asks again.
			if (result == null || result.code != 0) {
				fragment.pageNo--;
			}
		}
		fragment.dismissProgressDialog();
		if (result != null) {
			if (result.code == 0) {
				// The header is redrawn from every successful reply, so a load-more page updates
				// it too; values "300" and "500" show as "300" and "/500".
				fragment.setVipIcon(result.member_grade);
				fragment.currentValue.setText(result.grade_now_value);
				fragment.highValue.setText("/" + result.grade_hot_value);
				fragment.currentGrade.setText(result.member_grade);
				fragment.setNextGrade(result.member_grade);
				fragment.showProgress(result.grade_now_value, result.grade_hot_value);
				if (result.integral_list != null
						&& result.integral_list.size() > 0) {
					// pages must parse as an integer or this throws; it caps later load-more page
					// numbers.
					fragment.pageCount = Integer.parseInt(result.pages);
					Logger.debug(
							"MyGradeFragment",
							"result.bal_list.size() = "
									+ result.integral_list.size());
					// Uses the fragment's current pageNo, not a value kept with the request, to
					// decide whether this page replaces the list.
					if (1 == fragment.pageNo) {
						fragment.grades.clear();
					}
					if ("1".equals(result.pages)) {
						fragment.detailList.setPullLoadEnable(false);
					} else {
						fragment.detailList.setPullLoadEnable(true);
					}
					fragment.grades.addAll(result.integral_list);
					fragment.updateList();
				} else if (1 == fragment.pageNo) {
					fragment.grades.clear();
					fragment.updateList();
				}
			} else {
				fragment.showToast(result.error);
			}
		} else {
			fragment.showToast("服务器连接错误!");
		}
	}
}
