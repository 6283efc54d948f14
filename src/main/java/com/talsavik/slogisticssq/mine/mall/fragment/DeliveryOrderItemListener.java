/*
 * Maps the generic ValueSetter interface onto row actions in OrderWaitingDeliveryFragment. setUrl
 * deletes by the given value, and setTitleText opens the cancel dialog with its value.
 * setAlphaLevel and setCount treat their int as a position in fragment.orders. setName does
 * nothing.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;

import com.talsavik.slogisticssq.mine.mall.ValueSetter;

/**
 * 点击列表项时回调
 */
final class DeliveryOrderItemListener implements ValueSetter {
    final OrderWaitingDeliveryFragment fragment;

    DeliveryOrderItemListener(OrderWaitingDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void setUrl(String url) {
        fragment.deleteOrder(url);
    }

    @Override
    public void setAlphaLevel(int alphaLevel) {
        // alphaLevel is used as a position in fragment.orders, so it must be within the list's
        // bounds or get throws.
        String orderId = fragment.orders.get(alphaLevel).order_id;
        fragment.showChoosePayDialog(orderId);
    }

    @Override
    public void setName(String name) {

    }

    /**
     * 点击列表中的项后跳转
     */
    @Override
    public void setCount(int errorCode) {
        // The value is used as a position in fragment.orders; an out-of-range value throws
        // IndexOutOfBoundsException.
        int index = errorCode;
        Intent toNext = new Intent(fragment.getActivity(), OrderDetailActivity.class);
        // The detail screen receives the id under the "order_id" extra.
        toNext.putExtra("order_id", fragment.orders.get(index).order_id);
        fragment.startActivity(toNext);
    }

    @Override
    public void setTitleText(String titleText) {
        fragment.showCancelOrderDialog(titleText);
    }
}
