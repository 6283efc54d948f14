/*
 * Updates the countdown on the pickup-success screen on the handler's thread. Each message whose
 * what is 1000 shows remainingSeconds in backTimeView and calls startCountdown.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {
    final ExpressTakeSucessActivity activity;

    CountdownHandler(ExpressTakeSucessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1000) {
            this.activity.backTimeView.setText(String.valueOf(this.activity.remainingSeconds));
            this.activity.startCountdown();
            // This check runs after the redraw, so the count is shown once more before the timer
            // stops and the screen closes.
            if (this.activity.remainingSeconds <= 0) {
                this.activity.stopTimer();
                this.activity.finish();
            }
        }
    }
}
