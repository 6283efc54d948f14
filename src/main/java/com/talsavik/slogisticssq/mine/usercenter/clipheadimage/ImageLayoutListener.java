package com.talsavik.slogisticssq.mine.usercenter.clipheadimage;

import android.view.ViewTreeObserver;

/**
 * Fits the image once the image view has been laid out.
 */
final class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ClipHeadImageActivity activity;

	ImageLayoutListener(ClipHeadImageActivity context) {
		activity = context;
	}

	@Override
	public final void onGlobalLayout() {
		// needsFit stops any refit after the first success, so later layouts keep the user's pan
		// and zoom.
		if (activity.needsFit && activity.fitImage()) {
			activity.needsFit = false;
		}
	}
}
