package com.talsavik.slogisticssq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list that is as tall as all of its rows, for a list inside a row of another list.
 */
public class CustomListView extends ListView {

	/** The row of the outer list this list belongs to. */
	private int parentPos;

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParentPos(int parentPos) {
		this.parentPos = parentPos;
	}

	// Measure with the largest AT_MOST height so that all items are shown
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
