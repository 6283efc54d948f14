/*
 * Handles the reply to an add-to-cart request from JingxuanFragment. It closes the progress
 * dialog, then logs the raw body and toasts either a success text or the server's error. A null
 * result gets a connection-error toast instead.
 */
package com.talsavik.slogisticssq.main.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.main.bean.GoodsStockResponse;
import com.talsavik.slogisticssq.util.Logger;

final class AddToCartCallback implements HttpRequestTask.ResponseCallback {

	final JingxuanFragment fragment;

	AddToCartCallback(JingxuanFragment context) {
		fragment = context;
	}

	@Override
	public final void onResult(Object result, String rawData) {
		GoodsStockResponse response = (GoodsStockResponse) result;
		fragment.dismissProgressDialog();
		if (response != null) {
			Logger.debug("JingxuanFragment", rawData);
			// A code of 0 counts as success; any other code shows response.error exactly as the
			// server sent it.
			if (response.code == 0) {
				fragment.showToast("添加成功");
			} else {
				fragment.showToast(response.error);
			}
		} else {
			fragment.showToast("服务器连接错误!");
		}

	}
}
