/*
 * Handles a tap on an order row's action label for MallOrderAdapter, choosing the action by the
 * tapped TextView's text and not by view id.
 */
package com.talsavik.slogisticssq.mine.mall.adapter;

import android.view.View;
import android.widget.TextView;

import com.talsavik.slogisticssq.mine.mall.ValueSetter;

final class OrderActionClickListener implements View.OnClickListener {
    final MallOrderAdapter orderAdapter;
    final int position;

    OrderActionClickListener(MallOrderAdapter orderAdapter, int i) {
        this.orderAdapter = orderAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        // On the label 取消订单, the order_id at the stored position goes to the listener's
        // setTitleText; the cast needs the view to be a TextView.
        if ("取消订单".equals(((TextView) view).getText())) {
            this.orderAdapter.listener.setTitleText(this.orderAdapter.order_group_list.get(this.position).order_id);
        } else if ("查看物流".equals(((TextView) view).getText())) {
            ValueSetter orderListener = this.orderAdapter.listener;
        }
    }
}
