/*
 * Takes the community list reply for the order-flow screen. After dismissing the progress dialog,
 * code 0 stores the list, shows the picker dialog and fills it with communities. Other codes show
 * the response's msg text, and a null reply shows a connection error toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.CommunityResponse;

final class OrderCommunityCallback implements HttpRequestTask.ResponseCallback {
	final EditAddressForOrderFragment fragment;

	OrderCommunityCallback(EditAddressForOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object dataResponse, String result) {
		CommunityResponse data = (CommunityResponse) dataResponse;
		fragment.dismissProgressDialog();
		if (data != null) {
			if (data.code == 0) {
				fragment.communities = data.communityList;
				fragment.showDistrictDialog();
				fragment.showCommunityList();
			} else {
				fragment.showToast(data.msg);
			}
		} else {
			fragment.showToast("服务器连接错误!");
		}
	}
}
