/*
 * Binds OrderInfo items to order_item rows through a ViewHolder cached in each recycled row's tag.
 * Each call fills company and number, sender and receiver, address and date, then sets the
 * visibility of both status labels from orderState.
 */
package com.talsavik.slogisticssq.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.expresssend.bean.OrderInfo;

/**
 * Rows of the send-order list (OrderActivity). An order in state "1" is still waiting for the
 * courier (未取件), one in state "2" has been taken (已取件).
 */
public final class OrderListAdapter extends BaseListAdapter<OrderInfo> {

	public OrderListAdapter(Context context) {
		super(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.order_item, null);
			holder = new OrderViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_order_name);
			holder.peopleText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.notTakenText = (TextView) convertView.findViewById(R.id.tv_wq);
			holder.takenText = (TextView) convertView.findViewById(R.id.tv_yq);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		OrderInfo info = getItems().get(position);
		// Example: company "ABC" and number "123" show as "ABC  123" with two spaces; a null field
		// shows as the text null.
		holder.nameText.setText(info.expressCompanyName + "  " + info.expressNo);
		holder.peopleText.setText(info.sendername + " → " + info.receiverName);
		holder.addressText.setText(info.receiverAddress);
		holder.timeText.setText(info.orderDate);
		// Both labels are set on every call so a recycled row never keeps the previous order's
		// status; a state other than "1" or "2" hides both.
		holder.notTakenText.setVisibility("1".equals(info.orderState) ? View.VISIBLE : View.GONE);
		holder.takenText.setVisibility("2".equals(info.orderState) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	final class OrderViewHolder {
		TextView nameText;
		TextView peopleText;
		TextView addressText;
		TextView timeText;
		TextView notTakenText;
		TextView takenText;
	}
}
