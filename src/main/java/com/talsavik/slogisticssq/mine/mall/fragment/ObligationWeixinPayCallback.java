/*
 * Takes the server's prepay data for a WeChat payment and launches it through WeixinPayHelper for
 * OrderObligationFragment. On code 0, the prepay id, nonce, timestamp and signature are built into
 * a PayReq and sent with the fragment's activity. Otherwise the server error or a generic failure
 * toast is shown. The progress dialog is dismissed before the response is checked.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.wxpay.WeixinPayHelper;
import com.talsavik.slogisticssq.mine.mall.bean.WeixinPayStep1Response;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 微信支付回调
 */
final class ObligationWeixinPayCallback implements HttpRequestTask.ResponseCallback {
    final OrderObligationFragment fragment;

    ObligationWeixinPayCallback(OrderObligationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object bean, String responseBody) {
        WeixinPayStep1Response payResponse = (WeixinPayStep1Response) bean;
        fragment.dismissProgressDialog();
        if (null != payResponse) {
            if (payResponse.code == 0) {

                //拿到数据，转到微信支付界面
                WeixinPayHelper.getInstance();
                // None of the four fields is checked for blank before use, unlike the Alipay
                // callback.
                PayReq payReq = WeixinPayHelper.genPayReq(payResponse.prepay_id, payResponse.noncestr, payResponse.timestamp,
                        payResponse.sign);
                WeixinPayHelper.getInstance();
                // This callback's part ends once the request is sent; it does not handle the
                // payment outcome.
                WeixinPayHelper.sendPayReq(fragment.getActivity(), payReq);

            } else {
                fragment.showToast(payResponse.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }

}
