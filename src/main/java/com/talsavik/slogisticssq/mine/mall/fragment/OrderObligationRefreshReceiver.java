/*
 * Reloads the obligation list from the first page when a "refresh_orderlist" broadcast arrives;
 * other actions are ignored.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OrderObligationRefreshReceiver extends BroadcastReceiver {
    final OrderObligationFragment fragment;

    OrderObligationRefreshReceiver(OrderObligationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("refresh_orderlist")) {
            // Resetting currentPage first makes the list callback clear the old rows instead of
            // appending to them.
            fragment.currentPage = 1;
            fragment.loadOrders();
        }
    }
}
