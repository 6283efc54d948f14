/*
 * Handles a tap in the image-source dialog: item 0 starts the camera, item 1 the gallery, and item
 * 2 only closes the dialog.
 */
package com.talsavik.slogisticssq.weishequ.util;

import android.content.DialogInterface;

final class ChooseDialogListener implements DialogInterface.OnClickListener{
	final SelectImageUtils utils;
	
	ChooseDialogListener(SelectImageUtils selectImageUtils) {
		utils = selectImageUtils;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			utils.doTakePhoto();
			break;
		case 1:
			utils.doPickPhotoFromGallery();
			break;
		case 2:
			break;

		// Any other index returns without dismissing.
		default:
			return;
		}
		dialog.dismiss();
		return;
	}
	
}
