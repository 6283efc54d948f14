/*
 * Handles the feedback submission reply. It hides the progress dialog and ends the submit state
 * before looking at the result, so both happen on failure too. Code 0 toasts success and goes
 * back, another code toasts the server's msg, and a null reply toasts a connection error.
 */
package com.talsavik.slogisticssq.mine.usercenter.aboutus;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class ProblemSubmitCallback
	implements HttpRequestTask.ResponseCallback
{
    final USProblemFragment fragment;

	ProblemSubmitCallback(USProblemFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(Object response, String responseBody)
	{
		SubBaseResponse responses = (SubBaseResponse) response;
		fragment.dismissProgressDialog();
		USProblemFragment.finishSubmit(fragment);
		if (responses != null) {
			if (responses.code == 0) {
				fragment.showToast("提交成功");
				fragment.getActivity().onBackPressed();
			} else {
				fragment.showToast(responses.msg);

			}
		} else {
			fragment.showToast("服务器连接错误");

		}
	}
}
