/*
 * Sends every click on its view to the activity's onBackPressed, the same path the system back key
 * takes.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final UserCenterActivity activity;

    BackClickListener(UserCenterActivity userCenterActivity) {
        activity = userCenterActivity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }

}
