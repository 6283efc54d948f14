/*
 * Handler for PwdSetActivity that acts on message 1000 from DelayedMessageRunnable. It calls doEt4
 * only if the fourth digit box still has text, so a message that arrives after the boxes were
 * cleared does nothing. Other message codes are ignored.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.os.Handler;
import android.os.Message;

final class PwdSetHandler extends Handler {
    final PwdSetActivity activity;

    PwdSetHandler(PwdSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1000:
                if (this.activity.pwdFourEdit.getText() != null && this.activity.pwdFourEdit.getText().toString().length() > 0) {
                    this.activity.doEt4();
                }
                break;
            default:
                return;
        }
    }
}
