/*
 * Runnable that finishes a cache clear on the settings fragment: it toasts completion and closes
 * the progress dialog.
 */
package com.talsavik.slogisticssq.main.fragment;

final class CacheClearRunnable implements Runnable {

	final AppSettingFragment fragment;

	CacheClearRunnable(AppSettingFragment context) {
		fragment = context;
	}

	@Override
	public final void run() {
		fragment.showToast("清理完毕");
		fragment.dismissProgressDialog();
	}
}
