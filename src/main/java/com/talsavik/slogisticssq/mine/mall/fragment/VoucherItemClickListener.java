/*
 * Applies the voucher tapped in the picker to one store's order, refreshes the store list and
 * recomputes the amounts.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.talsavik.slogisticssq.mine.mall.bean.ConfirmOrderResponse;

import java.util.List;

final class VoucherItemClickListener implements AdapterView.OnItemClickListener {
	final ConfirmOrderFragment fragment;
	final ConfirmOrderResponse.StoreBuy buy;
	final List vouchers;

	VoucherItemClickListener(ConfirmOrderFragment fragment, ConfirmOrderResponse.StoreBuy buy,
			List vouchers) {
		this.fragment = fragment;
		this.buy = buy;
		this.vouchers = vouchers;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// vouchers is an untyped list, so each element must be a Voucher or this cast fails;
		// position indexes it directly.
		buy.voucher = (ConfirmOrderResponse.Voucher) vouchers.get(position);
		fragment.storeAdapter.notifyDataSetChanged();
		// 计算可用金额
		fragment.calculatorTotalPrice();
		fragment.districtDialog.dismiss();
	}
}
