/*
 * Handles the reply to the code request. On code 0 it starts the 30-second countdown and returns
 * with the button still unclickable. Any other code or a null response falls through to make the
 * button clickable again so the user can retry.
 */
package com.talsavik.slogisticssq.setting.activity;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask.ResponseCallback;
import com.talsavik.slogisticssq.framework.uploadimage.PublishResponse;

final class VerifyCodeCallback implements ResponseCallback {

    final FindBackPswActivity activity;

    VerifyCodeCallback(FindBackPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object object, String responseBody) {
        PublishResponse response = (PublishResponse) object;
        activity.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                activity.startCountdown();
                activity.showToast("请求验证码成功，注意查收短信");
                return;
            } else {
                activity.showToast("请求验证码失败");
            }
        }
        // Reached on failure. The button keeps the greyed style set in the click handler but
        // accepts taps again.
        activity.getCodeButton.setClickable(true);
    }

}
