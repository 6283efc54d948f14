/*
 * Routes the list adapter's ValueSetter calls to order actions on the fragment. setTitleText opens
 * the cancel dialog, setUrl deletes, setAlphaLevel opens the payment dialog, setCount opens the
 * order detail, and setName does nothing.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;

import com.talsavik.slogisticssq.mine.mall.ValueSetter;

final class OrderObligationItemListener implements ValueSetter {
    final OrderObligationFragment fragment;

    OrderObligationItemListener(OrderObligationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void setTitleText(String payType) {
        fragment.showCancelOrderDialog(payType);
    }

    @Override
    public final void setUrl(String orderSn) {
        fragment.deleteOrder(orderSn);
    }

    @Override
    public final void setAlphaLevel(int position) {
        // The position must be a valid index into orderList; the order_id at that index is what
        // the payment dialog pays for.
        fragment.showChoosePayDialog(
                fragment.orderList.get(position).order_id);
    }

    @Override
    public final void setName(String orderGroupId) {

    }

    @Override
    public final void setCount(int position) {
        Intent intent = new Intent(
                fragment.getActivity(), OrderDetailActivity.class);
        intent.putExtra("order_id", fragment.orderList.get(position).order_id);
        fragment.startActivity(intent);
    }
}
