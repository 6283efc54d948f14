/*
 * Forwards adapter data-set notifications to a HorizontialListView, then invalidates it and
 * requests a new layout so it redraws.
 */
package com.talsavik.slogisticssq.widget;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {
    final HorizontialListView listView;

    AdapterDataObserver(HorizontialListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onChanged() {
        // Runs the static update while holding the list view's monitor, the same lock
        // ListGestureListener.onScroll takes when it changes nextX.
        synchronized(this.listView) {
            HorizontialListView.notifyDataChanged(this.listView);
        }

        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public final void onInvalidated() {
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
