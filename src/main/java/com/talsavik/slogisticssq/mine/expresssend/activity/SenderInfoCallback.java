/*
 * Handles the reply to the sender information request. It closes the progress dialog first, then
 * shows a toast: success on code 0, the server message on other codes, or a connection error on a
 * null reply. No data from the reply is kept.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresssend.bean.SenderResponse;

/**
 * 寄件人信息查询回调
 */
final class SenderInfoCallback implements HttpRequestTask.ResponseCallback {

    final ExpressSendActivity activity;

    SenderInfoCallback(ExpressSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object resultData, String resultString) {
        SenderResponse response = (SenderResponse) resultData;
        activity.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                activity.showToast("寄件人信息成功");
            } else {
                activity.showToast(response.msg);
            }
        } else {
            activity.showToast("服务器连接错误");
        }

    }
}
