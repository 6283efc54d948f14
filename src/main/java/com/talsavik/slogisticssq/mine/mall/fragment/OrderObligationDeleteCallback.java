/*
 * Handles the reply to deleting an order from the obligation list. Success reloads the orders and
 * shows a toast, a non-zero code shows the server's error, and a null reply shows a generic
 * failure toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

final class OrderObligationDeleteCallback implements HttpRequestTask.ResponseCallback {
    final OrderObligationFragment fragment;

    OrderObligationDeleteCallback(OrderObligationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result, String json) {
        MessageHintResponse response = (MessageHintResponse) result;
        if (response != null) {
            if (response.code == 0) {
                // currentPage is not reset here, so the reload uses whatever page the fragment is
                // on.
                fragment.loadOrders();
                fragment.showToast("删除成功");
            } else {
                fragment.showToast(response.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
