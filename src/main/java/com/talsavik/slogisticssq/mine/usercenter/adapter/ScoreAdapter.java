/*
 * An adapter for points statements that reuses the balance row layout my_balance_item. It fills
 * the action, date and signed integral_value of each ScoreStatement, and keeps a view holder in
 * the row tag so recycled rows skip findViewById.
 */
package com.talsavik.slogisticssq.mine.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyScoreResponse;

public final class ScoreAdapter extends
		BaseListAdapter<MyScoreResponse.ScoreStatement> {
	static final class ScoreViewHolder {
		TextView actionView;
		TextView dateView;
		TextView valueView;
	}

	public ScoreAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.my_balance_item,
					null);
			ScoreViewHolder holder = new ScoreViewHolder();
			holder.actionView = (TextView) convertView
					.findViewById(R.id.tv_action);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.tv_bal_value);
			convertView.setTag(holder);
		}
		// The holder is read from the tag for both new and recycled rows, so inflation must always
		// set it.
		ScoreViewHolder holder = (ScoreViewHolder) convertView.getTag();
		MyScoreResponse.ScoreStatement info = getItems()
				.get(position);
		holder.actionView.setText(info.action);
		holder.dateView.setText(info.date);

		// Any '-' in the value marks it as negative, and it is shown as is; otherwise a plus is
		// added, so "15" displays as "+15".
		if (info.integral_value.contains("-")) {
			holder.valueView.setText(info.integral_value);
		} else {
			holder.valueView.setText("+" + info.integral_value);
		}
		return convertView;
	}
}
