/*
 * Reacts to the two buttons of the upgrade dialog built for one update reply. OK checks that
 * external storage is mounted, then shows the download progress dialog and starts DownloadTask on
 * a new thread. The task saves slogisticssq.apk at the storage root, and the upgrade dialog is
 * dismissed whether or not a download started. Cancel only dismisses the upgrade dialog.
 */
package com.talsavik.slogisticssq.mine.usercenter.aboutus;

import android.os.Environment;
import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.jingxuan.view.UpgradeDialog;
import com.talsavik.slogisticssq.mine.usercenter.bean.UpdateInfoResponse;

final class UpgradeButtonListener
	implements UpgradeDialog.UpgradeClickListener
{
    final USUpdateFragment fragment;
    
    final UpdateInfoResponse response;
	UpgradeButtonListener(USUpdateFragment fragment, UpdateInfoResponse response)
	{
		this.fragment = fragment;
		this.response = response;
	}
	
	@Override
	public final void onClick5(View v)
	{
		switch (v.getId()) {
		case R.id.dialog_button_ok:
			String sdStatus = Environment.getExternalStorageState();
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				fragment.showToast("SD卡不可用");
			} else {
				// Created with fragment.new because DownloadTask is an inner class that uses the
				// fragment's progress dialog and activity.
				USUpdateFragment.DownloadTask task = fragment.new DownloadTask(response.versionURL,
						Environment.getExternalStorageDirectory().getPath() + "/slogisticssq.apk");
				fragment.downloadProgressDialog.show();
				new Thread(task).start();
			}
			fragment.upgradeDialog.dismiss();
			break;
		case R.id.dialog_button_cancel:
			fragment.upgradeDialog.dismiss();
			break;

		default:
			break;
		}
	}
}
