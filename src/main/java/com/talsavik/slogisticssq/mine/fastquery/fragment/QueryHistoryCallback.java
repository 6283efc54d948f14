/*
 * Applies one page of server history to ExpressQueryHistoryFragment. It clears isRunning and ends
 * the refresh or load-more indicator according to loadType. On a zero code it merges logList into
 * historyList, stores totalPages, sets whether pull-to-load is allowed and swaps between the list
 * and the empty layout. A null response or a non-zero code only shows a toast and leaves the shown
 * rows as they were.
 */
package com.talsavik.slogisticssq.mine.fastquery.fragment;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.fastquery.bean.QueryHistoryResponse;

/**
 * Description: 加载历史记录回调
 */
final class QueryHistoryCallback implements HttpRequestTask.ResponseCallback {
    final ExpressQueryHistoryFragment fragment;
    /**
     * Page this request asked for; page 1 decides whether the rows are replaced.
     */
    final int page;

    QueryHistoryCallback(ExpressQueryHistoryFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public final void onResult(Object result, String responseBody) {
        QueryHistoryResponse queryHistoryResponse = (QueryHistoryResponse) result;
        // Cleared before anything else so the fragment can request again even when this reply
        // failed.
        fragment.isRunning = false;
        // 刷新完成
        if (fragment.loadType == 1) {
            fragment.listView.refreshComplete();
            fragment.listView.cancelRefresh();
        }

        // 加载完成
        if (fragment.loadType == 2) {
            fragment.listView.loadComplete();
            // A failed load-more takes back the page onLoadMore raised, so the next one asks again.
            if (queryHistoryResponse == null || queryHistoryResponse.code != 0) {
                fragment.pageNo--;
            }
        }
        if (queryHistoryResponse != null) {
            if (queryHistoryResponse.code == 0) {
                // Page 1 replaces the rows and later pages append: 10 rows shown plus a page 2 of
                // 10 rows gives 20.
                if (page == 1 && fragment.historyList != null && fragment.historyList.size() > 0) {
                    fragment.historyList.clear();
                }
                if (queryHistoryResponse.logList != null) {
                    fragment.historyList.addAll(queryHistoryResponse.logList);
                }
                // Without a page count, the requested page is treated as the last one.
                fragment.totalPages = queryHistoryResponse.pages != null
                        ? Integer.parseInt(queryHistoryResponse.pages) : page;

                if ("1".equals(queryHistoryResponse.pages)) {
                    fragment.listView.setPullLoadEnable(false);
                } else {
                    fragment.listView.setPullLoadEnable(true);
                }

                // Pull-to-load stays on only when more than one page exists; pages missing on a
                // page 2 request gives totalPages 2, so it stays on.
                if (fragment.totalPages <= 1) {
                    fragment.listView.setPullLoadEnable(false);
                } else {
                    fragment.listView.setPullLoadEnable(true);
                }

                // An empty result after a successful reply shows the empty layout instead of the
                // list.
                if (fragment.historyList != null && fragment.historyList.size() > 0) {
                    fragment.showHistory(fragment.historyList);
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                }
            } else {
                fragment.showToast(queryHistoryResponse.msg);
            }
        } else {
            fragment.showToast("服务器连接错误");
        }
    }
}
