/*
 * Handles the default-address lookup that comes before order submission in ConfirmOrderFragment:
 * it records the address id, fills in or hides the address block, and then calls doSubmit.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.DefaultAddressResponse;

final class ConfirmAddressCallback implements HttpRequestTask.ResponseCallback {
	final ConfirmOrderFragment fragment;

	ConfirmAddressCallback(ConfirmOrderFragment orderFragment) {
		this.fragment = orderFragment;
	}

	@Override
	public void onResult(Object obj, String responseBody) {
		DefaultAddressResponse response = (DefaultAddressResponse) obj;
		if (null != response) {
			if (0 == response.code) {
				if (response.addr_info != null) {
					// The id is stored on the fragment only when addr_info exists; otherwise the
					// previous addressId stays.
					fragment.addressId = response.addr_info.address_id;
					fragment.noAddressLayout
							.setVisibility(View.GONE);
					fragment.hasDefaultAddressLayout
							.setVisibility(View.VISIBLE);
					fragment.consigneeText
							.setText("收货人："
									+ response.addr_info.true_name);
					fragment.telephoneText
							.setText(response.addr_info.mob_phone);
					// Area, community and terminal names are joined with no separators, e.g. area
					// "A", community "B" and terminal "C" give "收货地址： ABC".
					fragment.addressText
							.setText("收货地址： "
									+ response.addr_info.area_info
									+ response.addr_info.community_name
									+ response.addr_info.terminal_name);
				} else {
					fragment.noAddressLayout
							.setVisibility(View.VISIBLE);
					fragment.hasDefaultAddressLayout
							.setVisibility(View.GONE);
				}
				// Submission follows whether or not an address was found, and the progress dialog
				// is left open here; only the two failure paths close it.
				fragment.doSubmit();
			} else {
				fragment.showToast(response.error);
				fragment.dismissProgressDialog();
			}
		} else {
			fragment.showToast("访问服务器失败");
			fragment.dismissProgressDialog();
		}
	}
}
