/*
 * Drives the payment-choice dialog for the given order id: the two rows act as a radio pair, OK
 * starts the chosen payment and Cancel goes to MyOrderActivity.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.content.Intent;
import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.mine.mall.view.ChoosePayDialog;

final class PayDialogClickListener implements ChoosePayDialog.PayChoiceListener {
	final ConfirmOrderFragment fragment;
	final String orderId;

	PayDialogClickListener(ConfirmOrderFragment fragment, String orderId) {
		this.fragment = fragment;
		this.orderId = orderId;
	}

	@Override
	public void onPayChoice(View view) {
		switch (view.getId()) {
		case R.id.ll_weixin:
			fragment.payDialog.cb_weixin.setChecked(true);
			fragment.payDialog.cb_alipay.setChecked(false);
			break;
		case R.id.ll_alipay:
			fragment.payDialog.cb_weixin.setChecked(false);
			fragment.payDialog.cb_alipay.setChecked(true);
			break;
		case R.id.ok:
			// WeChat wins whenever its box is checked; otherwise the app-level can_alipay flag
			// selects alipayOrder when it is "0" and submitAlipay for any other value, including
			// null.
			if (fragment.payDialog.cb_weixin.isChecked()) {// 微信支付
				fragment.weixinPayOrder(orderId);
			} else if ("0".equals(SoftApplication.softApplication
					.getAppInfo().can_alipay)) {// 支付宝支付
				fragment.alipayOrder(orderId, "alipay");
			} else {
				fragment.submitAlipay(orderId);
			}
			// The dialog is dismissed and its reference cleared on both OK and Cancel, while row
			// taps leave it open.
			fragment.payDialog.dismiss();
			fragment.clearPayDialog();
			break;
		case R.id.cancel:
			fragment.payDialog.dismiss();
			fragment.clearPayDialog();
			// 跳转至我的订单
			Intent intent = new Intent(fragment.getActivity(),
					MyOrderActivity.class);
			fragment.getActivity().startActivity(intent);
			fragment.getActivity().finish();
			break;
		}
	}
}
