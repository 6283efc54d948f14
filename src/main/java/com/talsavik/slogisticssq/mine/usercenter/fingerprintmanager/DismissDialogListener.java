/*
 * Cancel handler for the rename dialog. It only dismisses the dialog, so no rename request is
 * sent.
 */
package com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager;

import android.app.Dialog;
import android.view.View;

/**
 * 点击取消关闭对话框
 */
final class DismissDialogListener implements View.OnClickListener {

    final FingerPrintFragment fragment;

    final Dialog dialog;

    DismissDialogListener(FingerPrintFragment fingerPrintFragment, Dialog dlg) {
        fragment = fingerPrintFragment;
        dialog = dlg;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
