/*
 * Handles the reply to the order list request. It ends the progress display, stores the returned
 * orders and sorts them into finished and running lists by state. It shows the red dot when an
 * order is running and hands the list for the current filter mode to showOrders. Error codes show
 * the server message, and a null reply shows a connection error toast.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresssend.bean.OrderInfo;
import com.talsavik.slogisticssq.mine.expresssend.bean.OrderResponse;
import com.talsavik.slogisticssq.util.Logger;

/**
 * 订单访问回调
 */
final class OrderListCallback implements HttpRequestTask.ResponseCallback {
    final OrderActivity activity;

    OrderListCallback(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object resultData, String resultString) {
        OrderResponse response = (OrderResponse) resultData;
        // Progress is ended before the reply is checked, so it closes on success, error code and
        // null reply alike.
        activity.showProcessFinish();
        if (response != null) {
            if (response.code == 0) { //请求成功
                Logger.debug("OrderActivity", Integer.toString(response.code));
                Logger.info("OrderActivity", "订单访问成功");
                activity.allOrders = response.orderList;

                Logger.debug("OrderActivity", "resultString::" + resultString);

                /*完成和进行中分类*/
                if (activity.finishedOrders != null) {
                    // Both lists are cleared first so a repeated request does not add the same
                    // orders twice.
                    activity.finishedOrders.clear();
                }
                if (activity.runningOrders != null) {
                    activity.runningOrders.clear();
                }
                if (activity.allOrders != null && activity.allOrders.size() > 0) {
                    for (OrderInfo info :
                            activity.allOrders) {
                        // Orders with state "2" go to finished and "1" to running; any other
                        // state, for example "0", stays only in allOrders.
                        if ("2".equals(info.orderState)) { //完成订单
                            activity.finishedOrders.add(info);
                        }
                        if ("1".equals(info.orderState)) { //正在进行
                            activity.runningOrders.add(info);
                        }
                    }
                }
                // This callback only turns the dot on; it does not hide it when no order is
                // running.
                if (activity.runningOrders != null && activity.runningOrders.size() > 0) {
                    activity.redDot.setVisibility(View.VISIBLE);
                }

                // The chosen tab's orders are shown, the list onItemClick reads. A null list is
                // passed on as it is.
                activity.showOrders(activity.filterMode == activity.modeRunning ? activity.runningOrders
                        : activity.filterMode == activity.modeFinished ? activity.finishedOrders : activity.allOrders);
            } else {
                activity.showToast(response.msg);
            }
        } else {
            activity.showToast("服务器连接错误");
        }
    }
}
