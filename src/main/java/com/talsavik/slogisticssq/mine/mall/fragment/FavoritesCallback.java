package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.FavoritesResponse;
import com.talsavik.slogisticssq.util.Logger;

/**
 * Handles one page of favorites for either a pull-to-refresh or a load-more.
 */
final class FavoritesCallback implements HttpRequestTask.ResponseCallback {
	final FavoritesFragment fragment;

	FavoritesCallback(FavoritesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(Object dataResponse, String result) {
		FavoritesResponse data = (FavoritesResponse) dataResponse;
		fragment.dismissProgressDialog();
		// loadMode 1 ends a refresh and 2 ends a load-more. The matching indicator stops whatever
		// the reply is.
		if (fragment.loadMode == 1) {
			fragment.listView.stopRefresh();
			fragment.listView.updateRefreshTime();
		}
		if (fragment.loadMode == 2) {
			fragment.listView.stopLoadMore();
			// A failed load-more takes back the page onLoadMore raised, so the next one asks again.
			if (data == null || data.code != 0) {
				fragment.page--;
			}
		}
		if (data != null) {
			if (data.code == 0) {
				if (data.favorites_list != null
						&& data.favorites_list.size() > 0) {
					// page_total must be a decimal integer string, or parseInt throws
					// NumberFormatException.
					fragment.pageTotal = Integer.parseInt(data.page_total);
					Logger.debug("FavoritesFragment",
							"result.integral_list.size() = "
									+ data.favorites_list.size());
					// Page 1 replaces the list instead of appending to it, so a refresh never
					// duplicates items.
					if (1 == fragment.page) {
						fragment.favorites.clear();
					}
					// Reaching page_total means there is nothing further to load.
					if (fragment.page >= fragment.pageTotal) {
						// 不能加载了
						fragment.listView.setPullLoadEnable(false);
					} else {
						// 可以加载
						fragment.listView.setPullLoadEnable(true);
					}
					fragment.favorites.addAll(data.favorites_list);
					fragment.showFavorites();
					if (fragment.favorites.size() > 0) {
						fragment.hasLayout.setVisibility(View.VISIBLE);
						fragment.emptyLayout.setVisibility(View.GONE);
					} else {
						fragment.hasLayout.setVisibility(View.GONE);
						fragment.emptyLayout.setVisibility(View.VISIBLE);
					}
				} else {
					if (1 == fragment.page) {
						fragment.favorites.clear();
						fragment.showFavorites();
					}
					if (fragment.favorites.size() == 0) {
						// An empty page after the first keeps items already shown. The empty view
						// appears only when nothing has been loaded.
						fragment.emptyLayout.setVisibility(View.VISIBLE);
						fragment.hasLayout.setVisibility(View.GONE);
					}
				}
			} else {
				fragment.showToast(data.error);
			}
		} else {
			fragment.showToast("服务器连接错误!");
		}
	}
}
