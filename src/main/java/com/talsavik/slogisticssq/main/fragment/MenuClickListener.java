/*
 * Maps taps in the navigation popup to pages in JingxuanFragment's webView. Home and category load
 * fixed wap paths under wapHome, and the cart item defers to GoToShopCart. The mine item calls
 * intentMineNew on the activity and then resets the webView to the wap home.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.util.NavPopupWindow;

final class MenuClickListener implements NavPopupWindow.OnItemClickListener {

	final JingxuanFragment fragment;

	MenuClickListener(JingxuanFragment context) {
		fragment = context;
	}

	@Override
	public final void onItemClick(View view) {
		switch (view.getId()) {
			case R.id.tv_home_page:// 首页
				fragment.webView.loadUrl(fragment.wapHome + "wap/");
				break;
			case R.id.tv_classify:// 分类
				fragment.webView.loadUrl(fragment.wapHome + "wap/tmpl/product_categroy.html");
				break;
			case R.id.tv_shop_car:// 购物车
				fragment.GoToShopCart();
				break;
			case R.id.tv_mine:
				fragment.mainActivity.intentMineNew();
				fragment.webView.loadUrl(fragment.wapHome + "wap/");
				break;

			// Ids not listed here are ignored.
			default:
				break;
		}
	}
}
