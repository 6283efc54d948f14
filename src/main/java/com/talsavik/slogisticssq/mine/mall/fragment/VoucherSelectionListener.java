/*
 * When a store row is chosen, resets the fragment's voucher total and then opens the voucher
 * choice for that store, reaching the fragment through the ConfirmOrderCallback that created this
 * listener.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.mine.mall.bean.ConfirmOrderResponse;

final class VoucherSelectionListener implements ConfirmOrderFragment.StoreBuySelectionListener {
	final ConfirmOrderCallback parent;

	VoucherSelectionListener(ConfirmOrderCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onStoreBuySelected(ConfirmOrderResponse.StoreBuy storeBuy) {
		parent.fragment.resetVoucherMoney();
		parent.fragment.pickVoucher(storeBuy);
	}
}
