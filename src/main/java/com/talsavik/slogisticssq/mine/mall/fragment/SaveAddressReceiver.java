/*
 * Listens for the "save_use_address" broadcast sent by AddressSaveCallback and attaches the new
 * address id to ConfirmOrderFragment.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talsavik.slogisticssq.util.TextUtil;

final class SaveAddressReceiver extends BroadcastReceiver {
	final ConfirmOrderFragment fragment;

	SaveAddressReceiver(ConfirmOrderFragment confirmOrderFragment) {
		this.fragment = confirmOrderFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("save_use_address")) {
			// The fragment's id is overwritten even by a blank or missing extra, but only a
			// non-blank id is sent on to the server.
			fragment.addressId = intent.getStringExtra("addressId");
			if (TextUtil.isNotBlank(fragment.addressId)) {
				// 保存默认地址 到购物车
				fragment.saveDefaultAddressToBuy(fragment.addressId);
			}
		}
	}
}
