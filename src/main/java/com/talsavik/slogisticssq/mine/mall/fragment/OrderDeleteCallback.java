package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

final class OrderDeleteCallback implements HttpRequestTask.ResponseCallback {
    final AllOrderListFragment this$0;

    OrderDeleteCallback(AllOrderListFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onResult(Object obj, String responseBody) {
        MessageHintResponse res = (MessageHintResponse) obj;
        if (res != null) {
            // The list reloads before the success toast. Unlike a cancel, no refresh broadcast is
            // sent after a delete.
            if (res.code == 0) {
                this$0.loadOrderList();
                this$0.showToast("删除成功");
            } else {
                this$0.showToast(res.error);
            }
        } else {
            this$0.showToast("访问服务器失败");
        }
    }
}
