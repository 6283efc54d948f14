/*
 * Handles a server reply for an order change. On success it reloads the obligation list and
 * broadcasts the "refresh_orderlist" action so registered receivers refresh too; failures only
 * show a toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

final class OrderObligationRefreshCallback implements HttpRequestTask.ResponseCallback {
    final OrderObligationFragment fragment;

    OrderObligationRefreshCallback(OrderObligationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result, String json) {
        MessageHintResponse response = (MessageHintResponse) result;
        if (response != null) {
            if (response.code == 0) {
                //刷新页面
                fragment.loadOrders();

                // Receivers such as OrderObligationRefreshReceiver respond to this action by going
                // back to page 1 and reloading.
                Intent intent = new Intent("refresh_orderlist");
                fragment.getActivity().sendBroadcast(intent);
            } else {
                fragment.showToast(response.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
