/*
 * Handles the reply to a fragment's password-change request: closes its progress dialog, then on
 * code 0 shows a success toast and navigates back, otherwise shows the server's message.
 */
package com.talsavik.slogisticssq.mine.usercenter.fragment;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class FastTakePwdChangeCallback implements HttpRequestTask.ResponseCallback {
    final FastTakePwdChangeFragment fragment;
    FastTakePwdChangeCallback(FastTakePwdChangeFragment fastTakePwdChangeFragment) {
        fragment=fastTakePwdChangeFragment;
    }
    @Override
    public final void onResult(Object result, String responseBody) {
        SubBaseResponse response = (SubBaseResponse) result;
        // Runs before any branch, so the dialog closes on every outcome.
        fragment.dismissProgressDialog();
        // A null result is reported as a connection error, not a server rejection.
        if (response != null) {
            if (response.code == 0) {
                fragment.showToast("密码修改成功");    
                fragment.activity.onBackPressed();
            } else {
                fragment.showToast(response.msg);
            }
        } else {
            fragment.showToast("服务器连接错误");
        }
    }
}
