package com.talsavik.slogisticssq.main.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.talsavik.slogisticssq.R;

/**
 * A list row that can be swiped left to show the delete area ("holder") at its right. The list
 * passes it the touch events of the row under the finger (handleTouchEvent). The listener hears
 * the row's state: at a touch down whether it is open (2) or closed (0), 1 when a sideways swipe
 * starts, and at the release the state it settles in, 2 open or 0 closed.
 */
public class SlideView extends LinearLayout {

	private static final int SLIDE_STATUS_OFF = 0;
	private static final int SLIDE_STATUS_START_SCROLL = 1;
	private static final int SLIDE_STATUS_ON = 2;

	/** A move counts as a swipe only while it is at least twice as wide as it is tall. */
	private static final int TAN = 2;
	private static final int SCROLL_DURATION = 200;

	private LinearLayout viewContent;
	private Scroller scroller;
	private OnSlideListener onSlideListener;
	private int holderWidth;

	private int lastX;
	private int lastY;
	private boolean scrolling;

	public SlideView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		scroller = new Scroller(context);
		// The content fills the row and the holder lies just past its right edge, so scrolling
		// the row left by the holder's width shows the holder.
		View.inflate(context, R.layout.slide_view_merge, this);
		viewContent = (LinearLayout) findViewById(R.id.view_content);
		holderWidth = findViewById(R.id.holder).getLayoutParams().width;
	}

	public void setContentView(View view) {
		viewContent.addView(view);
	}

	public void setOnSlideListener(OnSlideListener listener) {
		onSlideListener = listener;
	}

	/** Closes the row if it is open. */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0);
		}
	}

	public void handleTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int scrollX = getScrollX();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				if (!scroller.isFinished()) {
					scroller.abortAnimation();
				}
				scrolling = false;
				notifySlide(getScrollX() == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
				break;
			case MotionEvent.ACTION_MOVE:
				int deltaX = x - lastX;
				int deltaY = y - lastY;
				if (deltaX == 0 || Math.abs(deltaX) < Math.abs(deltaY) * TAN) {
					break;
				}
				if (!scrolling) {
					scrolling = true;
					notifySlide(SLIDE_STATUS_START_SCROLL);
				}
				int newScrollX = Math.max(0, Math.min(holderWidth, scrollX - deltaX));
				scrollTo(newScrollX, 0);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Opened past three quarters of the holder the row stays open, else it closes.
				int target = scrollX > holderWidth * 0.75 ? holderWidth : 0;
				smoothScrollTo(target);
				scrolling = false;
				notifySlide(target == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
				break;
			default:
				break;
		}
		lastX = x;
		lastY = y;
	}

	private void notifySlide(int status) {
		if (onSlideListener != null) {
			onSlideListener.onSlide(this, status);
		}
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		scroller.startScroll(scrollX, 0, destX - scrollX, 0, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public interface OnSlideListener {
		void onSlide(View view, int status);
	}
}
