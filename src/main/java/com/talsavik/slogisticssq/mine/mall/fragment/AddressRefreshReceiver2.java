package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AddressRefreshReceiver2 extends BroadcastReceiver {
    final AddressFragment this$0;

    AddressRefreshReceiver2(AddressFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The list is cleared before reloading, so a failed reload leaves no old addresses behind.
        if(intent.getAction().equals("address_refresh")) {
            this$0.addresses = null;
            this$0.loadAddresses();
        }
    }
}
