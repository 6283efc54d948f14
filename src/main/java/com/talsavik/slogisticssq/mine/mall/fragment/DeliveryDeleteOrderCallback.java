/*
 * Handles the server reply to deleting an order from OrderWaitingDeliveryFragment. On code 0 it
 * calls loadOrders and shows a toast confirming the deletion. Otherwise it shows the server's
 * error, or a generic failure message when the bean is null.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

/**
 * 删除订单回调
 */
final class DeliveryDeleteOrderCallback implements HttpRequestTask.ResponseCallback {
    final OrderWaitingDeliveryFragment fragment;

    DeliveryDeleteOrderCallback(OrderWaitingDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object bean, String responseBody) {
        // Unlike the pay and list callbacks, this one dismisses no progress dialog.
        MessageHintResponse dismissResponse = (MessageHintResponse) bean;
        if (null != dismissResponse) {
            if (dismissResponse.code == 0) {
                fragment.loadOrders();
                fragment.showToast("删除成功");
            } else {
                fragment.showToast(dismissResponse.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
