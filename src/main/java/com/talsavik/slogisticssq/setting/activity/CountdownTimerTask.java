/*
 * Runs on the Timer's background thread once per second. It sends a message with what=1 carrying
 * the current countdownRemaining and then decrements it, so the first tick carries 30 and the next
 * 29. Any UI change is left to the handler's thread.
 */
package com.talsavik.slogisticssq.setting.activity;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTimerTask extends TimerTask {

    final FindBackPswActivity activity;

    CountdownTimerTask(FindBackPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = activity.countdownRemaining--;
        activity.handler.sendMessage(message);
    }

}
