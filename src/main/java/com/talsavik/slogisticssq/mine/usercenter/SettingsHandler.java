/*
 * A Handler tied to the settings fragment. Its handleMessage only calls the base Handler version,
 * so any message it receives does nothing.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.os.Handler;
import android.os.Message;

final class SettingsHandler extends Handler {
    final SettingsFragment fragment;

    SettingsHandler(SettingsFragment f) {
        fragment = f;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        
    }
    
}
