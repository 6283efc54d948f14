/*
 * Handles the delete-order reply for AllOrderListFragment. Code 0 reloads the order list and shows
 * a success toast, a nonzero code shows the server's error text, and a null reply shows a fixed
 * failure text.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

final class OrderDeleteCallback implements HttpRequestTask.ResponseCallback {
    final AllOrderListFragment fragment;

    OrderDeleteCallback(AllOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object obj, String responseBody) {
        MessageHintResponse res = (MessageHintResponse) obj;
        if (res != null) {
            if (res.code == 0) {
                fragment.loadOrderList();
                fragment.showToast("删除成功");
            } else {
                fragment.showToast(res.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
