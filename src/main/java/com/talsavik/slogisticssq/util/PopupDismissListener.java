/*
 * Hides the anchor view with GONE whenever the NavPopupWindow it is registered on is dismissed, so
 * the view no longer takes layout space.
 */
package com.talsavik.slogisticssq.util;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	
	final NavPopupWindow popup;
	final View anchorView;
	
	PopupDismissListener(NavPopupWindow popup, View anchorView) {
		
		this.popup = popup;
		this.anchorView = anchorView;
	}

	@Override
	public final void onDismiss() {
		anchorView.setVisibility(View.GONE);
	}

}
