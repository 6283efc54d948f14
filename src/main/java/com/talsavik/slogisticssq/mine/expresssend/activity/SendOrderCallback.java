/*
 * Handles the reply to the send order request. On code 0 it opens SendResultActivity with the
 * returned dimCode and clears the form through clearInputs. Other codes show the server message,
 * and a null reply shows a connection error.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import android.content.Intent;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresssend.bean.ExpressSendResponse;
import com.talsavik.slogisticssq.util.Logger;

/***
 * 寄件回调
 */
final class SendOrderCallback implements HttpRequestTask.ResponseCallback {

    final ExpressSendActivity activity;

    SendOrderCallback(ExpressSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object resultData, String resultString) {
        ExpressSendResponse response = (ExpressSendResponse) resultData;
        // isRunning is reset and the progress ended before the reply is read, so every outcome,
        // null included, clears the running flag and the progress display.
        activity.isRunning = false;
        activity.showProcessFinish();

        if (response != null) {
            Logger.debug("ExpressSendActivity", Integer.toString(response.code));
            if (response.code == 0) {
                Logger.debug("ExpressSendActivity", response.dimCode);
                // On code 0 the dimCode is passed to SendResultActivity before clearInputs
                // runs.
                Intent intent = new Intent(activity, SendResultActivity.class);
                intent.putExtra("dimCode", response.dimCode);
                activity.startActivity(intent);
                ExpressSendActivity.clearInputs(activity);
            } else {
                activity.showToast(response.msg);
            }
        } else {
            activity.showToast("服务器连接错误");
        }
    }
}
