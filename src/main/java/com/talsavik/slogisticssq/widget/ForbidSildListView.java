package com.talsavik.slogisticssq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list that does not scroll by itself: it is as tall as all of its rows and scrolls with the
 * page around it.
 */
public class ForbidSildListView extends ListView {

	public ForbidSildListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Measure with the largest AT_MOST height so that all items are shown
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
