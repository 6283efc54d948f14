/*
 * Forwards a tap on an order group by calling setUrl on MallOrderAdapter's listener with the
 * order_id at the position captured when this listener was built.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.view.View;

final class OrderGroupClickListener implements View.OnClickListener {
    final MallOrderAdapter orderAdapter;
    final int position;

    OrderGroupClickListener(MallOrderAdapter orderAdapter, int i) {
        this.orderAdapter = orderAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        this.orderAdapter.listener.setUrl(this.orderAdapter.order_group_list.get(this.position).order_id);
    }
}
