/*
 * Toggles the soft keyboard when run. The rename dialog posts it 200 ms after showing, so the
 * keyboard opens once the dialog is up.
 */
package com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager;

import android.view.inputmethod.InputMethodManager;

/**
 * 显示软键盘
 */
final class ShowKeyboardTask implements Runnable {

    final FingerPrintFragment fragment;

    ShowKeyboardTask(FingerPrintFragment fingerPrintFragment) {
        fragment = fingerPrintFragment;
    }

    @Override
    public final void run() {
        fragment.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
