/*
 * Applies one page of the all-orders list to AllOrderListFragment. On code 0 it adds
 * order_group_list to orderList, updates totalPages, and refreshes the adapter and empty view. Any
 * other code shows the server's error, and a null bean shows a failure toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AllOrderResponse;

/**
 * 加载全部订单列表回调
 */
final class OrderListCallback implements HttpRequestTask.ResponseCallback {
    final AllOrderListFragment fragment;

    OrderListCallback(AllOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object bean, String responseBody) {
        AllOrderResponse listResponse = (AllOrderResponse) bean;
        fragment.dismissProgressDialog();
        if (null != listResponse) {
            if (listResponse.code == 0) {
                if (listResponse.order_group_list != null) {
                    // 第一页时清空原有数据
                    if (1 == fragment.currentPage) {
                        fragment.orderList.clear();
                    }
                    fragment.orderList.addAll(listResponse.order_group_list);
                }
                // parseInt throws NumberFormatException if page_total is null or not numeric; this
                // line runs even when the list itself is null.
                fragment.totalPages = Integer.parseInt(listResponse.page_total);
                fragment.refreshOrderAdapter();
                fragment.showListOrEmpty();
            } else {
                fragment.showToast(listResponse.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
