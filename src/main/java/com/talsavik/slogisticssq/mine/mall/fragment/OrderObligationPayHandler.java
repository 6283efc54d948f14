/*
 * Shows a toast for the Alipay result string carried in a message: "9000" means success, "8000"
 * awaiting confirmation, and anything else failure. It then reloads the obligation list from page
 * 1, whatever the outcome.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talsavik.slogisticssq.mine.alipay.PayResult;

final class OrderObligationPayHandler extends Handler {
    final OrderObligationFragment fragment;

    OrderObligationPayHandler(OrderObligationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        PayResult payResult = new PayResult((String) msg.obj);

        payResult.getResult();

        String resultStatus = payResult.getResultStatus();

        if (TextUtils.equals(resultStatus, "9000")) {
            fragment.showToast("支付成功");
        } else {
            if (TextUtils.equals(resultStatus, "8000")) {
                fragment.showToast("支付结果确认中");

            } else {
                fragment.showToast("支付失败");
            }
        }
        // Resetting to page 1 makes the reload replace the list rather than append to it.
        fragment.currentPage = 1;

        fragment.loadOrders();
    }

}
