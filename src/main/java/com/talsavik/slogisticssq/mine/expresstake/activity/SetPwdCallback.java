/*
 * Handles the server reply to saving the new pickup password. It always closes the progress
 * dialog. On code 0 it shows a success toast, resets isFirstInput and closes PwdSetActivity. A
 * non-zero code shows the message and also closes the screen.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class SetPwdCallback implements HttpRequestTask.ResponseCallback {
    final PwdSetActivity activity;

    SetPwdCallback(PwdSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj, String responseBody) {
        SubBaseResponse response = (SubBaseResponse) obj;
        activity.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                activity.showToast("密码设置成功");
                activity.isFirstInput = true;
                activity.finish();
            } else {
                activity.showToast(response.msg);
                activity.finish();
            }
        } else {
            // A null reply leaves the screen open in the confirm step, so the next entry is
            // compared with the same firstPwd.
            activity.showToast("服务器连接错误");
        }
    }
}
