/*
 * Handles the reply to the receiver information request by showing a toast only: a success message
 * on code 0, the server message on other codes, and a connection error on a null reply; nothing
 * from the reply is stored.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresssend.bean.ReceiverResponse;

/**
 * 收件人信息查询回调
 */
final class ReceiverInfoCallback implements HttpRequestTask.ResponseCallback {

    final ExpressSendActivity activity;

    ReceiverInfoCallback(ExpressSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object resultData, String resultString) {
        ReceiverResponse response = (ReceiverResponse) resultData;
        if (response != null) {
            if (response.code == 0) {
                activity.showToast("获取收件人信息成功");
            } else {
                activity.showToast(response.msg);
            }
        } else {
            activity.showToast("服务器连接错误");
        }
    }
}
