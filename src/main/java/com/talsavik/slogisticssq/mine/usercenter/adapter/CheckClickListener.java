/*
 * Click handler for a fingerprint row's check icon. Checking one FingerInfo unchecks the adapter's
 * previously checked one, and every toggle is reported to the adapter's checkListener.
 */
package com.talsavik.slogisticssq.mine.usercenter.adapter;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.usercenter.bean.FingerInfo;

final class CheckClickListener implements View.OnClickListener {
	final FingerAdapter adapter;
	final FingerInfo info;
	final FingerAdapter.FingerViewHolder holder;

	CheckClickListener(FingerAdapter adapter, FingerInfo info,
			FingerAdapter.FingerViewHolder holder) {
		this.adapter = adapter;
		this.info = info;
		this.holder = holder;

	}

	@Override
	public void onClick(View v) {
		// Tapping the checked row unchecks it, and only this row's icon changes.
		if (info.isChecked) {
			info.isChecked = false;
			holder.checkView.setImageResource(R.drawable.checkbox_cart_normal);
		} else {
			// Clears the previous choice first; notifyDataSetChanged then redraws the rows so its
			// icon returns to normal.
			if (adapter.checkedInfo != null) {
				adapter.checkedInfo.isChecked = false;
			}
			info.isChecked = true;
			adapter.notifyDataSetChanged();
			adapter.checkedInfo = info;
			holder.checkView.setImageResource(R.drawable.checkbox_cart_pressed);
		}
		// Called on both check and uncheck; info.isChecked tells the listener which one happened.
		if (adapter.checkListener != null) {
			adapter.checkListener.onFingerChecked(info);
		}
	}

}
