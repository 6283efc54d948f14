/*
 * TextView that always reports itself as focused and passes only focus gains to TextView. As a
 * result, behavior that depends on focus keeps running after another view or window takes focus.
 */
package com.talsavik.slogisticssq.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that can scroll.
 */

public class ScrollingTextView extends TextView {
	
	public ScrollingTextView(Context context) {
		super(context);
		
	}
	
	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ScrollingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	/** 
	     * @see android.view.View#onFocusChanged(boolean, int, android.graphics.Rect) 
	*/
	
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Focus loss is never forwarded, so the view keeps the state it had while focused.
		if (focused) {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}
	
	/** 
	     * @see android.view.View#onWindowFocusChanged(boolean) 
	*/

	@Override

	public void onWindowFocusChanged(boolean focused) {
		if (focused) {
			super.onWindowFocusChanged(focused);
		}
	}
	
	/** 
	     * @see android.view.View#isFocused() 
	*/

	@Override

	public boolean isFocused() {

		// Always true, whatever the real focus state is.
		return true;

	}

}
