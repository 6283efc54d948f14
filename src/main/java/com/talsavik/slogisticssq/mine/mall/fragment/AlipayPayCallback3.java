/*
 * Turns a server reply with Alipay order details into a payment. The progress dialog is closed
 * first, whatever the outcome. On code 0, with subject, body and total_fee all non-blank, it
 * builds the order string, signs it and appends the signature. It then starts an AlipayTask on a
 * new thread and hands it the fragment's handler. A non-zero code shows the server's error text.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.alipay.AlipaySigner;
import com.talsavik.slogisticssq.mine.alipay.AlipayTask;
import com.talsavik.slogisticssq.mine.mall.bean.AlipayOrderInfoResponse;
import com.talsavik.slogisticssq.util.TextUtil;

/**
 * 支付宝订单信息返回，签名后发起支付
 */
final class AlipayPayCallback3 implements HttpRequestTask.ResponseCallback {
    final OrderWaitingReceivingFragment fragment;

    AlipayPayCallback3(OrderWaitingReceivingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object object, String responseBody) {
        AlipayOrderInfoResponse response = (AlipayOrderInfoResponse) object;
        fragment.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                // If any of the three fields is blank, no payment starts and no message is shown.
                if (TextUtil.isNotBlank(response.subject)
                        && TextUtil.isNotBlank(response.body)
                        && TextUtil.isNotBlank(response.total_fee)) {
                    AlipaySigner.getInstance();
                    String orderInfo = AlipaySigner.buildOrderInfo(response.subject, response.body, response.total_fee);
                    AlipaySigner.getInstance();
                    String sign = AlipaySigner.sign(orderInfo);
                    AlipaySigner.getInstance();
                    // The signature and its type are added in the same quoted key="value" form,
                    // joined by "&". For example, an order string X becomes
                    // X&sign="..."&sign_type="RSA".
                    String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
                    // AlipayTask runs through new Thread(...).start(), so the payment call does
                    // not run on the thread that delivered this reply.
                    AlipayTask alipayTask = new AlipayTask(fragment.getActivity(), payInfo, fragment.handler);
                    new Thread(alipayTask).start();
                }
            } else {
                fragment.showToast(response.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
