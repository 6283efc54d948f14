/*
 * Shows each string of the item list as the text of one select_time_item row.
 */
package com.talsavik.slogisticssq.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;

/**
 * One text option per row (the weights of ExpressSendActivity's picker).
 */
public final class SelectTimeAdapter extends BaseListAdapter<String> {

	public SelectTimeAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// No holder is kept: a recycled row is reused, and its single text view is looked up again
		// on every call.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.select_time_item, null);
		}
		((TextView) convertView.findViewById(R.id.tv_content)).setText(getItems().get(position));
		return convertView;
	}
}
