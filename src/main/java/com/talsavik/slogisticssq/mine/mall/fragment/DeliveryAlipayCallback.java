/*
 * Builds a signed Alipay pay string from order fields sent by the server and starts the payment on
 * a new thread. AlipaySigner.buildOrderInfo joins subject, body and total_fee, and the signature
 * and sign type are then appended. AlipayTask receives the fragment's activity and handler, and
 * this method does not wait for the payment to finish.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.alipay.AlipayTask;
import com.talsavik.slogisticssq.mine.alipay.AlipaySigner;
import com.talsavik.slogisticssq.mine.mall.bean.AlipayOrderInfoResponse;
import com.talsavik.slogisticssq.util.TextUtil;

/**
 * 调用支付宝支付回调
 */
final class DeliveryAlipayCallback implements HttpRequestTask.ResponseCallback {
    final OrderWaitingDeliveryFragment fragment;

    DeliveryAlipayCallback(OrderWaitingDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object bean, String responseBody) {
        AlipayOrderInfoResponse infoResponse = (AlipayOrderInfoResponse) bean;
        // Dismissed first, so the spinner closes on success, on server error and on a null
        // response alike.
        fragment.dismissProgressDialog();
        if (null != infoResponse) {
            if (infoResponse.code == 0) {
                // If any of the three fields is blank, the response is dropped silently, with no
                // payment and no toast.
                if (TextUtil.isNotBlank(infoResponse.subject) && TextUtil.isNotBlank(infoResponse.body) && TextUtil.isNotBlank(infoResponse.total_fee)) {
                    AlipaySigner.getInstance();
                    String orderInfo = AlipaySigner.buildOrderInfo(infoResponse.subject, infoResponse.body, infoResponse.total_fee);
                    AlipaySigner.getInstance();
                    String sign = AlipaySigner.sign(orderInfo);
                    AlipaySigner.getInstance();
                    // For example, orderInfo A and signature S produce A&sign="S"&sign_type="RSA".
                    String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
                    AlipayTask alipayTask = new AlipayTask(fragment.getActivity(), payInfo, fragment.handler);

                    // The task runs off the calling thread, and this callback returns straight
                    // away.
                    new Thread(alipayTask).start();
                }
            } else {
                fragment.showToast(infoResponse.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
