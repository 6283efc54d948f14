/*
 * Abstract popup that inflates dialog_select, lists the given adapter's rows and sends taps
 * through SelectItemClickListener to onItemSelected, which subclasses implement. toggle opens it
 * below a view or closes it if it is showing; it fills the width, wraps its height, takes focus
 * and closes on an outside touch.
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
 * 自定义的选择popupWindow
 */
public abstract class SelectPopupWindow extends PopupWindow {

	public abstract void onItemSelected(int position);

	private BaseListAdapter<?> adapter;
	private ListView listView;
	private String text = "";
	private View contentView;
	private Context context;

	public SelectPopupWindow(final Context context, BaseListAdapter<?> adapter) {
		super(context);
		this.contentView = View.inflate(context, R.layout.dialog_select, null);
		setContentView(contentView);
		setBackgroundDrawable(new BitmapDrawable());
		setAnimationStyle(0);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		listView = (ListView) contentView.findViewById(R.id.lv_select);
		listView.setCacheColorHint(0);
		this.context = context;

		this.adapter = adapter;
		listView.setOnItemClickListener(new SelectItemClickListener(this));
		listView.setAdapter(adapter);
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public final void toggle(View view) {
		if (!isShowing()) {
			// The x offset is downpop_width_offset minus getWidth(), which here returns the
			// MATCH_PARENT value -1 set above, e.g. a 20-pixel dimension gives 21; the y offset
			// moves the popup up by downpop_height_offset.
			showAsDropDown(view, context.getResources().getDimensionPixelSize(R.dimen.downpop_width_offset) - getWidth(), -context.getResources().getDimensionPixelSize(R.dimen.downpop_height_offset));
		} else {
			dismiss();
		}
	}

}
