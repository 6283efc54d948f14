/*
 * Handles the server's reply to an order payment request. The progress dialog is closed first in
 * every case. A code of 0 marks the payment finished and reloads the order list, any other code
 * shows the server's error text, and a null reply shows a connection failure toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AlipayOrderInfoResponse;

/**
 * 不经支付宝完成订单后从第一页重新加载
 */
final class PayInfoCallback implements HttpRequestTask.ResponseCallback {
    final AllOrderListFragment fragment;

    PayInfoCallback(AllOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object bean, String responseBody) {
        AlipayOrderInfoResponse response = (AlipayOrderInfoResponse) bean;
        fragment.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                fragment.onPayFinished();
                fragment.loadOrderList();
            } else {
                fragment.showToast(response.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
