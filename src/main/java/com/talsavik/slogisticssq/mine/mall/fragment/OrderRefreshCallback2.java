/*
 * Handles a reply for AllOrderListFragment. On success it reloads the order list and broadcasts a
 * "refresh_orderlist" intent through the host activity; on failure it only shows a toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

final class OrderRefreshCallback2 implements HttpRequestTask.ResponseCallback {
    final AllOrderListFragment fragment;

    OrderRefreshCallback2(AllOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object obj, String responseBody) {
        MessageHintResponse res = (MessageHintResponse) obj;
        if (res != null) {
            if (res.code == 0) {
                fragment.loadOrderList();
                Intent i = new Intent("refresh_orderlist");
                // The broadcast goes out after loadOrderList is called, through the activity the
                // fragment is attached to, so any receiver registered for that action hears it.
                fragment.getActivity().sendBroadcast(i);
            } else {
                fragment.showToast(res.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
