package com.talsavik.slogisticssq.mine.usercenter.aboutus;

import android.text.Html;
import android.text.Spanned;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.login.bean.UserAgreeMentResponse;

final class CopyrightResponseCallback
	implements HttpRequestTask.ResponseCallback
{
    final USCopyrightFragment fragment;

	CopyrightResponseCallback(USCopyrightFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(Object response, String responseBody)
	{
		UserAgreeMentResponse responses = (UserAgreeMentResponse)response;
		fragment.dismissProgressDialog();
		if (responses != null)
		{
			// A non-null reply with a nonzero code ends here without any toast or text change.
			if (responses.code == 0)
			{
				Spanned ss = Html.fromHtml(responses.agreement);
				this.fragment.protocolView.setText(ss);
				return;
			}
		}
		else {
			fragment.showToast("服务器连接错误!");
		}
	}
}
