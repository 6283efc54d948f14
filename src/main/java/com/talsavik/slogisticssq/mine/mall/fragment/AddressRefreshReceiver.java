/*
 * On an "address_refresh" broadcast, drops ChooseAddressFragment's cached address list and
 * requests it again.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AddressRefreshReceiver extends BroadcastReceiver {
	final ChooseAddressFragment fragment;

	AddressRefreshReceiver(ChooseAddressFragment chooseAddressFragment) {
		this.fragment = chooseAddressFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("address_refresh")) {
			// Cleared first so that AddressPickHandler ignores selections until the new list
			// arrives.
			fragment.addressList = null;
			fragment.loadAddressList();
		}
	}
}
