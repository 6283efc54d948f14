/*
 * Signs the Alipay order details the server returns for an order in the obligation list, then
 * starts the payment task on a new thread. A non-zero code shows the server's error text, and a
 * null reply shows a generic failure toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.alipay.AlipaySigner;
import com.talsavik.slogisticssq.mine.alipay.AlipayTask;
import com.talsavik.slogisticssq.mine.mall.bean.AlipayOrderInfoResponse;
import com.talsavik.slogisticssq.util.TextUtil;

final class OrderObligationAlipaySignCallback implements HttpRequestTask.ResponseCallback {
    final OrderObligationFragment fragment;

    OrderObligationAlipaySignCallback(OrderObligationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result, String json) {
        AlipayOrderInfoResponse response = (AlipayOrderInfoResponse) result;
        // The progress dialog is dismissed first, so it closes on every outcome, including blank
        // fields where nothing else happens.
        fragment.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                if (TextUtil.isNotBlank(response.subject)
                        && TextUtil.isNotBlank(response.body)
                        && TextUtil.isNotBlank(response.total_fee)) {

                    AlipaySigner.getInstance();
                    String signIno = AlipaySigner.buildOrderInfo(response.subject, response.body,
                            response.total_fee);

                    AlipaySigner.getInstance();
                    String encodedSign = AlipaySigner.sign(signIno); // 获取签名
                    AlipaySigner.getInstance();
                    // The string sent is the order info plus &sign="…"&sign_type="RSA", with the
                    // signature wrapped in quotes.
                    String encryptedSign = signIno + "&sign=\"" + encodedSign
                            + "\"&sign_type=\"RSA\""; // 完成签名后的完整内容

                    // The task takes the fragment's host activity, as on the detail screen, along
                    // with the fragment's own handler.
                    AlipayTask task = new AlipayTask(fragment.getActivity(), encryptedSign, fragment.handler);
                    new Thread(task).start();
                }
            } else {
                fragment.showToast(response.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
