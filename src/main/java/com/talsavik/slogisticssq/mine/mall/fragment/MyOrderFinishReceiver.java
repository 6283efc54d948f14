/*
 * Closes the order activity it was built with whenever a broadcast it is registered for arrives,
 * without checking the intent's action.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MyOrderFinishReceiver extends BroadcastReceiver {
    final MyOrderActivity activity;

    MyOrderFinishReceiver(MyOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
