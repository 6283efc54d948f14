/*
 * Turns the Alipay result string carried in a message into a toast on the order detail screen.
 * Status "9000" shows the success text, "8000" the pending-confirmation text, and anything else
 * the failure text. The activity is finished after every result.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talsavik.slogisticssq.mine.alipay.PayResult;

final class OrderDetailPayHandler extends Handler {
    final OrderDetailActivity activity;

    OrderDetailPayHandler(OrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.obj must be the raw result String; any other type throws ClassCastException.
        PayResult payResult = new PayResult((String) msg.obj);

        payResult.getResult();

        String resultStatus = payResult.getResultStatus();

        if (TextUtils.equals(resultStatus, "9000")) {
            activity.showToast("支付成功");
        } else {
            if (TextUtils.equals(resultStatus, "8000")) {
                activity.showToast("支付结果确认中");

            } else {
                activity.showToast("支付失败");
            }
        }
        activity.finish();
    }

}
