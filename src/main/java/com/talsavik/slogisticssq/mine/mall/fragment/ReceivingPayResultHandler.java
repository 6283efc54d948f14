/*
 * Reads the Alipay result string carried in a Message and shows a toast on
 * OrderWaitingReceivingFragment according to its status. There are three outcomes: success,
 * pending confirmation, and failure for any other status.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talsavik.slogisticssq.mine.alipay.PayResult;

/**
 * 处理支付宝异步返回结果
 */
final class ReceivingPayResultHandler extends Handler {
    final OrderWaitingReceivingFragment fragment;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so the handler
     * must be built on a Looper thread, and messages are handled there.
     */
    ReceivingPayResultHandler(OrderWaitingReceivingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a String; any other type throws ClassCastException.
        PayResult payResult = new PayResult((String) msg.obj);
        // The return value is discarded; only the status decides which toast appears.
        payResult.getResult();
        String resultInfo = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        if (TextUtils.equals(resultInfo, "9000")) {
            fragment.showToast("支付成功");

        } else {
            // 判断resultStatus 为非“9000”则代表可能支付失败
            // “8000”代表支付结果还在等待确认
            if (TextUtils.equals(resultInfo, "8000")) {
                fragment.showToast("支付结果确认中");
            } else {
                // 其他值判断为支付失败
                fragment.showToast("支付失败");

            }
        }
    }
}
