/*
 * Merges one page of orders from the server into the list held by OrderWaitingDeliveryFragment. On
 * page 1 the list is cleared first, so a refresh replaces the old rows; later pages are appended.
 * The page total is then stored, and the fragment is told to redraw the list and then its empty
 * view.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AllOrderResponse;

/**
 * 加载订单列表回调
 */
final class DeliveryOrderListCallback implements HttpRequestTask.ResponseCallback {
    final OrderWaitingDeliveryFragment fragment;

    DeliveryOrderListCallback(OrderWaitingDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object bean, String responseBody) {
        AllOrderResponse listResponse = (AllOrderResponse) bean;
        fragment.dismissProgressDialog();
        if (null != listResponse) {
            if (listResponse.code == 0) {
                if (listResponse.order_group_list != null && listResponse.order_group_list.size() >= 0) {
                    // Because only page 1 clears the list, pages accumulate: loading page 1 with
                    // 10 orders and then page 2 with 10 leaves 20.
                    if (1 == fragment.currentPage) {
                        fragment.orders.clear();
                    }
                    fragment.orders.addAll(listResponse.order_group_list);
                }
                // page_total is parsed even when the list is null; a null or non-numeric value
                // throws NumberFormatException here, before showOrders runs.
                fragment.totalPages = Integer.parseInt(listResponse.page_total);
                fragment.showOrders();

                fragment.updateEmptyView();

            } else {
                fragment.showToast(listResponse.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }

}
