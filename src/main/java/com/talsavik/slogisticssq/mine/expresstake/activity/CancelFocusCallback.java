/*
 * Handles the server reply after the follow state of the parcel's box is changed. It always closes
 * the progress dialog first. On code 0 it shows the focus_cancel drawable and sets focusState to
 * 2, the same pair ExpressDetailCallback uses when boxAtteFlag is "2". Otherwise it shows a toast
 * and leaves the state as it was.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class CancelFocusCallback implements HttpRequestTask.ResponseCallback {
    final ExpressTakeActivity activity;

    CancelFocusCallback(ExpressTakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj, String responseBody) {
        // A null obj casts to a null response, and the else branch reports that as a connection
        // error.
        SubBaseResponse response = (SubBaseResponse) obj;
        this.activity.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                this.activity.focusView.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.focus_cancel));
                this.activity.focusState = 2;
            } else {
                this.activity.showToast(response.msg);
            }
        } else {
            this.activity.showToast("服务器连接错误");
        }
    }
}
