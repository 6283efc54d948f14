/*
 * Turns the Alipay result message into a toast and then always moves on to MyOrderActivity,
 * whatever the outcome.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talsavik.slogisticssq.mine.alipay.PayResult;

final class AlipayResultHandler extends Handler {
	final ConfirmOrderFragment fragment;

	AlipayResultHandler(ConfirmOrderFragment confirmOrderFragment) {
		this.fragment = confirmOrderFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		PayResult payResult = new PayResult((String) msg.obj);
		payResult.getResult();
		String resultStatus = payResult.getResultStatus();
		// Status "9000" gives the success toast, "8000" the awaiting-confirmation toast, and any
		// other value, including null, the failure toast.
		if (TextUtils.equals(resultStatus, "9000")) {
			fragment.showToast("支付成功");
		} else {
			if (TextUtils.equals(resultStatus, "8000")) {
				fragment.showToast("支付结果确认中");
			} else {
				fragment.showToast("支付失败");
			}
		}
		// 支付结束后，跳转至我的订单
		fragment.getActivity().finish();
		// finish() does not end the activity at once, so the activity can still start the next
		// one.
		Intent intent = new Intent(fragment.getActivity(),
				MyOrderActivity.class);
		fragment.getActivity().startActivity(intent);
	}
}
