/*
 * Handler for a LazyScrollView. On message 1 it sorts the scroll position into bottom, top or in
 * between. Bottom means the content's measured height is no more than scrollY plus the view's
 * height.
 */
package com.talsavik.slogisticssq.widget;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
    final LazyScrollView scrollView;

    ScrollHandler(LazyScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 1:
                // With 2000 px of content, a height of 800 and scrollY 1200, 2000 <= 2000 counts
                // as the bottom. The bottom test comes first, so short content at scrollY 0 counts
                // as bottom, not top.
                if(this.scrollView.contentView.getMeasuredHeight() <= this.scrollView.getScrollY() + this.scrollView.getHeight()) {
                    if(this.scrollView.onScrollListener != null) {
                        LazyScrollView.OnScrollListener listener = this.scrollView.onScrollListener;
                    }
                } else if(this.scrollView.getScrollY() == 0) {
                    if(this.scrollView.onScrollListener != null) {
                        LazyScrollView.OnScrollListener listener = this.scrollView.onScrollListener;
                    }
                } else if(this.scrollView.onScrollListener != null) {
                    LazyScrollView.OnScrollListener listener = this.scrollView.onScrollListener;
                }
            default:
        }
    }
}
