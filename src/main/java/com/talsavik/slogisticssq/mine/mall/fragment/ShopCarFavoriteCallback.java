/*
 * Handles the reply to adding cart items to favourites. On code 0 a success toast is shown and the
 * cart is reloaded. A non-zero code shows the server's error text, and a null reply shows a
 * generic failure toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

/**
 * 购物车添加收藏
 */
final class ShopCarFavoriteCallback implements HttpRequestTask.ResponseCallback {
    final ShopCarFragment fragment;

    ShopCarFavoriteCallback(ShopCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object object, String responseBody) {
        MessageHintResponse response = (MessageHintResponse) object;
        if (response != null) {
			if (response.code == 0) {
				fragment.showToast("收藏成功");
                // The cart is reloaded after the toast, so the list is fetched again from the
                // server.
                fragment.loadCart();
            } else {
				fragment.showToast(response.error);
			}
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
