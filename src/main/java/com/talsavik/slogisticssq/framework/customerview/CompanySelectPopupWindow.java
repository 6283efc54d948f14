/*
 * Abstract popup that inflates dialog_select_compny, shows the given adapter in its ListView and
 * routes row taps through CompanySelectItemClickListener to onItemSelected, which subclasses
 * implement. It spans the full width, wraps its content height, takes focus and closes on an
 * outside touch.
 */
package com.talsavik.slogisticssq.framework.customerview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;

/**
 *         自定义的公司选择popupWindow
 */
public abstract class CompanySelectPopupWindow extends PopupWindow {

	/**
	 * Receives the position the ListView reports for the tapped row.
	 */
	public abstract void onItemSelected(int position);

	private BaseListAdapter<?> adapter;
	private ListView listView;
	private String text = "";
	private View contentView;
	private Context context;

	public CompanySelectPopupWindow(Context context, BaseListAdapter<?> adapter) {
		super(context);
		this.contentView = View.inflate(context, R.layout.dialog_select_compny,
				null);
		setContentView(contentView);
		// A non-null background lets PopupWindow handle outside touches and the back key for
		// dismissal.
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(0);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		listView = (ListView) contentView.findViewById(R.id.lv_select);
		// A transparent cache color hint keeps the list background from turning solid while it
		// scrolls.
		listView.setCacheColorHint(0);
		this.context = context;

		this.adapter = adapter;
		listView.setOnItemClickListener(new CompanySelectItemClickListener(this));
		listView.setAdapter(adapter);
		// Focus lets the popup receive key events such as back.
		setFocusable(true);
		setOutsideTouchable(true);
	}

}
