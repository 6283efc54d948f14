package com.talsavik.slogisticssq.mine.expresstake.fragment;

import android.content.DialogInterface;

/**
 * Positive button of the delete dialog. It acts on selectedExpress chosen at the long click.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final ExpresssendTakeFragment fragment;

	DeleteConfirmListener(ExpresssendTakeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.showProgressDialog();
		fragment.deleteExpress();
	}
}
