package com.talsavik.slogisticssq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A page indicator: a tap on its first half asks the listener for the previous page, a tap on
 * its second half for the next one (PageTouchListener).
 */
public class PageControl extends LinearLayout {

	OnPageClickListener onPageClickListener;
	/** Pages run from 0 to pageCount - 1. */
	int currentPage;
	int pageCount;

	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new PageTouchListener(this));
	}

	public interface OnPageClickListener {
		void goForwards();

		void goBackwards();
	}
}
