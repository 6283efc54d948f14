/*
 * Handles the reply to the query for the user's stored pickup password and opens PwdSetActivity in
 * the matching mode. An empty password opens that screen with an empty "pwd" extra and request
 * code 102, which puts it in set mode. A stored password is passed with boxName under request code
 * 103, which puts it in verify mode. Failures show a toast and make appButton clickable again.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresstake.bean.PwdResponse;

final class PwdCallback implements HttpRequestTask.ResponseCallback {
    final ExpressTakeActivity activity;

    PwdCallback(ExpressTakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj, String responseBody) {
        PwdResponse response = (PwdResponse) obj;
        this.activity.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                String pwd = response.expresspw;
                // TextUtils.isEmpty treats null and "" the same, so both lead to set mode.
                if (TextUtils.isEmpty(pwd)) {
                    Intent intent = new Intent(this.activity, PwdSetActivity.class);
                    // boxName is left out here because PwdSetActivity reads it into the hint text
                    // only in verify mode.
                    intent.putExtra("pwd", "");
                    this.activity.startActivityForResult(intent, 102);
                } else {
                    Intent intent = new Intent(this.activity, PwdSetActivity.class);
                    intent.putExtra("pwd", pwd);
                    intent.putExtra("boxName", activity.boxName);
                    this.activity.startActivityForResult(intent, 103);
                }
            } else {
                this.activity.showToast(response.msg);
                this.activity.appButton.setClickable(true);
            }
        } else {
            this.activity.showToast("服务器连接错误");
            this.activity.appButton.setClickable(true);
        }
    }
}
