/*
 * Confirm button of the cache dialog. It closes the dialog, shows the activity's progress dialog
 * and deletes the entries directly inside the app cache directory. It then posts
 * CleanFinishRunnable two seconds later to show the done toast and hide the progress dialog.
 */
package com.talsavik.slogisticssq.setting.activity;

import android.app.Dialog;
import android.view.View;

import com.talsavik.slogisticssq.application.SoftApplication;

import java.io.File;

final class CleanConfirmListener implements View.OnClickListener {

    final AboutUsActivity      activity;
    final Dialog               dialog;

    CleanConfirmListener(AboutUsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.showProgressDialog();
        SoftApplication.getInstance().getUserInfo();
        File cacheDir = activity.getCacheDir();
        File[] files = cacheDir.listFiles();
        // File.delete fails on non-empty directories, so only files and empty folders directly
        // inside the cache directory are removed.
        for (File file : files) {
            file.delete();
        }
        // The 2000 ms delay keeps the progress dialog visible for a fixed time. The deletion
        // itself has already finished synchronously above.
        activity.handler.postDelayed(new CleanFinishRunnable(activity), 2000L);
    }

}
