/*
 * Waits 100 ms off the main thread, then posts message 1000 to the activity's handler, where the
 * entered password is checked.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.os.Message;

final class DelayedMessageTask implements Runnable
{

    final PwdInputWatcher watcher;

    DelayedMessageTask(PwdInputWatcher pwdInputWatcher)
    {
        this.watcher = pwdInputWatcher;
    }

    public final void run() {        
        try {
            Thread.sleep(100L);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            Message message = watcher.activity.handler.obtainMessage();
            message.what = 1000;
            watcher.activity.handler.sendMessage(message);
        }
    }

}
