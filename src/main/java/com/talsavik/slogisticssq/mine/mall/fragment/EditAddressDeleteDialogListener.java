/*
 * Routes the two buttons of the delete confirmation. Both close the dialog and call
 * onDeleteDialogClosed, and only the OK button then sends the delete request for the fragment's
 * current addressId.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.jingxuan.view.DialogHintTwoButton;

final class EditAddressDeleteDialogListener implements DialogHintTwoButton.TwoButtonClickListener {
	final EditAddressFragment fragment;

	EditAddressDeleteDialogListener(EditAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick3(View v) {
		// Clicks from any other view id fall through and leave the dialog open.
		switch (v.getId()) {
		case R.id.tv_ok:
			fragment.deleteDialog.dismiss();
			fragment.onDeleteDialogClosed();
			fragment.deleteAddress(fragment.addressId);
			break;

		case R.id.tv_cancel:
			fragment.deleteDialog.dismiss();
			fragment.onDeleteDialogClosed();
			break;
		}
	}
}
