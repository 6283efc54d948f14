/*
 * Adapter for the registered fingerprint list. Each row shows a name, terminal and registration
 * date, plus a check icon drawn from FingerInfo.isChecked. When checkable is on, the icon is
 * visible and wired to a CheckClickListener. That listener shares checkedInfo and checkListener
 * with this adapter through package-private fields to give single selection. When checkable is
 * off, the icon is hidden.
 */
package com.talsavik.slogisticssq.mine.usercenter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.mine.usercenter.bean.FingerInfo;

public final class FingerAdapter extends BaseListAdapter<FingerInfo> {
	final class FingerViewHolder {
		TextView nameView;
		TextView addressView;
		TextView dateView;
		ImageView checkView;
	}

	private boolean checkable = false;
	/**
	 * The FingerInfo most recently checked or drawn as checked; CheckClickListener reads it to
	 * uncheck the old choice.
	 */
	FingerInfo checkedInfo;
	FingerCheckListener checkListener;

	public FingerAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final FingerViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.figner_item, null);
			holder = new FingerViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_finger);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.tv_finger_address);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tv_finger_time);
			holder.checkView = (ImageView) convertView
					.findViewById(R.id.iv_check);
			convertView.setTag(holder);
		} else {
			holder = (FingerViewHolder) convertView.getTag();
		}
		final FingerInfo info = getItems().get(position);
		holder.nameView.setText(info.fingerPrintName);
		holder.addressView.setText(info.terminalName);
		holder.dateView.setText(info.regDate);
		if (info.isChecked) {
			holder.checkView.setImageResource(R.drawable.checkbox_cart_pressed);
			// Drawing a checked item records it, so a selection already present in the data is
			// known before any click.
			checkedInfo = info;
		} else {
			holder.checkView.setImageResource(R.drawable.checkbox_cart_normal);
		}
		if (checkable) {
			holder.checkView.setVisibility(View.VISIBLE);
			// A new listener is created on every bind, because a recycled row's holder now shows a
			// different FingerInfo.
			holder.checkView.setOnClickListener(new CheckClickListener(this,
					info, holder));
		} else {
			holder.checkView.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void setCheckListener(FingerCheckListener checkListener) {
		this.checkListener = checkListener;
	}

	/**
	 * Takes effect on the next getView, for example after notifyDataSetChanged.
	 */
	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public interface FingerCheckListener {
		public void onFingerChecked(FingerInfo info);
	}
}
