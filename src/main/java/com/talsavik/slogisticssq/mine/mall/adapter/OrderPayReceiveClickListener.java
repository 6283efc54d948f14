/*
 * Routes a tap on an order label by its text: 付款 calls setAlphaLevel with the order position, 确认收货
 * calls setName with that order's order_id, and any other text does nothing.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.view.View;
import android.widget.TextView;

final class OrderPayReceiveClickListener implements View.OnClickListener {
    final MallOrderAdapter orderAdapter;
    final int position;

    OrderPayReceiveClickListener(MallOrderAdapter orderAdapter, int i) {
        this.orderAdapter = orderAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if ("付款".equals(((TextView) view).getText())) {
            this.orderAdapter.listener.setAlphaLevel(this.position);
        } else if ("确认收货".equals(((TextView) view).getText())) {
            this.orderAdapter.listener.setName(this.orderAdapter.order_group_list.get(this.position).order_id);
        }
    }
}
