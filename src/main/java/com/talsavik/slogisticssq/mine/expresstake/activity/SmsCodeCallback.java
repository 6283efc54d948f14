/*
 * Handles the reply to a request for the SMS pickup code. It always closes the progress dialog. On
 * code 0 it rewrites msgView with the same label ExpressDetailCallback uses, followed by
 * smsCheckCode. Errors show a toast but, unlike the detail reply, leave the screen open.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresstake.bean.SmsCheckResponse;

final class SmsCodeCallback implements HttpRequestTask.ResponseCallback {
    final ExpressTakeActivity activity;

    SmsCodeCallback(ExpressTakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj, String responseBody) {
        SmsCheckResponse response = (SmsCheckResponse) obj;
        this.activity.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                this.activity.msgView.setText("短信取货码:" + response.smsCheckCode);
            } else {
                this.activity.showToast(response.msg);
            }
        } else {
            this.activity.showToast("服务器连接错误");
        }
    }
}
