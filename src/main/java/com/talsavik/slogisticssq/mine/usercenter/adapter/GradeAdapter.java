/*
 * An adapter for grade history entries that reuses the balance row layout my_balance_item. It
 * fills the action, date and signed grade value of each GradeItem, and keeps a view holder in the
 * row tag for recycled rows.
 */
package com.talsavik.slogisticssq.mine.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyGradeResponse;

public final class GradeAdapter extends
		BaseListAdapter<MyGradeResponse.GradeItem> {
	static final class GradeViewHolder {
		TextView actionView;
		TextView dateView;
		TextView valueView;
	}

	public GradeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.my_balance_item,
					null);
			GradeViewHolder holder = new GradeViewHolder();
			holder.actionView = (TextView) convertView
					.findViewById(R.id.tv_action);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.tv_bal_value);
			convertView.setTag(holder);
		}
		// The holder comes from the tag for new and recycled rows alike, so the tag is set right
		// after inflation.
		GradeViewHolder holder = (GradeViewHolder) convertView.getTag();
		MyGradeResponse.GradeItem info = getItems()
				.get(position);
		holder.actionView.setText(info.action);
		holder.dateView.setText(info.date);
		// Values containing '-' anywhere are shown unchanged and all others get a plus, so "3"
		// becomes "+3" and "-2" stays "-2".
		if (info.grade_value.contains("-")) {
			holder.valueView.setText(info.grade_value);
		} else {
			holder.valueView.setText("+" + info.grade_value);

		}
		return convertView;
	}
}
