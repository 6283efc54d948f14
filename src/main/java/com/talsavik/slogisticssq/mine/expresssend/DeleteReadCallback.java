/*
 * Handles the reply to the clear-read-messages request sent from MyMsgActivity. It first closes
 * the progress dialog that was shown before the request, then on code 0 reloads the visible tab
 * from page 1. Any other outcome, including a null result, does nothing beyond closing the dialog.
 */
package com.talsavik.slogisticssq.mine.expresssend;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresssend.bean.DeleteReadMsgResponse;

final class DeleteReadCallback implements HttpRequestTask.ResponseCallback {
    final MyMsgActivity activity;

    DeleteReadCallback(MyMsgActivity myMsgActivity) {
        this.activity = myMsgActivity;
    }

    @Override
    public final void onResult(Object result, String responseString) {
        DeleteReadMsgResponse response = (DeleteReadMsgResponse) result;
        activity.dismissProgressDialog();
        if (response != null && response.code == 0) {
            if (activity.currentType == MyMsgActivity.LEFT) {
                activity.showFast();
            } else {
                activity.showCabinet();
            }
        }
    }
}
