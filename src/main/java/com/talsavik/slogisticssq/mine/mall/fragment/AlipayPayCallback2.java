/*
 * Receives the order details for Alipay, builds and signs the payment string, and starts the
 * payment on a separate thread whose outcome reaches fragment.handler.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.alipay.AlipaySigner;
import com.talsavik.slogisticssq.mine.alipay.AlipayTask;
import com.talsavik.slogisticssq.mine.mall.bean.AlipayOrderInfoResponse;
import com.talsavik.slogisticssq.util.TextUtil;

final class AlipayPayCallback2 implements HttpRequestTask.ResponseCallback {
	final ConfirmOrderFragment fragment;

	AlipayPayCallback2(ConfirmOrderFragment confirmOrderFragment) {
		this.fragment = confirmOrderFragment;
	}

	@Override
	public void onResult(Object obj, String responseBody) {
		final AlipayOrderInfoResponse response = (AlipayOrderInfoResponse) obj;
		fragment.dismissProgressDialog();
		if (null != response) {
			if (0 == response.code) {
				// Subject, body and total fee must all be non-blank; if any one is blank, no
				// payment starts and no toast is shown.
				if (TextUtil.isNotBlank(response.subject)
						&& TextUtil.isNotBlank(response.body)
						&& TextUtil.isNotBlank(response.total_fee)) {
					AlipaySigner.getInstance();
					String orderInfo = AlipaySigner.buildOrderInfo(response.subject,
							response.body, response.total_fee);
					AlipaySigner.getInstance();
					String sign = AlipaySigner.sign(orderInfo);
					AlipaySigner.getInstance();
					// The signature and sign type are appended in quoted key="value" form after
					// the order text, and the signature covers only orderInfo.
					final String payInfo = orderInfo
							+ "&sign=\""
							+ sign
							+ "\"&sign_type=\"RSA\"";
					AlipayTask payTask = new AlipayTask(
							fragment.getActivity(), payInfo,
							fragment.handler);
					// A plain thread runs the task, and its result comes back through the handler
					// passed above.
					new Thread(payTask).start();
				}
			} else {
				fragment.showToast(response.error);
			}
		} else {
			fragment.showToast("访问服务器失败");
		}
	}
}
