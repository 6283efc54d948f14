package com.talsavik.slogisticssq.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CityListView extends ListView
{

    public CityListView(Context context)
    {
        super(context);
    }

    public CityListView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    // Measure with the largest AT_MOST height so that all items are shown
    @Override
    public void onMeasure(int i, int j)
    {
        // Integer.MAX_VALUE >> 2 fits the size bits of a MeasureSpec. The width spec is passed
        // through unchanged.
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(0x1fffffff, 0x80000000));
    }
}
