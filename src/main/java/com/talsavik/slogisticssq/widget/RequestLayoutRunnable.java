/*
 * Runnable that asks a HorizontialListView for a new layout, so that the request can be posted and
 * run later.
 */
package com.talsavik.slogisticssq.widget;

final class RequestLayoutRunnable implements Runnable {
    final HorizontialListView listView;

    RequestLayoutRunnable(HorizontialListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        this.listView.requestLayout();
    }
}
