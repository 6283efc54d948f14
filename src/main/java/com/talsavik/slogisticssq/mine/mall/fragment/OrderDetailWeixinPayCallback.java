/*
 * Handles the server's first-step WeChat payment reply on the order detail screen. On success it
 * builds a PayReq from the prepay id, nonce, timestamp and signature and sends it from the
 * activity; otherwise it shows the server error or a generic failure toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.wxpay.WeixinPayHelper;
import com.talsavik.slogisticssq.mine.mall.bean.WeixinPayStep1Response;
import com.tencent.mm.sdk.modelpay.PayReq;

final class OrderDetailWeixinPayCallback implements HttpRequestTask.ResponseCallback {
    final OrderDetailActivity activity;

    OrderDetailWeixinPayCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result, String json) {
        WeixinPayStep1Response response = (WeixinPayStep1Response) result;
        // The progress dialog is closed before the reply is checked, so it disappears on every
        // outcome.
        activity.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                WeixinPayHelper.getInstance();
                PayReq request = WeixinPayHelper.genPayReq(response.prepay_id, response.noncestr,
                        response.timestamp, response.sign);
                WeixinPayHelper.getInstance();
                WeixinPayHelper.sendPayReq(activity, request);
            } else {
                activity.showToast(response.error);
            }
        } else {
            activity.showToast("访问服务器失败");
        }
    }
}
