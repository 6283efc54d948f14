/*
 * Handles the reply to the upload of local history made in onResume. On success the local
 * QueryHistoryInfo table is dropped so those entries are not uploaded again; on failure it is kept
 * and the next resume uploads it again. Either way, page 1 is then reloaded as a refresh.
 */
package com.talsavik.slogisticssq.mine.fastquery.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.framework.uploadimage.PublishResponse;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryHistoryInfo;
import com.lidroid.xutils.exception.DbException;

/**
 * Description: 本地数据同步回调
 */
final class LocalSyncCallback implements HttpRequestTask.ResponseCallback {
    final ExpressQueryHistoryFragment fragment;

    LocalSyncCallback(ExpressQueryHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result, String responseBody) {
        PublishResponse queryResponse = (PublishResponse) result;
        // Cleared first, or the loadPage call at the end would be skipped by its isRunning guard.
        fragment.isRunning = false;
        if (queryResponse != null) {
            if (queryResponse.code == 0) {
                fragment.showToast("同步完毕");
                try {
                    fragment.dbUtils.dropTable(QueryHistoryInfo.class);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            } else {
                fragment.showToast(queryResponse.msg);
            }
        } else {
            fragment.showToast("本地记录同步失败");
        }
        fragment.pageNo = 1;
        // 1 is loadTypeRefresh, so QueryHistoryCallback replaces the rows and stops the refresh
        // indicator.
        fragment.loadType = 1;
        fragment.loadPage(fragment.pageNo);
    }
}
