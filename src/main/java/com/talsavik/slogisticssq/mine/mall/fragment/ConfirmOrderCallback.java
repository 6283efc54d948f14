/*
 * Builds the confirm-order screen from the server's cart reply. It fills the store list,
 * preselects one voucher per store and adds goods and store discounts into the fragment's money
 * fields. It then either requests freight for a known address or shows the payable amount with
 * zero freight. The running totals live on ConfirmOrderFragment and are added to here, so
 * FreightCallback reads the same values.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.adapter.ConfirmOrderAdapter;
import com.talsavik.slogisticssq.mine.mall.bean.AllOrderResponse;
import com.talsavik.slogisticssq.mine.mall.bean.ConfirmOrderResponse;
import com.talsavik.slogisticssq.util.TextUtil;

import java.math.BigDecimal;

final class ConfirmOrderCallback implements HttpRequestTask.ResponseCallback {
	final ConfirmOrderFragment fragment;

	ConfirmOrderCallback(ConfirmOrderFragment confirmOrderFragment) {
		this.fragment = confirmOrderFragment;
	}

	@Override
	public void onResult(Object obj, String responseBody) {
		ConfirmOrderResponse confirmOrderResponse = (ConfirmOrderResponse) obj;
		fragment.dismissProgressDialog();
		if (null != confirmOrderResponse) {
			if (0 == confirmOrderResponse.code) {
				fragment.storeBuys = confirmOrderResponse.buy_info.store_cart_list;
				if (fragment.storeBuys != null && fragment.storeBuys.size() > 0) {
					// The selection listener keeps a back reference to this callback, which lets
					// VoucherSelectionListener reach the fragment.
					fragment.storeAdapter = new ConfirmOrderAdapter(
							fragment.userCenter, new VoucherSelectionListener(this));
					fragment.storeAdapter.setItems(fragment.storeBuys);
					for (ConfirmOrderResponse.StoreBuy item : fragment.storeBuys) {
						if (item.store_voucher_list != null
								&& item.store_voucher_list.size() > 0) {
							// Each store's first voucher is chosen by default and its price added
							// to voucherMoney; a store with no vouchers adds nothing.
							item.voucher = item.store_voucher_list.get(0);
							fragment.voucherMoney = fragment.voucherMoney
									.add(new BigDecimal(
											item.voucher.voucher_price));
						}
					}
					fragment.storeListView
							.setAdapter(fragment.storeAdapter);
					ConfirmOrderFragment.setListViewHeight(fragment.storeListView);
					for (ConfirmOrderResponse.StoreBuy item : fragment.storeBuys) {
						BigDecimal storeTypePrice = new BigDecimal(0);
						for (AllOrderResponse.Goods goods : item.goods_list) {
							fragment.totalMoney = fragment.totalMoney
									.add(new BigDecimal(goods.goods_price)
											.multiply(new BigDecimal(
													goods.goods_num)));
							storeTypePrice = storeTypePrice
									.add(new BigDecimal(goods.goods_price)
											.multiply(new BigDecimal(
													goods.goods_num)));
						}
						// A store's discount applies only when its goods sum is strictly above the
						// rule price: a sum of 25.00 against a price of 20 gives compareTo 1 and
						// adds the discount, while a sum of exactly 20.00 gives 0 and adds none.
						if (item.store_mansong_rule != null) {
							if (storeTypePrice
									.compareTo(new BigDecimal(
											item.store_mansong_rule.price)) == 1) {
								fragment.discountMoney = fragment.discountMoney
										.add(new BigDecimal(
												item.store_mansong_rule.discount));
							}
						}
					}
					// freight_hash is kept as orderId, which getFreight receives here and which
					// DefaultAddressCallback later passes as the order key.
					fragment.orderId = confirmOrderResponse.buy_info.freight_hash;
					fragment.totalMoneyText.setText("¥"
							+ fragment.totalMoney.toString());
					// 如果已有收货地址，运费按该地址来
					if (TextUtil.isNotBlank(fragment.addressId)) {
						// 计算运费
						fragment.getFreight(
								confirmOrderResponse.buy_info.freight_hash,
								fragment.addressId);
					} else {
						fragment.deliveryMoneyText.setText("¥0.00");
						// Without an address, the payable amount is total minus vouchers minus
						// discounts, e.g. 25.00 − 5 − 3 = 17.00; FreightCallback recomputes it
						// with freight added.
						fragment.payableMoney = fragment.totalMoney
								.subtract(fragment.voucherMoney)
								.subtract(fragment.discountMoney);
						fragment.shouldPayText.setText("¥"
								+ fragment.payableMoney.toString());
					}
				}
			} else {
				fragment.showToast(confirmOrderResponse.error);
			}
		} else {
			fragment.showToast("访问服务器失败");
		}
	}
}
