/*
 * Handles the confirm-receipt reply for AllOrderListFragment: the progress dialog is dismissed
 * first, code 0 reloads the order list, any other code shows the server's error, and a null bean
 * shows a connection-failure toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

/**
 * 确认收货成功后重新加载订单列表
 */
final class ConfirmReceiptCallback implements HttpRequestTask.ResponseCallback {
    final AllOrderListFragment fragment;

    ConfirmReceiptCallback(AllOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object bean, String responseBody) {
        MessageHintResponse response = (MessageHintResponse) bean;
        fragment.dismissProgressDialog();
        if (null != response) {
            if (response.code == 0) {
                fragment.loadOrderList();
            } else {
                fragment.showToast(response.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
