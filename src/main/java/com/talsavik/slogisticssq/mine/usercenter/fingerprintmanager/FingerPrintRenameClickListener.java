/*
 * Confirms the rename dialog by handing the trimmed input to the fragment as the fingerprint's new
 * name, then closing the dialog.
 */
package com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.talsavik.slogisticssq.mine.usercenter.bean.FingerInfo;

final class FingerPrintRenameClickListener implements View.OnClickListener {
    final FingerPrintFragment fragment;

    final EditText input;

    final FingerInfo fingerInfo;

    final Dialog dialog;

    FingerPrintRenameClickListener(FingerPrintFragment fragment, EditText input, FingerInfo fingerInfo, Dialog dialog) {
        this.fragment = fragment;
        this.input = input;
        this.fingerInfo = fingerInfo;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Empty or all-space input skips the request; e.g. "  " trims to "" and only the dismiss
        // below runs.
        if (!TextUtils.isEmpty(input.getText().toString().trim())) {
            if (!input.getText().toString().trim().equals(input)) {
                // 请求服务器更改名字
                fragment.renameFinger(fingerInfo, input.getText().toString().trim());
            }
        }
        // Runs on every path, so the dialog closes whether or not a rename was requested.
        dialog.dismiss();
    }
}
