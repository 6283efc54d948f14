/*
 * Reads the header content's height after layout and stores it as the list's pull-to-refresh
 * threshold, headerHeight. It logs the value, then removes itself from the list's tree observer.
 */
package com.talsavik.slogisticssq.widget.xlistview;

import android.view.ViewTreeObserver;

import com.talsavik.slogisticssq.util.Logger;

final class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final XListView listView;

	HeaderLayoutListener(XListView view){
		listView = view;
	}

	@Override
	public final void onGlobalLayout() {
		listView.headerHeight = listView.headerContent.getHeight();
		Logger.info("XListView"," "+listView.headerHeight);
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
