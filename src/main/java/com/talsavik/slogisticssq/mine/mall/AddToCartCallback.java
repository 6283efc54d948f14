/*
 * Handles the add-to-cart reply for GoodsDetailsActivity. It first dismisses the progress dialog
 * shown before the request. It then shows a success toast for code 0, the server's error text for
 * any other code, or a connection error when the response is null.
 */
package com.talsavik.slogisticssq.mine.mall;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.main.bean.GoodsStockResponse;
import com.talsavik.slogisticssq.util.Logger;

final class AddToCartCallback implements HttpRequestTask.ResponseCallback {
	final GoodsDetailsActivity activity;

	AddToCartCallback(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object object, String msg) {
		GoodsStockResponse response = (GoodsStockResponse) object;
		activity.dismissProgressDialog();
		if (response != null) {
			Logger.debug("GoodsDetailsActivity", msg);
			if (response.code == 0) {
				activity.showToast("添加成功");
			} else {
				activity.showToast(response.error);
			}
		} else {
			activity.showToast("服务器连接错误!");
		}
	}
}
