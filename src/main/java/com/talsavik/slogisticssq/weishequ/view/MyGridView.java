/*
 * GridView measured against a very large AT_MOST height, so it takes the full height of all its
 * rows.
 */
package com.talsavik.slogisticssq.weishequ.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context) {
		super(context);
	}
	
	  public MyGridView(Context context, AttributeSet attrs)
	  {
	    super(context, attrs);
	  }
	  
	  public MyGridView(Context context, AttributeSet attrs, int defStyle)
	  {
	    super(context, attrs, defStyle);
	  }
	  
	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		// Shifting right by 2 keeps the size within the bits a MeasureSpec reserves for it,
		// because its top two bits hold the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthSpec, expandSpec);
	}
	
}
