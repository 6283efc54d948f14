/*
 * Handles replies to cart requests whose success needs no screen update. Code 0 does nothing. Any
 * other code, or a null reply, shows the same generic failure toast without the server's error
 * text.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

/**
 * 消息提示返回，失败时提示
 */
final class ShopCarMessageHintCallback implements HttpRequestTask.ResponseCallback {
    final ShopCarFragment fragment;

    ShopCarMessageHintCallback(ShopCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object object, String responseBody) {
        MessageHintResponse response = (MessageHintResponse) object;
        if (response != null) {
            if (response.code != 0) {
                fragment.showToast("访问服务器失败");
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
