/*
 * Bridges the message adapter's delete action to MyMsgActivity. refreshAdapter attaches a new
 * instance on each refresh, and a delete tap opens the activity's confirmation dialog for that
 * message and position.
 */
package com.talsavik.slogisticssq.mine.expresssend;

import com.talsavik.slogisticssq.mine.message.adapter.MessageAdapter;
import com.talsavik.slogisticssq.mine.message.bean.MessageInfo;

final class ItemDeleteListener implements MessageAdapter.OnDeleteListener {



    ItemDeleteListener(MyMsgActivity activity) {
        this.activity = activity;
    }

    final MyMsgActivity activity;

    @Override
    public final void onDelete(final MessageInfo msg, final int position) {
        MyMsgActivity.class.cast(activity).showDeleteDialog(msg, position);
    }
}
