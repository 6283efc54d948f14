/*
 * Handles the delete-confirmation dialog of EditAddressForOrderFragment: OK deletes the current
 * address, and Cancel only closes the dialog.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.jingxuan.view.DialogHintTwoButton;

final class TwoButtonDialogHandler implements DialogHintTwoButton.TwoButtonClickListener {
	final EditAddressForOrderFragment fragment;

	TwoButtonDialogHandler(EditAddressForOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick3(View view) {
		switch (view.getId()) {
		case R.id.tv_ok:
			fragment.deleteDialog.dismiss();
			// On both buttons the dialog is closed and its reference cleared, and on OK this
			// happens before the delete request.
			fragment.clearDeleteDialog();
			// 删除地址
			fragment.deleteAddress(fragment.addressId);
			break;
		case R.id.tv_cancel:
			fragment.deleteDialog.dismiss();
			fragment.clearDeleteDialog();
			break;
		}
	}
}
