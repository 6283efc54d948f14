/*
 * Closes the GoodsDetailsActivity it holds whenever a broadcast reaches it. The activity registers
 * it for the GO_TO_MINE action.
 */
package com.talsavik.slogisticssq.mine.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {
	final GoodsDetailsActivity activity;

	FinishReceiver(GoodsDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// 接收finish事件
		activity.finish();
	}
}
