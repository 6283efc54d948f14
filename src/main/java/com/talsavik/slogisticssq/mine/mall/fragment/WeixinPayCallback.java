/*
 * Handles the prepay reply for a WeChat payment from ConfirmOrderFragment: on code 0 it turns the
 * prepay id, nonce, timestamp and sign into a PayReq and sends it from the fragment's activity,
 * and other codes show the server error.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.wxpay.WeixinPayHelper;
import com.talsavik.slogisticssq.mine.mall.bean.WeixinPayStep1Response;
import com.tencent.mm.sdk.modelpay.PayReq;

final class WeixinPayCallback implements HttpRequestTask.ResponseCallback {
	final ConfirmOrderFragment fragment;

	WeixinPayCallback(ConfirmOrderFragment confirmOrderFragment) {
		this.fragment = confirmOrderFragment;
	}

	@Override
	public void onResult(Object obj, String responseBody) {
		WeixinPayStep1Response response = (WeixinPayStep1Response) obj;
		// The dialog is closed before the checks, so no outcome leaves it up; the payment result
		// itself is not handled here.
		fragment.dismissProgressDialog();
		if (null != response) {
			if (0 == response.code) { // 获取预支付订单成功，发起微信支付
				WeixinPayHelper.getInstance();
				final PayReq req = WeixinPayHelper.genPayReq(response.prepay_id,
						response.noncestr, response.timestamp, response.sign);
				WeixinPayHelper.getInstance();
				WeixinPayHelper.sendPayReq(fragment.getActivity(),
						req);
			} else {
				// 报错
				fragment.showToast(response.error);
			}
		} else {
			fragment.showToast("访问服务器失败");
		}
	}
}
