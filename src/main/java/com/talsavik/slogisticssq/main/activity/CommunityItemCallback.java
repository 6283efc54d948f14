/*
 * Turns the community lookup reply into the location screen's status. A code of 0 stores the
 * community name, id and city and sets locateDone. Any other code, or no reply at all, shows the
 * failure state with a toast and clears locateDone.
 */
package com.talsavik.slogisticssq.main.activity;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask.ResponseCallback;
import com.talsavik.slogisticssq.main.bean.CommunityItemResponse;

final class CommunityItemCallback implements ResponseCallback {
	final CityLocationActivity activity;

	CommunityItemCallback(CityLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object response, String jsonString) {
		// A null response counts as a failed request and gets the generic server connection error
		// toast, since there is no message in a reply to show.
		CommunityItemResponse communityItemResponse = (CommunityItemResponse) response;
		if (communityItemResponse != null) {
			if (communityItemResponse.code == 0) {
				this.activity.selectedCommunityName = communityItemResponse.comtyName;
				this.activity.selectedCommunityId = communityItemResponse.id;
				// cityCode takes the reply's cityName field, not a numeric code.
				this.activity.cityCode = communityItemResponse.cityName;
				this.activity.locatingBar.setVisibility(View.GONE);
				this.activity.successIcon.setVisibility(View.VISIBLE);
				this.activity.failIcon.setVisibility(View.GONE);
				this.activity.locateInfoView
						.setText("您当前的社区 - " + communityItemResponse.comtyName);
				this.activity.locateDone = true;

			}
			else {
				this.activity.locatingBar.setVisibility(View.GONE);
				this.activity.successIcon.setVisibility(View.GONE);
				this.activity.failIcon.setVisibility(View.VISIBLE);
				this.activity.locateInfoView.setText("GPS无法定位您当前的社区");
				// A reply with a nonzero code shows its own msg text as the toast.
				this.activity.showToast(communityItemResponse.msg);
				this.activity.locateDone = false;
			}
		}
		else {
			this.activity.locatingBar.setVisibility(View.GONE);
			this.activity.successIcon.setVisibility(View.GONE);
			this.activity.failIcon.setVisibility(View.VISIBLE);
			this.activity.locateInfoView.setText("GPS无法定位您当前的社区");
			this.activity.showToast("服务器连接错误!");
			this.activity.locateDone = false;
		}
	}
}
