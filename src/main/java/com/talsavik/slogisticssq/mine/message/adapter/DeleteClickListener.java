/*
 * Forwards a tap on a row's delete area to the adapter's OnDeleteListener, passing the item at the
 * position captured when the row was bound. Nothing happens when no listener is set.
 */
package com.talsavik.slogisticssq.mine.message.adapter;

import android.view.View;

import com.talsavik.slogisticssq.mine.message.bean.MessageInfo;
import com.talsavik.slogisticssq.util.Logger;

final class DeleteClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
	final int position;

    DeleteClickListener(MessageAdapter messageinfoAdapter, int position) {
		this.adapter = messageinfoAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
        Logger.debug("MessageInfoAdapter", "---------------------------删除"+position);
		if (adapter.listener != null) {
            adapter.listener.onDelete(adapter.getItems().get(position), position);
		}
	}
}
