/*
 * Shows the installed version and asks the server for update info when the fragment is set up.
 * initData builds a non-cancelable horizontal progress dialog and, unless updating is set, sends
 * the request with UpdateCheckCallback. The static helpers are called from that callback and from
 * the dialog listener. checkVersion opens an UpgradeDialog when the version names differ, and that
 * dialog's OK button starts DownloadTask on a background thread. A finished download closes the
 * activity and launches the package installer on the saved file.
 */
package com.talsavik.slogisticssq.mine.usercenter.aboutus;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.jingxuan.view.UpgradeDialog;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.bean.UpdateInfoResponse;
import com.talsavik.slogisticssq.util.FileDownloader;
import com.talsavik.slogisticssq.util.Logger;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

public class USUpdateFragment extends BaseFragment {

	@ViewInject(R.id.iv_update)
	TextView updateText;
	
	@ViewInject(R.id.tv_version)
	private TextView versionText;

	UserCenterActivity userCenter;
	ProgressDialog downloadProgressDialog;
	Dialog upgradeDialog;
	/**
	 * Checked in initData before a check is sent; UpdateCheckCallback clears it through
	 * clearUpdating when the reply arrives.
	 */
	boolean updating = false;

	// Offers the upgrade dialog when the installed version differs from the server's
	static void checkVersion(USUpdateFragment fragment, UpdateInfoResponse response) {
		String appversionName = SoftApplication.softApplication.getAppVersionName();
		Logger.info(USUpdateFragment.class.getSimpleName(), response.versionCode);
		// Any difference counts, because this is a plain string comparison: installed "2.1"
		// against server "2.0" still offers the upgrade.
		if (!appversionName.equals(response.versionCode)) {
			fragment.upgradeDialog = new UpgradeDialog(fragment.userCenter, R.style.MyDialogNew, new UpgradeButtonListener(fragment, response), 
					response.versionMsg, response.versionCode);
			fragment.upgradeDialog.show();
		} else {
			fragment.updateText.setText("已是最新版本");
		}
	}

	static void installApk(USUpdateFragment fragment, File file) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		// Closes the user center activity, then hands the file to the installer through an
		// ACTION_VIEW intent with the package-archive MIME type.
		fragment.userCenter.finish();
		fragment.startActivity(intent);
	}

	/**
	 * Always returns false; the returned value carries no state of its own.
	 */
	static boolean clearUpdating(USUpdateFragment fragment) {
		fragment.updating = false;
		return false;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View layout = inflater.inflate(R.layout.usupdate, null);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int screenWidth = wm.getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The width is set explicitly to the display width in pixels, overriding MATCH_PARENT for
		// width only.
		params.width = screenWidth;
		layout.setLayoutParams(params);
		ViewUtils.inject(this, layout);
		return layout;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		userCenter = (UserCenterActivity) getActivity();
		downloadProgressDialog = new ProgressDialog(userCenter);
		downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadProgressDialog.setMessage("正在下载数据");
		downloadProgressDialog.setCancelable(false);
		userCenter.requestPadding(false);
		userCenter
				.setTitie(0, "个人中心", "版本与更新", null, -1000);

		String url = SoftApplication.softApplication.getAppInfo().serverAddress;
		versionText.setText("聚盒"
				+ SoftApplication.softApplication.getAppInfo().appVersionName);
		if (!updating) {
			RequestInfo requestInfo = ServerRequestFactory.getInstance()
					.updateUserInfo();
			userCenter.showProgressDialog();
			getNetWorkDate(requestInfo, new UpdateCheckCallback(this));
		}
	}

	@Override
	protected final void handleClick(View v) {

	}

	@Override
	public void onRightClick() {

	}

	/**
	 * Runs on a worker thread. It downloads url to savePath, passing the progress dialog to
	 * FileDownloader, and then installs the downloaded file.
	 */
	final class DownloadTask implements Runnable {
		private String url;
		private String savePath;

		public DownloadTask(String url, String savePath) {
			this.url = url;
			this.savePath = savePath;
		}

		@Override
		public final void run() {
			File file = null;
			try {
				file = FileDownloader.downloadFile(url, savePath,
						downloadProgressDialog);
				Log.i("USUpdateFragment", "下载成功");
				downloadProgressDialog.dismiss();
				USUpdateFragment.installApk(USUpdateFragment.this, file);
			} catch (Exception e) {
				// The toast is posted to the UI thread because this catch runs on the worker
				// thread.
				userCenter.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(userCenter, "下载文件失败", Toast.LENGTH_SHORT).show();
					}
				});
				// Dismissed on failure too, since the dialog was made non-cancelable and the user
				// could not close it otherwise.
				downloadProgressDialog.dismiss();
			}
		}
	}
}
