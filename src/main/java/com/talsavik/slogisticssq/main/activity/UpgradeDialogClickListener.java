/*
 * Handles the two buttons of the upgrade dialog that SplashActivity shows for one
 * UpdateInfoResponse. OK starts a background download of the new package to external storage when
 * that storage is mounted, and shows the download progress dialog; without storage it toasts and
 * goes on to the next screen. Cancel closes the dialog and goes on. Both buttons dismiss the
 * upgrade dialog.
 */
package com.talsavik.slogisticssq.main.activity;

import android.os.Environment;
import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.jingxuan.view.UpgradeDialog;
import com.talsavik.slogisticssq.mine.usercenter.bean.UpdateInfoResponse;
import com.talsavik.slogisticssq.util.Logger;

/**
 * 更新弹出框
 * @ClassName: UpgradeDialogClickListener 
 */
final class UpgradeDialogClickListener implements UpgradeDialog.UpgradeClickListener {
	final SplashActivity activity;
	final UpdateInfoResponse response;
	UpgradeDialogClickListener(SplashActivity activity,UpdateInfoResponse response){
		this.activity = activity;
		this.response = response;
	}
	@Override
	public final void onClick5(View v) {
		switch (v.getId()) {
		case R.id.dialog_button_ok: // 确定 
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {// 检测sd是否可用
				Logger.info("SplashActivity", "versionURL = " + response.versionURL);
				String serverPath = response.versionURL;
				// The file name is everything after the last slash, so a URL ending in
				// /files/app.apk gives app.apk; with no slash, lastIndexOf returns -1 and the
				// whole URL is used.
				String docname = serverPath.substring(serverPath.lastIndexOf("/") + 1);
				Logger.info("SplashActivity", "docname = " + docname);
				String fileDir = Environment.getExternalStorageDirectory().getPath() + "/" + docname;
				// DownloadTask is an inner class of SplashActivity, so it is created through
				// activity.new and is bound to that activity instance.
				SplashActivity.DownloadTask task = activity.new DownloadTask(serverPath, fileDir);
				activity.downloadProgressDialog.show();
				new Thread(task).start();
			} else {
				activity.showToast("");
				activity.enterNextScreen();
			}
			activity.upgradeDialog.dismiss();
			break;
		case R.id.dialog_button_cancel: // 取消
			activity.upgradeDialog.dismiss();
			activity.enterNextScreen();
			break;
		default:
			break;
		}
	
	}
}
