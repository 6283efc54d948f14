/*
 * Handles the fuzzy query reply for FastQueryActivity. On every outcome it first resets the
 * activity's query state and dismisses the progress dialog, then branches on the parsed
 * FuzzyQueryResponse. A null response shows a connection error and a non-zero code shows the
 * server message. With a zero code, type 1 shows the company list and type 2 closes the company
 * picker and may show the tracking result; any other type changes nothing on screen.
 */
package com.talsavik.slogisticssq.mine.fastquery.activity;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.fastquery.bean.FuzzyQueryResponse;
import com.talsavik.slogisticssq.util.Logger;

/**
 * Description: 模糊查询回调
 */
final class FastQueryCallback implements HttpRequestTask.ResponseCallback {
    final FastQueryActivity activity;

    FastQueryCallback(FastQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object response, String responseBody) {
        FuzzyQueryResponse queryRes = (FuzzyQueryResponse) response;
        // The reset runs before any check, so the error paths release the query state too.
        FastQueryActivity.resetQueryState(activity);
        activity.dismissProgressDialog();
        Logger.debug("FastQueryActivity", responseBody);
        if (queryRes != null) {
            if (queryRes.code == 0) {
                if (queryRes.type == 1) {
                    activity.showCompanyList(queryRes.companyList);
                }
                if (queryRes.type == 2) {
                    // 关闭弹框
                    if (activity.companyPicker.isShowing()) {
                        activity.companyPicker.dismiss();
                    }
                    // 显示查询结果
                    if (activity.showProgressOnQuery) {
                        // When showProgressOnQuery is false, a type 2 reply is dropped once the
                        // picker has closed.
                        activity.showQueryResult(queryRes.queryResponse);
                    }
                }
            } else {
                activity.showToast(queryRes.msg);
            }
        } else {
            activity.showToast("服务器连接错误");
        }
    }

}
