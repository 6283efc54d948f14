/*
 * Makes the hardware back key walk back through the favorites WebView's history, acting on
 * key-down only.
 */
package com.talsavik.slogisticssq.mine.collector;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class CollectorKeyListener implements View.OnKeyListener {
    final MineCollector collector;
    final WebView webView;

    CollectorKeyListener(final MineCollector collector, final WebView webView) {

        this.collector = collector;
        this.webView = webView;
    }

    public final boolean onKey(final View view, final int keyCode,
            final KeyEvent event) {
        // flag stays false for other keys, key-up events or an empty history, leaving the event to
        // the activity.
        boolean flag = false;
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                flag = true;
            }
        return flag;

    }
}
