/*
 * Handles the server reply to submitVerifyCode and first closes the progress dialog. On code 0 it
 * opens FindBackPswAgineActivity with the phone and code, then finishes the first step so back
 * does not return to it. A non-zero code or a null response shows a toast and leaves the user on
 * the form.
 */
package com.talsavik.slogisticssq.setting.activity;

import android.content.Intent;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask.ResponseCallback;
import com.talsavik.slogisticssq.framework.uploadimage.PublishResponse;

final class PhoneVerifyCallback implements ResponseCallback {

    final FindBackPswActivity activity;
    final String               phone;
    final String               verifyCode;

    PhoneVerifyCallback(FindBackPswActivity activity, String phone, String verifyCode) {
        this.activity = activity;
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onResult(Object object, String msg) {
        // The result is cast to PublishResponse; null means the request produced no parsed
        // response.
        PublishResponse response = (PublishResponse) object;
        activity.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                Intent intent = new Intent(activity, FindBackPswAgineActivity.class);
                intent.putExtra("phone", this.phone);
                intent.putExtra("verfiy", this.verifyCode);
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.showToast("验证码验证失败");
            }
        } else {
            activity.showToast("服务器连接失败");
        }
    }

}
