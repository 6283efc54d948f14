/*
 * Reads the int "which" extra from each broadcast, which is 0 when the key is absent, and then
 * checks whether a listener is set.
 */
package com.talsavik.slogisticssq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WholeReceiver extends BroadcastReceiver {

	private ReceiverListener listener;

	@Override
	public void onReceive(Context context, Intent intent) {
		int which = intent.getExtras().getInt("which");
		if (listener != null) {
			// ReceiverListener declares no callback to invoke
		}
	}

}
