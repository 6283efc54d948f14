/*
 * Turns a WeChat Pay pre-order reply into a payment request. The progress dialog is closed first.
 * On code 0 a PayReq is built from prepay_id, noncestr, timestamp and sign, then sent through the
 * fragment's activity. A non-zero code shows the server's error text, and a null reply shows a
 * generic failure toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.wxpay.WeixinPayHelper;
import com.talsavik.slogisticssq.mine.mall.bean.WeixinPayStep1Response;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 微信支付预下单返回，成功后发起支付
 */
final class WeixinPayCallback2 implements HttpRequestTask.ResponseCallback {
    final OrderWaitingReceivingFragment fragment;

    WeixinPayCallback2(OrderWaitingReceivingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object object, String responseBody) {
        WeixinPayStep1Response response = (WeixinPayStep1Response) object;
        fragment.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                WeixinPayHelper.getInstance();
                // All four values come from the server reply; none is computed on the device.
                PayReq payReq = WeixinPayHelper.genPayReq(response.prepay_id, response.noncestr, response.timestamp, response.sign);
                WeixinPayHelper.getInstance();
                // The request is sent with the fragment's current activity.
                WeixinPayHelper.sendPayReq(fragment.getActivity(), payReq);
            } else {
                fragment.showToast(response.error);
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
