/*
 * A horizontal row whose content slides left under the finger to uncover the holder view on its
 * right, then snaps fully open or shut on release. The owner forwards touch events to
 * handleTouchEvent, and lastX carries the previous x between calls.
 */
package com.talsavik.slogisticssq.mine.mall.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.talsavik.slogisticssq.R;

/**
 * 带侧滑菜单的列表项：内容(view_content)左滑后露出右侧的菜单(holder)
 */
public class SlideRedView extends LinearLayout {

	private View holder;

	private int lastX;

	public SlideRedView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		View.inflate(context, R.layout.slide_red_view_merge, this);
		holder = findViewById(R.id.holder);
	}

	/**
	 * 由列表传入的触摸事件：移动时跟随手指滑动，抬起时展开或收起菜单
	 */
	public void handleTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int holderWidth = holder.getWidth();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left raises scrollX, and the value is clamped to the range 0 to
			// the holder width. With a holder 200 wide at scroll 50, a 30-pixel move to the left
			// gives 80.
			int scrollX = getScrollX() - (x - lastX);
			if (scrollX < 0) {
				scrollX = 0;
			} else if (scrollX > holderWidth) {
				scrollX = holderWidth;
			}
			scrollTo(scrollX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Past half the holder width the menu opens fully, otherwise it closes: with a holder
			// 200 wide, scroll 120 opens and 80 closes.
			scrollTo(getScrollX() > holderWidth / 2 ? holderWidth : 0, 0);
			break;
		default:
			break;
		}
		// lastX is updated for every event, ACTION_DOWN included, so the first move is measured
		// from the touch-down point.
		lastX = x;
	}
}
