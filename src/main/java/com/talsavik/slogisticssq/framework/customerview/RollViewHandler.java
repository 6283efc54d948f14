/*
 * Handles every message the same way: it shows the page held in the pager's currentItem field,
 * then calls startRoll on that pager, whatever the message carries.
 */
package com.talsavik.slogisticssq.framework.customerview;

import android.os.Handler;
import android.os.Message;

final class RollViewHandler extends Handler {

    final RollViewPager rollViewPager;

    RollViewHandler(RollViewPager rollViewPager) {
        this.rollViewPager = rollViewPager;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        rollViewPager.setCurrentItem(rollViewPager.currentItem);
        rollViewPager.startRoll();
    }
}
