/*
 * Makes the hardware back key walk back through the address WebView's history, acting on key-down
 * only.
 */
package com.talsavik.slogisticssq.mine.address;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class AddrKeyListener implements View.OnKeyListener {
    final AddrManagmentActivity activity;
    final WebView webView;

    AddrKeyListener(final AddrManagmentActivity activity, final WebView webView) {

        this.activity = activity;
        this.webView = webView;
    }

    public final boolean onKey(final View view, final int keyCode,
                               final KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        // Returning false for other keys, key-up events or an empty history leaves the event to
        // the activity.
        return false;

    }
}
