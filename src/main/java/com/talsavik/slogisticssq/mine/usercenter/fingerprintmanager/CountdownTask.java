/*
 * Runs on the Timer thread. Each tick posts the fragment's countdown and then decrements it, so
 * the view update happens on the handler's thread.
 */
package com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager;

import android.os.Message;

import java.util.TimerTask;

/**
 * Countdown timer.
 *
 */
final class CountdownTask extends TimerTask {

    final FingerPrintFragment fragment;

    CountdownTask(FingerPrintFragment f) {
        fragment = f;
    }

    @Override
    public final void run() {
        Message msg = Message.obtain();
        msg.what = 1;
        // Post-decrement: starting at 3, the messages carry 3, 2, 1, 0, and the 0 triggers the
        // reset.
        msg.obj = fragment.countdown--;
        fragment.countdownHandler.sendMessage(msg);
    }
}
