/*
 * Handles the prepay reply for a WeChat payment started from AllOrderListFragment: on code 0 it
 * builds a PayReq from the returned prepay id, nonce, timestamp and sign, then sends it from the
 * fragment's activity.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.wxpay.WeixinPayHelper;
import com.talsavik.slogisticssq.mine.mall.bean.WeixinPayStep1Response;
import com.tencent.mm.sdk.modelpay.PayReq;

final class AllOrderWeixinPayCallback implements
		HttpRequestTask.ResponseCallback {
	final AllOrderListFragment fragment;

	AllOrderWeixinPayCallback(AllOrderListFragment orderListFragment) {
		this.fragment = orderListFragment;
	}

	@Override
	public void onResult(Object obj, String responseBody) {
		WeixinPayStep1Response response = (WeixinPayStep1Response) obj;
		// The dialog is closed before the response is checked, so it never stays up after this
		// request; errors appear only as toasts.
		fragment.dismissProgressDialog();
		if (null != response) {
			if (0 == response.code) { // 获取预支付订单成功，发起微信支付
				WeixinPayHelper.getInstance();
				final PayReq req = WeixinPayHelper.genPayReq(response.prepay_id,
						response.noncestr, response.timestamp, response.sign);
				WeixinPayHelper.getInstance();
				WeixinPayHelper.sendPayReq(fragment.getActivity(), req);
			} else {
				// 报错
				fragment.showToast(response.error);
			}
		} else {
			fragment.showToast("访问服务器失败");
		}
	}
}
