package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

final class OrderRefreshCallback2 implements HttpRequestTask.ResponseCallback {
    final AllOrderListFragment this$0;

    OrderRefreshCallback2(AllOrderListFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onResult(Object obj, String responseBody) {
        MessageHintResponse res = (MessageHintResponse) obj;
        // No progress dialog is closed in this callback.
        if (res != null) {
            if (res.code == 0) {
                // On success the list reloads here, and refresh_orderlist is broadcast so its
                // receivers can reload as well.
                this$0.loadOrderList();
                Intent i = new Intent("refresh_orderlist");
                this$0.getActivity().sendBroadcast(i);
            } else {
                this$0.showToast(res.error);
            }
        } else {
            this$0.showToast("访问服务器失败");
        }
    }
}
