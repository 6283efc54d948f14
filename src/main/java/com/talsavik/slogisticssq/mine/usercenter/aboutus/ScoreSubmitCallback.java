/*
 * Handles the reply to a submit from the score fragment, first hiding its progress dialog and
 * clearing its submit state. On code 0 it toasts success and copies the fragment's comment into
 * the cached user info's username. It then goes back and broadcasts the countreceiver action with
 * which set to nickNameChanged. Other codes toast the server's msg, and a null reply toasts a
 * connection error.
 */
package com.talsavik.slogisticssq.mine.usercenter.aboutus;

import android.content.Intent;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class ScoreSubmitCallback
	implements HttpRequestTask.ResponseCallback
{
    final USScoreFragment fragment;
	ScoreSubmitCallback(USScoreFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(Object response, String responseBody)
	{
		
		SubBaseResponse responses = (SubBaseResponse)response;
		fragment.dismissProgressDialog();
		USScoreFragment.finishSubmit(fragment);
	
		if (responses != null)
		{
			if (responses.code == 0)
			{
				this.fragment.showToast("信息修改成功");
				SoftApplication.softApplication.getUserInfo().username = this.fragment.comment;
				this.fragment.getActivity().onBackPressed();
				
				Intent broadCast = new Intent();
				broadCast.setAction("com.slogisticssq.countreceiver");
				broadCast.putExtra("which", "nickNameChanged");
				fragment.context.sendBroadcast(broadCast);
			}
			else{
				fragment.showToast(responses.msg);
			}

		}
		else{
			fragment.showToast("服务器连接错误");
		}
	}
}
