/*
 * Turns the server's order data into a signed payment string and runs the payment on a new
 * background thread. The progress dialog is closed before the reply is examined. A non-zero code
 * shows the server's error text, and a null reply shows a connection failure toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.alipay.AlipaySigner;
import com.talsavik.slogisticssq.mine.alipay.AlipayTask;
import com.talsavik.slogisticssq.mine.mall.bean.AlipayOrderInfoResponse;
import com.talsavik.slogisticssq.util.TextUtil;

/**
 * 支付宝订单信息返回后签名并发起支付，结果交给fragment.handler
 */
final class PayResultCallback implements HttpRequestTask.ResponseCallback {
    final AllOrderListFragment fragment;

    PayResultCallback(AllOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object bean, String responseBody) {
        AlipayOrderInfoResponse response = (AlipayOrderInfoResponse) bean;
        fragment.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                // If the code is 0 but the subject, body or total fee is blank, nothing more
                // happens and no message is shown.
                if (TextUtil.isNotBlank(response.subject)
                        && TextUtil.isNotBlank(response.body)
                        && TextUtil.isNotBlank(response.total_fee)) {
                    AlipaySigner.getInstance();
                    String orderInfo = AlipaySigner.buildOrderInfo(response.subject, response.body, response.total_fee);
                    String sign = AlipaySigner.sign(orderInfo);
                    // The signature and the fixed sign type RSA are added after the order fields
                    // in quoted key="value" form, so the string reads
                    // orderInfo&sign="…"&sign_type="RSA".
                    String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
                    AlipayTask task = new AlipayTask(fragment.getActivity(), payInfo, fragment.handler);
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
