/*
 * Handles a click on an item of an order's inner list by calling setCount on MallOrderAdapter's
 * listener with the outer order position fixed at construction; the clicked item's own index is
 * not used.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.view.View;
import android.widget.AdapterView;

final class OrderItemSelectListener implements AdapterView.OnItemClickListener {
    final MallOrderAdapter orderAdapter;
    final int position;

    OrderItemSelectListener(MallOrderAdapter orderAdapter, int i) {
        this.orderAdapter = orderAdapter;
        this.position = i;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        this.orderAdapter.listener.setCount(this.position);
    }
}
