package com.talsavik.slogisticssq.widget;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {
    final LazyScrollView scrollView;

    ScrollTouchListener(LazyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            // The check is delayed 200 ms so the scroll position is read
            // after release. Returning false leaves the event to the scroll view.
            case MotionEvent.ACTION_UP:
                if(this.scrollView.contentView != null && this.scrollView.onScrollListener != null) {
                    this.scrollView.handler.sendMessageDelayed(this.scrollView.handler.obtainMessage(1), 200L);
                }
            default:
                return false;
        }
    }
}
