/*
 * Broadcast receiver for the pickup screen that acts only when the "which" extra equals
 * "takeExpress". It passes the activity's expressDetail to ExpressTakeSucessActivity in a Bundle
 * under "expressDetailInfo", then closes the pickup screen. A missing extra is ignored, because
 * "takeExpress".equals(null) is false.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talsavik.slogisticssq.util.CommonUtil;
import com.talsavik.slogisticssq.util.Logger;

final class TakeExpressReceiver extends BroadcastReceiver {
    final ExpressTakeActivity activity;

    TakeExpressReceiver(ExpressTakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String which = intent.getStringExtra("which");
        if ("takeExpress".equals(which)) {
            Logger.info("ExpressTakeActivity", "取件成功消息");
            Bundle bundle = new Bundle();
            // expressDetail is set by ExpressDetailCallback; if the broadcast arrives before that
            // reply, null goes into the bundle.
            bundle.putSerializable("expressDetailInfo", this.activity.expressDetail);
            CommonUtil.startActivityWithBundle(this.activity, ExpressTakeSucessActivity.class, bundle);
            this.activity.finish();
        }
    }
}
