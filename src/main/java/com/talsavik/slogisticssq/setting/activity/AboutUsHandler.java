/*
 * Handler tied to AboutUsActivity that adds no message handling of its own. It is used for its
 * post methods, such as the delayed finish of the cache clean.
 */
package com.talsavik.slogisticssq.setting.activity;

import android.os.Handler;
import android.os.Message;

final class AboutUsHandler extends Handler {

    final AboutUsActivity activity;

    AboutUsHandler(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

}
