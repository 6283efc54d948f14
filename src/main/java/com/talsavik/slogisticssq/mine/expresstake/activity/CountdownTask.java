/*
 * Timer task that lowers the success screen's remainingSeconds on the timer thread. It then posts
 * message 1000 to that screen's handler, so CountdownHandler can touch the views on the handler's
 * thread.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    final ExpressTakeSucessActivity activity;
    private Message message;

    CountdownTask(ExpressTakeSucessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.remainingSeconds--;
        this.message = new Message();
        this.message.what = 1000;
        this.activity.handler.sendMessage(this.message);
    }
}
