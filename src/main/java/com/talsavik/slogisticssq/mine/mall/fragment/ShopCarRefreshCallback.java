/*
 * Applies a fresh cart list from the server. Every reply closes the progress dialog and stamps the
 * refresh hint with the current time. On code 0 it resets the select-all box and the displayed
 * total, then stores the count and both lists. The fragment then updates its empty state and
 * redraws both lists.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.CartResponse;

/**
 * 购物车列表
 */
final class ShopCarRefreshCallback implements HttpRequestTask.ResponseCallback {
    final ShopCarFragment fragment;

    ShopCarRefreshCallback(ShopCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object object, String responseBody) {
        CartResponse response = (CartResponse) object;
        fragment.dismissProgressDialog();
        fragment.refreshLayout.setRefreshHint("上次刷新时间:" + ShopCarFragment.getCurrentTime());
        if (response != null) {
            if (response.code == 0) {
                // The old select-all state and total are cleared before the new lists replace the
                // old ones.
                fragment.checkAllBox.setChecked(false);
                fragment.totalText.setText("¥0.00");
                fragment.cartCount = response.product_total;
                // cart_list goes to storeList and disabled_list goes to productList; both are
                // assigned before handleIfEmptyCart and the two refresh calls run.
                fragment.storeList = response.cart_list;
                fragment.productList = response.disabled_list;
                fragment.handleIfEmptyCart();
                fragment.refreshStoreList();
                fragment.refreshProductList();
            } else {
                fragment.showToast(response.error);
            }
        } else {
            fragment.showToast("服务器连接错误!");
        }
    }
}
