/*
 * Handles the favorites-count reply for MineNewFragment the same way as the cart count: a null
 * result is dropped, the raw body is logged, and favorites_num reaches the collect label only when
 * code is 0.
 */
package com.talsavik.slogisticssq.main.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.main.bean.GetFavoritesNumResponse;
import com.talsavik.slogisticssq.util.Logger;

final class FavoritesNumCallback implements HttpRequestTask.ResponseCallback {
	final MineNewFragment fragment;
	
	FavoritesNumCallback(MineNewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResult(Object result, String responseBody) {
		GetFavoritesNumResponse response = (GetFavoritesNumResponse) result;
		if (response == null) {
			return;
		}
		Logger.debug("MineNewFragment", responseBody);
		if (response.code == 0) {
			fragment.collectNumText.setText((response.favorites_num));
		}
	}
}
