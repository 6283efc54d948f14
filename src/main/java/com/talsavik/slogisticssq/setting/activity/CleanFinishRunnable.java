/*
 * Posted after the cache cleanup. When run on the activity's handler, it shows a completion toast
 * and closes the progress dialog that CleanConfirmListener opened.
 */
package com.talsavik.slogisticssq.setting.activity;

final class CleanFinishRunnable implements Runnable {

    final AboutUsActivity activity;

    CleanFinishRunnable(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showToast("清理完毕");
        activity.dismissProgressDialog();
    }

}
