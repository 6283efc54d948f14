/*
 * Opens the edit-address-for-order screen with the tapped address passed in a Bundle under
 * "addressItem".
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.os.Bundle;

import java.io.Serializable;

final class AddressPickHandler implements ChooseAddressFragment.AddressSelectListener {
	final ChooseAddressFragment fragment;

	AddressPickHandler(ChooseAddressFragment chooseAddressFragment) {
		this.fragment = chooseAddressFragment;
	}

	@Override
	public void onAddressSelected(int i) {
		// The list is null while AddressRefreshReceiver reloads it, so taps during that window are
		// ignored.
		if (fragment.addressList == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("addressItem", (Serializable) fragment.addressList.get(i));
		fragment.userCenterActivity.openFragment(
				EditAddressForOrderFragment.class.getName(), true, bundle);
	}
}
