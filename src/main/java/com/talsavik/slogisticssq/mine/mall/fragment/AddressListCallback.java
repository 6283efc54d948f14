/*
 * Handles the address-list reply for ChooseAddressFragment: it stores the returned list on the
 * fragment and switches between the list views and the empty view, or shows a toast when the
 * request fails.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AddressListResponse;

final class AddressListCallback implements HttpRequestTask.ResponseCallback {
	final ChooseAddressFragment fragment;

	AddressListCallback(ChooseAddressFragment chooseAddressFragment) {
		this.fragment = chooseAddressFragment;
	}

	@Override
	public void onResult(Object obj, String responseBody) {
		AddressListResponse mResponse = (AddressListResponse) obj;
		// The dialog is closed before any branch runs, so every outcome, including a null
		// response, ends the loading state.
		fragment.dismissProgressDialog();
		if (null != mResponse) {
			if (0 == mResponse.code) {
				fragment.addressList = mResponse.address_list;
				// A non-empty list shows the list container and the divider and then renders the
				// list; zero entries shows only the empty layout.
				if (fragment.addressList.size() > 0) {
					fragment.emptyLayout.setVisibility(View.GONE);
					fragment.hasAddressLayout.setVisibility(View.VISIBLE);
					fragment.dividerView.setVisibility(View.VISIBLE);
					fragment.showAddressList();
				} else {
					fragment.emptyLayout.setVisibility(View.VISIBLE);
					fragment.hasAddressLayout.setVisibility(View.GONE);
					fragment.dividerView.setVisibility(View.GONE);
				}
			} else {
				fragment.showToast(mResponse.error);
			}
		} else {
			fragment.showToast("服务器连接错误!");
		}
	}

}
