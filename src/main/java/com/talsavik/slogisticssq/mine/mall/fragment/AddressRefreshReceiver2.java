/*
 * Reloads AddressFragment's addresses when an "address_refresh" broadcast arrives, clearing the
 * stored list first.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AddressRefreshReceiver2 extends BroadcastReceiver {
    final AddressFragment fragment;

    AddressRefreshReceiver2(AddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals("address_refresh")) {
            // The list is nulled before loadAddresses runs, so the fragment no longer holds the
            // old entries at that point.
            fragment.addresses = null;
            fragment.loadAddresses();
        }
    }
}
