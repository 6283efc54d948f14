/*
 * Extends the XListView so that each touch also reaches the swipe menu view of the item that was
 * pressed. On ACTION_DOWN it looks up the Product under the finger and stores its mSlideView, and
 * every later event of the gesture goes to that view before the normal list handling.
 */
package com.talsavik.slogisticssq.mine.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.talsavik.slogisticssq.mine.mall.bean.Product;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.widget.xlistview.XListView;

public class FavoritesListView extends XListView {
	private SlideRedView focusedSlideView;// 获得焦点的item里面带侧滑菜单的view

	public FavoritesListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int postion = pointToPosition(x, y);// 在ListView上获得触摸点所在的item的postion
			Logger.error("ListViewCompat", "postion=" + postion);
			if (postion != GridView.INVALID_POSITION) {
				// The cast needs every item the adapter returns at a valid position to be a
				// Product.
				Product prod = (Product) getItemAtPosition(postion);
				focusedSlideView = prod.mSlideView;
				Logger.error("ListViewCompat", "FocusedItemView=" + focusedSlideView);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		// 将触摸事件传递给获得焦点的侧滑view
		if (focusedSlideView != null) {
			focusedSlideView.handleTouchEvent(ev);
		}

		return super.onTouchEvent(ev);
	}

}
