/*
 * Turns the order adapter's ValueSetter callbacks into AllOrderListFragment actions. The
 * interface's method names do not describe the actions, so each method is used as a slot, as its
 * Javadoc says. The slots that take a position look it up in orderList, so adapter positions must
 * match that list.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;

import com.talsavik.slogisticssq.mine.mall.ValueSetter;

/**
 * 全部订单列表中按钮和商品的点击回调
 */
final class OrderActionListener implements ValueSetter {
    final AllOrderListFragment fragment;

    OrderActionListener(AllOrderListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 删除订单
     */
    @Override
    public void setUrl(String orderId) {
        fragment.deleteOrder(orderId);
    }

    /**
     * 付款
     */
    @Override
    public void setAlphaLevel(int position) {
        fragment.showChoosePayDialog(fragment.orderList.get(position).order_id);
    }

    /**
     * 取消订单
     */
    @Override
    public void setTitleText(String orderId) {
        fragment.showCancelOrderDialog(orderId);
    }

    /**
     * 点击订单中的商品后跳转到订单详情
     */
    @Override
    public void setCount(int position) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
        // order_id is the extra that OrderDetailActivity reads.
        intent.putExtra("order_id", fragment.orderList.get(position).order_id);
        fragment.startActivity(intent);
    }

    /**
     * 确认收货
     */
    @Override
    public void setName(String orderId) {
        fragment.showConfirmReceiptDialog(orderId);
    }
}
