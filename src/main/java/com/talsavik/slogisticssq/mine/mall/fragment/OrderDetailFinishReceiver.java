/*
 * Finishes the order detail activity on any broadcast delivered to it; neither the intent nor its
 * action is inspected.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OrderDetailFinishReceiver extends BroadcastReceiver {
    final OrderDetailActivity activity;

    OrderDetailFinishReceiver(OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
