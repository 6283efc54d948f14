/*
 * Receiver that finishes its UserCenterActivity on any intent it gets; the activity registers it
 * for the GO_TO_MINE action and unregisters it in onDestroy.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishActivityReceiver extends BroadcastReceiver {
    final UserCenterActivity activity;
    
    FinishActivityReceiver(UserCenterActivity userCenterActivity) {
        activity = userCenterActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
