/*
 * Turns gesture callbacks into actions on a HorizontialListView. Down and fling are handed to the
 * list view. A scroll adds the horizontal distance to its nextX and requests a layout. A confirmed
 * single tap is hit-tested against the visible children, and the item click and item selected
 * listeners are told about the child that was hit.
 */
package com.talsavik.slogisticssq.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ListGestureListener extends GestureDetector.SimpleOnGestureListener {
    final HorizontialListView listView;

    ListGestureListener(HorizontialListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return this.listView.handleDown();
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.handleFling(velocityX);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized(this.listView) {
            // Guarded by the same monitor that AdapterDataObserver.onChanged takes. The cast
            // truncates, so a distance of 3.7 px adds 3.
            this.listView.nextX = this.listView.nextX + (int)distanceX;
        }

        this.listView.requestLayout();
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        Rect rect = new Rect();

        // 找到被点击的子视图并通知监听器
        for (int i = 0; i < this.listView.getChildCount(); i++) {
            View child = this.listView.getChildAt(i);
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();
            rect.set(left, top, right, bottom);
            if(rect.contains((int)event.getX(), (int)event.getY())) {
                if(this.listView.onItemClickListener != null) {
                    // The adapter position is leftViewIndex + 1 + i. With leftViewIndex 4 and the
                    // tapped child at index 2, position 7 is reported and its id is read from the
                    // adapter.
                    this.listView.onItemClickListener.onItemClick(this.listView, child, this.listView.leftViewIndex + 1 + i, this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
                }
                if(this.listView.onItemSelectedListener != null) {
                    this.listView.onItemSelectedListener.onItemSelected(this.listView, child, this.listView.leftViewIndex + 1 + i, this.listView.adapter.getItemId(this.listView.leftViewIndex + 1 + i));
                }
                // Stops at the first child whose bounds contain the tap. The method returns true
                // whether or not any child was hit.
                break;
            }
        }

        return true;
    }
}
