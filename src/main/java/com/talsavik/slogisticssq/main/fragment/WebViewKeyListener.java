/*
 * Back-key handler for the WebView of a JingxuanFragment that walks back through the urlHistory
 * list filled by JingxuanWebViewClient.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

final class WebViewKeyListener
    implements android.view.View.OnKeyListener
{

    final WebView webView;
    final JingxuanFragment fragment;

    WebViewKeyListener(JingxuanFragment jingxuanfragment, WebView webview)
    {
        fragment = jingxuanfragment;
        webView = webview;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        // Back key: go to the previously recorded page unless already on the home page
        if (keyevent.getAction() == 0 && i == 4 && webView.canGoBack() && fragment.urlHistory != null && fragment.urlHistory.size() > 1)
        {
            // With history [home, list, cart], cart is dropped and list loaded; if the last entry
            // is home, the list resets to just home and false lets the back key fall through.
            if (!fragment.urlHistory.get(fragment.urlHistory.size() - 1).equals((new StringBuilder()).append(fragment.wapHome).append("wap/").toString()))
            {
                fragment.urlHistory.remove(fragment.urlHistory.size() - 1);
                webView.loadUrl(fragment.urlHistory.get(fragment.urlHistory.size() - 1));
                return true;
            }
            fragment.urlHistory.clear();
            fragment.urlHistory.add((new StringBuilder()).append(fragment.wapHome).append("wap/").toString());
        }
        return false;
    }
}
