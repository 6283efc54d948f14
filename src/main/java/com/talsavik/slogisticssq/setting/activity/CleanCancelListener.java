/*
 * Click listener for the cache dialog's cancel button. It only dismisses the dialog and leaves the
 * cache untouched; the activity reference is stored alongside the dialog.
 */
package com.talsavik.slogisticssq.setting.activity;

import android.app.Dialog;
import android.view.View;

final class CleanCancelListener implements View.OnClickListener {

    final AboutUsActivity      activity;
    final Dialog               dialog;

    CleanCancelListener(AboutUsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
