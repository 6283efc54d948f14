/*
 * Handles an address lookup for ConfirmOrderFragment: it shows the consignee, phone and address,
 * then requests freight with the given address id when both that id and the order key are set. The
 * addressId field is the id passed in by the caller, not the fragment's own field.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.DefaultAddressResponse;
import com.talsavik.slogisticssq.util.TextUtil;

final class DefaultAddressCallback implements HttpRequestTask.ResponseCallback {
	final ConfirmOrderFragment fragment;
	final String addressId;

	DefaultAddressCallback(ConfirmOrderFragment fragment,
			String addressId) {
		this.fragment = fragment;
		this.addressId = addressId;
	}

	@Override
	public void onResult(Object obj, String responseBody) {
		DefaultAddressResponse response = (DefaultAddressResponse) obj;
		if (null != response) {
			// On success the progress dialog is not closed here, because FreightCallback closes
			// it. Only the paths that make no freight request close it here.
			if (0 == response.code) {
				if (response.addr_info != null) {
					fragment.noAddressLayout
							.setVisibility(View.GONE);
					fragment.hasDefaultAddressLayout
							.setVisibility(View.VISIBLE);
					fragment.consigneeText
							.setText("收货人："
									+ response.addr_info.true_name);
					fragment.telephoneText
							.setText(response.addr_info.mob_phone);
					// Unlike ConfirmAddressCallback, this line uses the plain address field rather
					// than the community and terminal names.
					fragment.addressText
							.setText("收货地址： "
									+ response.addr_info.area_info
									+ response.addr_info.address);
					// fragment.orderId is set from the cart's freight_hash in
					// ConfirmOrderCallback; if it is still blank, the dialog is closed and no
					// freight is requested.
					if (TextUtil.isNotBlank(addressId)
							&& TextUtil.isNotBlank(fragment.orderId)) {
						fragment.getFreight(fragment.orderId,
								addressId);
					} else {
						fragment.dismissProgressDialog();
					}
				} else {
					fragment.noAddressLayout
							.setVisibility(View.VISIBLE);
					fragment.hasDefaultAddressLayout
							.setVisibility(View.GONE);
					fragment.dismissProgressDialog();
				}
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
