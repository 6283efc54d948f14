/*
 * Handles the server reply to deleting one favorite. On success it shows a toast, removes the
 * captured entry from the fragment's list, refreshes the adapter and switches between the empty
 * layout and the list layout.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.MessageHintResponse;

final class FavoriteDeleteCallback implements HttpRequestTask.ResponseCallback {
    final FavoritesFragment fragment;
    final int position;
    final Object item;

    FavoriteDeleteCallback(FavoritesFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
        // The entry is captured here, when the callback is built, so the reply removes this exact
        // object even if list indexes shift while the request is in flight.
        this.item = fragment.favorites.get(position);
    }

    @Override
    public final void onResult(Object result, String json) {
        MessageHintResponse response = (MessageHintResponse) result;
        if (response != null) {
            // A non-zero code, like a null response, only shows the generic server-failure toast
            // and leaves the list unchanged.
            if (response.code == 0) {
                fragment.showToast("删除成功");
                fragment.favorites.remove(item);
                fragment.adapter.notifyDataSetChanged();
                if (fragment.favorites != null && fragment.favorites.size() > 0) {
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.hasLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.hasLayout.setVisibility(View.GONE);
                }
            } else {
                fragment.showToast("访问服务器失败");
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
