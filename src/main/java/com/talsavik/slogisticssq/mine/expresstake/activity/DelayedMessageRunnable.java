/*
 * PwdTextWatcher starts this on a new thread. It waits 100 ms, then posts message 1000 to
 * PwdSetActivity's handler.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.os.Message;

final class DelayedMessageRunnable implements Runnable {
    final PwdTextWatcher watcher;

    DelayedMessageRunnable(PwdTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(100L);
        } catch (Exception e) {
            // The message is sent from finally, so an interrupted sleep still triggers the check.
            e.printStackTrace();
        } finally {
            Message message = this.watcher.activity.handler.obtainMessage();
            message.what = 1000;
            this.watcher.activity.handler.sendMessage(message);
        }
    }
}
