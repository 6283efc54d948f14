/*
 * Handles the tracking query reply for QueryResActivity. The progress dialog is dismissed first,
 * and a zero code passes the whole QueryResponse to showResult. A non-zero code or a null response
 * shows a toast and finishes the activity, so the screen never stays open without a result.
 */
package com.talsavik.slogisticssq.mine.fastquery.activity;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryResponse;

final class QueryResCallback implements HttpRequestTask.ResponseCallback {
    final QueryResActivity activity;

    QueryResCallback(QueryResActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result, String responseBody) {
        QueryResponse loginRes = (QueryResponse) result;
        activity.dismissProgressDialog();
        if (loginRes != null) {
            if (loginRes.code == 0) {
                activity.showResult(loginRes);
            } else {
                activity.showToast(loginRes.msg);
                activity.finish();
            }
        } else {
            activity.finish();
            activity.showToast("服务器连接错误");
        }
    }
}
