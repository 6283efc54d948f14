/*
 * Takes the community list reply for the address editor. It dismisses the progress dialog; on code
 * 0 it stores the list, builds the picker dialog and fills it with communities. Other codes show
 * the response's msg text, and a null reply shows a connection error toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.CommunityResponse;

final class EditAddressCommunityCallback implements HttpRequestTask.ResponseCallback {
	final EditAddressFragment fragment;

	EditAddressCommunityCallback(EditAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object dataResponse, String result) {
		CommunityResponse data = (CommunityResponse) dataResponse;
		fragment.dismissProgressDialog();
		if (data != null) {
			if (data.code == 0) {
				fragment.communities = data.communityList;
				fragment.createDistrictDialog();
				fragment.showCommunityList();
			} else {
				fragment.showToast(data.msg);
			}
		} else {
			fragment.showToast("服务器连接错误!");
		}
	}
}
