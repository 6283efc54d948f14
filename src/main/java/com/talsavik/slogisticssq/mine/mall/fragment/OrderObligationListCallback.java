/*
 * Merges one page of orders from the server into the obligation list, records the total page
 * count, and redraws the list and its empty view.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AllOrderResponse;

final class OrderObligationListCallback implements HttpRequestTask.ResponseCallback {
    final OrderObligationFragment fragment;

    OrderObligationListCallback(OrderObligationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result, String json) {
        AllOrderResponse response = (AllOrderResponse) result;
        fragment.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                if (response.order_group_list != null && response.order_group_list.size() >= 0) {

                    // Page 1 replaces the list while later pages append to it; loading 10 orders
                    // on page 1 and then 10 on page 2 leaves 20 rows.
                    if (1 == fragment.currentPage) {
                        fragment.orderList.clear();
                    }

                    fragment.orderList.addAll(response.order_group_list);
                }
                // page_total must be an integer string, since Integer.parseInt throws
                // NumberFormatException on null or other text.
                fragment.totalPages = Integer.parseInt(response.page_total);
                fragment.showOrders();
                fragment.updateEmptyView();
            } else {
                fragment.showToast(response.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
