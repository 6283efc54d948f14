/*
 * Handles the server reply to the pickup request. It always closes the progress dialog. On code 0
 * it only logs; no screen change happens here, and TakeExpressReceiver moves on to the success
 * screen when its broadcast arrives. Error replies show a toast.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.util.Logger;

final class PickupCallback implements HttpRequestTask.ResponseCallback {
    final ExpressTakeActivity activity;

    PickupCallback(ExpressTakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj, String responseBody) {
        SubBaseResponse response = (SubBaseResponse) obj;
        this.activity.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0)
                Logger.info("ExpressTakeActivity", "取件成功");
            else {
                this.activity.showToast(response.msg);
            }
        } else {
            this.activity.showToast("服务器连接错误");
        }
    }


}
