/*
 * A list adapter for balance statements that puts the action, date and signed amount of each
 * BalanceStatement into a my_balance_item row. A view holder stored as the row tag lets recycled
 * rows skip findViewById.
 */
package com.talsavik.slogisticssq.mine.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.mine.usercenter.bean.MyBalanceResponse;

public final class BalanceAdapter extends
		BaseListAdapter<MyBalanceResponse.BalanceStatement> {
	static final class BalanceViewHolder {
		TextView actionView;
		TextView dateView;
		TextView valueView;
	}

	public BalanceAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.my_balance_item,
					null);
			BalanceViewHolder holder = new BalanceViewHolder();
			holder.actionView = (TextView) convertView
					.findViewById(R.id.tv_action);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.tv_bal_value);
			convertView.setTag(holder);
		}
		// The holder is read from the tag for new and recycled rows alike, so the tag must be set
		// whenever a row is inflated.
		BalanceViewHolder holder = (BalanceViewHolder) convertView.getTag();
		MyBalanceResponse.BalanceStatement info = getItems().get(position);
		holder.actionView.setText(info.action);
		holder.dateView.setText(info.date);
		// A '-' anywhere in the string, not only at the start, marks the amount as negative, and
		// it is shown unchanged; otherwise a plus is prefixed, so "20" shows "+20" while "-5"
		// stays "-5".
		if (info.bal_value.contains("-")) {
			holder.valueView.setText(info.bal_value);
		} else {
			holder.valueView.setText("+" + info.bal_value);
		}
		return convertView;
	}
}
