/*
 * Touch listener for a PageControl. On release it works out whether the touch fell in the half
 * toward the previous page or the next one, splitting by width when the control is horizontal and
 * by height otherwise. The previous page is considered only when currentPage is above 0, and the
 * next only when currentPage is below pageCount - 1.
 */
package com.talsavik.slogisticssq.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

final class PageTouchListener implements View.OnTouchListener {
    final PageControl pageControl;

    PageTouchListener(PageControl pageControl) {
        this.pageControl = pageControl;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if(this.pageControl.onPageClickListener == null) {
            // With no listener set, returning true consumes every event, so the control's own
            // onTouchEvent is not called.
            return true;
        } else {
            switch(event.getAction()) {
                // Other actions, DOWN included, return true so later events
                // keep arriving. Release returns false.
                case MotionEvent.ACTION_UP:
                    if(this.pageControl.getOrientation() == LinearLayout.HORIZONTAL) {
                        // HORIZONTAL splits by width and any other value by height. A 300 px
                        // wide control splits at 150.
                        if(event.getX() < (float)(this.pageControl.getWidth() / 2)) {
                            if(this.pageControl.currentPage > 0) {
                                PageControl.OnPageClickListener listener = this.pageControl.onPageClickListener;
                            }
                        } else if(this.pageControl.currentPage < this.pageControl.pageCount - 1) {
                            PageControl.OnPageClickListener listener = this.pageControl.onPageClickListener;
                        }
                    } else if(event.getY() < (float)(this.pageControl.getHeight() / 2)) {
                        if(this.pageControl.currentPage > 0) {
                            PageControl.OnPageClickListener listener = this.pageControl.onPageClickListener;
                        }
                    } else if(this.pageControl.currentPage < this.pageControl.pageCount - 1) {
                        PageControl.OnPageClickListener listener = this.pageControl.onPageClickListener;
                    }
                    return false;

                default:
                    return true;
            }
        }
    }
}
