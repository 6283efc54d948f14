/*
 * RelativeLayout that keeps the Context it was built with in a public field; initView has no body
 * and is not called by the constructors.
 */
package com.talsavik.slogisticssq.weishequ.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CommitRelativeView extends RelativeLayout {
	public Context context;

	public CommitRelativeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CommitRelativeView(Context context) {
		super(context);
		this.context = context;
	}

	public void initView() {
	}
}
