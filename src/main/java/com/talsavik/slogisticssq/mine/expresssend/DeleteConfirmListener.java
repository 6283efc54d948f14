/*
 * Positive-button handler for the delete confirmation dialog that MyMsgActivity.showDeleteDialog
 * builds. A tap asks the activity to send the delete request for the captured message, and
 * DeleteMsgCallback then reloads the current tab.
 */
package com.talsavik.slogisticssq.mine.expresssend;

import android.content.DialogInterface;

import com.talsavik.slogisticssq.mine.message.bean.MessageInfo;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final MyMsgActivity activity;
    final MessageInfo msg;
    final int position;

    DeleteConfirmListener(MyMsgActivity activity, MessageInfo messageInfo, int position) {
        this.activity = activity;
        this.msg = messageInfo;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.deleteMessage(msg);
    }
}
