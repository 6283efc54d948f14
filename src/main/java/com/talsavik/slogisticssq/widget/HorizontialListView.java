package com.talsavik.slogisticssq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out from left to right. No layout or class uses it: it holds only the members that
 * AdapterDataObserver, ListGestureListener and RequestLayoutRunnable call, and those AdapterView asks for.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /** Adapter position of the item just left of the first child. */
    int leftViewIndex = -1;
    /** The scroll position that the next layout shows. */
    int nextX;
    OnItemSelectedListener onItemSelectedListener;
    OnItemClickListener onItemClickListener;
    private boolean dataChanged = false;
    private final Scroller scroller;

    public HorizontialListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    static void notifyDataChanged(HorizontialListView listView) {
        listView.dataChanged = true;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        adapter = newAdapter;
    }

    @Override
    public void setSelection(int position) {
    }

    synchronized void reset() {
        leftViewIndex = -1;
        nextX = 0;
        dataChanged = false;
        removeAllViewsInLayout();
    }

    boolean handleFling(float velocityX) {
        synchronized (this) {
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, Integer.MAX_VALUE, 0, 0);
        }
        requestLayout();
        return true;
    }

    boolean handleDown() {
        scroller.forceFinished(true);
        return true;
    }
}
