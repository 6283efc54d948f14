/*
 * Handles the cart-count reply for MineNewFragment: a null result is ignored, the raw body is
 * logged, and cart_num reaches the cart label only when code is 0.
 */
package com.talsavik.slogisticssq.main.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.main.bean.GetShopCartNumResponse;
import com.talsavik.slogisticssq.util.Logger;

final class CartNumCallback implements HttpRequestTask.ResponseCallback {
	final MineNewFragment fragment;
	
	CartNumCallback(MineNewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(Object result, String responseBody) {
		GetShopCartNumResponse response = (GetShopCartNumResponse) result;
		if (response == null) {
			return;
		}
		Logger.debug("MineNewFragment", responseBody);
		if (response.code == 0) {
			fragment.buycarNumText.setText((response.cart_num));
		}
	}
}
