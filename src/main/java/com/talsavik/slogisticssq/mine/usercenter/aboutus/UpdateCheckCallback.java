/*
 * Handles the update-check reply. It hides the progress dialog and clears the fragment's updating
 * flag first. Code 0 lets checkVersion compare versions, another code shows the up-to-date text,
 * and a null reply shows a connection-error toast.
 */
package com.talsavik.slogisticssq.mine.usercenter.aboutus;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.usercenter.bean.UpdateInfoResponse;

final class UpdateCheckCallback
  implements HttpRequestTask.ResponseCallback
{
    final USUpdateFragment fragment;
	UpdateCheckCallback(USUpdateFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(Object response, String responseBody)
	{
		UpdateInfoResponse responses = (UpdateInfoResponse)response;
		this.fragment.userCenter.dismissProgressDialog();
		USUpdateFragment.clearUpdating(fragment);
		if (responses != null) {
			if (responses.code == 0) {
				USUpdateFragment.checkVersion(fragment, responses);
			} else {
				fragment.updateText.setText("已是最新版本");
			}
		} else {
			fragment.showToast("服务器连接错误");
		}
	}
}
