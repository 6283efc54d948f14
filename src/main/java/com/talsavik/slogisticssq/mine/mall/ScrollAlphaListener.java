/*
 * Maps the WebView's vertical scroll to the opacity of the title bar and icons. The results are
 * stored in the activity's titleAlpha and iconAlpha fields, so onResume can restore them later.
 */
package com.talsavik.slogisticssq.mine.mall;

import android.graphics.Color;
import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.widget.CustomWebView;

// Fades the title bar in and swaps/fades the title icons as the page scrolls.
final class ScrollAlphaListener implements CustomWebView.ScrollListener {
	final GoodsDetailsActivity activity;

	ScrollAlphaListener(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollChanged() {
		// Icon alpha falls by 1100/screenHeight per scrolled pixel. With height 2000 and scrollY
		// 200, temp is 255 - 110 = 145, and title alpha is 200 * 550 / 2000 = 55.
		int tempIconAlpha = 255 - (activity.webView.getScrollY() * 1100)
				/ activity.screenHeight;
		activity.titleAlpha = (activity.webView.getScrollY() * 550)
				/ activity.screenHeight + 0;
		activity.titleBackground.setVisibility(View.VISIBLE);
		activity.titleView.setVisibility(View.VISIBLE);
		// Once temp reaches 0, the second icon set is shown and fades back in. For example,
		// scrollY 600 gives 330 - 255 = 75. Results above 255 are clamped.
		if (tempIconAlpha <= 0) {
			activity.iconAlpha = 0
					+ (activity.webView.getScrollY() * 1100)
					/ activity.screenHeight - 255;
			if (activity.iconAlpha >= 255) {
				activity.iconAlpha = 255;
			}
			activity.rightIcon.setBackgroundResource(R.drawable.icon_mine_btn);
			activity.secondRightIcon.setBackgroundResource(R.drawable.shoppingcar);
			activity.leftIcon.setBackgroundResource(R.drawable.icon_back_big);
		} else {
			activity.iconAlpha = tempIconAlpha;
			if (activity.iconAlpha >= 255) {
				activity.iconAlpha = 255;
			}
			activity.rightIcon.setBackgroundResource(R.drawable.icon_mine_big);
			activity.secondRightIcon
					.setBackgroundResource(R.drawable.icon_shopcar_big);
			activity.leftIcon
					.setBackgroundResource(R.drawable.icon_goback_big);

		}

		// Title alpha is clamped to 0..255. For example, scrollY 1000 at height 2000 gives 275,
		// which becomes 255.
		if (activity.titleAlpha >= 255) {
			activity.titleAlpha = 255;
		} else if (activity.titleAlpha <= 0) {
			activity.titleAlpha = 0;
		}
		activity.rightIcon.getBackground().setAlpha(activity.iconAlpha);
		activity.secondRightIcon.getBackground().setAlpha(activity.iconAlpha);
		activity.leftIcon.getBackground().setAlpha(activity.iconAlpha);
		activity.titleBackground.getBackground()
				.setAlpha(activity.titleAlpha);
		activity.titleView.setTextColor(Color.argb(activity.titleAlpha, 255,
				255, 255));
	}
}
