/*
 * Reloads the order list of the fragment it holds when a "refresh_orderlist" broadcast arrives,
 * and ignores other actions.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到"refresh_orderlist"广播后从第一页重新加载全部订单
 */
final class RefreshReceiver extends BroadcastReceiver {
    final AllOrderListFragment fragment;

    RefreshReceiver(AllOrderListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("refresh_orderlist")) {
            // The page counter is reset before loading so that the reload reads page 1.
            fragment.currentPage = 1;
            fragment.loadOrderList();
        }
    }
}
