/*
 * Handles the save-address reply from the add-address screen: on success it broadcasts the new
 * address id, steps back twice and confirms with a toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AddressIdResponse;

final class AddressSaveCallback implements HttpRequestTask.ResponseCallback {
	final AddAddressForOrderFragment fragment;

	AddressSaveCallback(AddAddressForOrderFragment addAddressForOrderFragment) {
		this.fragment = addAddressForOrderFragment;
	}

	@Override
	public void onResult(Object obj, String responseBody) {
		AddressIdResponse addressIdResponse = (AddressIdResponse) obj;
		if (null != addressIdResponse) {
			if (0 == addressIdResponse.code) {
				// SaveAddressReceiver listens for this action and reads "addressId" to attach the
				// address to the order being confirmed.
				Intent intent = new Intent("save_use_address");
				intent.putExtra("addressId",
						addressIdResponse.address_id);
				fragment.userCenterActivity.sendBroadcast(intent);
				// Back is pressed twice, so two screens are left; dropping one call would leave
				// the user one screen deeper.
				fragment.userCenterActivity.onBackPressed();
				fragment.userCenterActivity.onBackPressed();
				fragment.showToast("添加成功");
			} else {
				fragment.showToast(addressIdResponse.error);
			}
		} else {
			fragment.showToast("访问服务器失败");
		}
	}
}
