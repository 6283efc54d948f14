/*
 * Handles the server reply after an Alipay order is finished from the detail screen. Success
 * closes the activity, a non-zero code shows the server's error text, and a null reply shows a
 * generic failure toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AlipayOrderInfoResponse;

final class OrderDetailAlipayResultCallback implements HttpRequestTask.ResponseCallback {
    final OrderDetailActivity activity;

    OrderDetailAlipayResultCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result, String json) {
        AlipayOrderInfoResponse response = (AlipayOrderInfoResponse) result;
        // The progress dialog is dismissed first, whatever the reply.
        activity.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                activity.finish();
            } else {
                activity.showToast(response.error);
            }
        } else {
            activity.showToast("访问服务器失败");
        }
    }
}
