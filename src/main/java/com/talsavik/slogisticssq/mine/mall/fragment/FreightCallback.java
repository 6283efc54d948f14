/*
 * Applies the freight quote to ConfirmOrderFragment: it shows the fee and recomputes the payable
 * amount from the stored totals.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.TotalFeightResponse;

import java.math.BigDecimal;

final class FreightCallback implements HttpRequestTask.ResponseCallback {
	final ConfirmOrderFragment fragment;

	FreightCallback(ConfirmOrderFragment confirmOrderFragment) {
		this.fragment = confirmOrderFragment;
	}

	@Override
	public void onResult(Object obj, String responseBody) {
		final TotalFeightResponse response = (TotalFeightResponse) obj;
		fragment.dismissProgressDialog();
		if (null != response) {
			if (0 == response.code) {
				fragment.freight = response.total;
				fragment.deliveryMoneyText.setText("¥" + fragment.freight);
				// Payable is total minus vouchers minus discounts plus freight, e.g. 25.00 − 5 − 3
				// + 6 = 23.00; freight is a string, so a non-numeric value makes the BigDecimal
				// constructor throw.
				fragment.payableMoney = fragment.totalMoney
						.subtract(fragment.voucherMoney)
						.subtract(fragment.discountMoney)
						.add(new BigDecimal(fragment.freight));
				fragment.shouldPayText.setText("¥"
						+ fragment.payableMoney.toString());
			} else {
				fragment.showToast(response.error);
			}
		} else {
			fragment.showToast("访问服务器失败");
		}
	}
}
