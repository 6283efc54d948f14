/*
 * Handles the server reply after an unpaid order in the obligation list is finished with Alipay.
 * On success it resets paging and reloads the orders; otherwise it shows a toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AlipayOrderInfoResponse;

final class OrderObligationAlipayCallback implements HttpRequestTask.ResponseCallback {
    final OrderObligationFragment fragment;

    OrderObligationAlipayCallback(OrderObligationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result, String json) {
        AlipayOrderInfoResponse response = (AlipayOrderInfoResponse) result;
        fragment.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                // Going back to page 1 makes the list callback clear the old rows before adding
                // the reloaded ones.
                fragment.currentPage = 1;
                fragment.loadOrders();
            } else {
                fragment.showToast(response.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
