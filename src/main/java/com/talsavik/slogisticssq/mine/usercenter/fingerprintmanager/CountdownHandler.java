/*
 * Receives countdown messages on the looper of the thread that built it. A positive count is shown
 * as seconds on the code button; zero or less resets the button.
 */
package com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager;

import android.os.Handler;
import android.os.Message;

/**
 * Countdown handler.
 *
 */
final class CountdownHandler extends Handler {
    final FingerPrintFragment fragment;

    CountdownHandler(FingerPrintFragment f) {
        fragment = f;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Code 1 is what CountdownTask sends.
        if (msg.what == 1) {
            int count = (Integer) msg.obj;
            if (count > 0) {
                fragment.loginCodeView.setText(count + "S");
            } else {
                fragment.resetGetCodeButton();
            }
        }
    }
}
