package com.talsavik.slogisticssq.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener, a moment after each touch ends, whether it rests at the
 * bottom, at the top or in between (ScrollHandler).
 */
public class LazyScrollView extends ScrollView {

	/** The scroll view's only child, set once the layout is inflated. */
	View contentView;
	OnScrollListener onScrollListener;
	Handler handler;

	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new ScrollHandler(this);
		setOnTouchListener(new ScrollTouchListener(this));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		contentView = getChildAt(0);
	}

	public interface OnScrollListener {
		void onBottom();

		void onTop();

		void onScroll();
	}
}
