/*
 * Turns a payment result string, delivered as msg.obj, into a toast for AllOrderListFragment. It
 * then calls onPayFinished and reloads the order list whatever the outcome.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talsavik.slogisticssq.mine.alipay.PayResult;

final class PayResultHandler extends Handler {
    final AllOrderListFragment fragment;

    PayResultHandler(AllOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        PayResult payResult = new PayResult((String) msg.obj);
        payResult.getResult();
        String resultStatus = payResult.getResultStatus();
        // Only status "9000" gives the success toast and "8000" the pending toast; any other
        // status, including null, falls through to the failure toast.
        if (TextUtils.equals(resultStatus, "9000")) {
            fragment.showToast("支付成功");
        } else if (TextUtils.equals(resultStatus, "8000")) {
            fragment.showToast("支付结果确认中");
        } else {
            fragment.showToast("支付失败");
        }
        fragment.onPayFinished();
        fragment.loadOrderList();
    }
}
