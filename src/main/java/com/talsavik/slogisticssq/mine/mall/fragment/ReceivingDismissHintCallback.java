/*
 * Handles a message-style server reply for OrderWaitingReceivingFragment. The progress dialog is
 * dismissed first. Code 0 then calls loadOrders, any other code shows the server's error, and a
 * null bean shows a generic failure toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

/**
 * 请求成功后重新加载订单列表
 */
final class ReceivingDismissHintCallback implements HttpRequestTask.ResponseCallback {
    final OrderWaitingReceivingFragment fragment;

    ReceivingDismissHintCallback(OrderWaitingReceivingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object bean, String responseBody) {
        MessageHintResponse dismissResponse = (MessageHintResponse) bean;
        // This dismissal is what distinguishes it from ReceivingMessageHintCallback, whose
        // requests do not pair with a progress dialog here.
        fragment.dismissProgressDialog();
        if (null != dismissResponse) {
            if (dismissResponse.code == 0) {
                fragment.loadOrders();
            } else {
                fragment.showToast(dismissResponse.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
