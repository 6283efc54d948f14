/*
 * Drives the WebView of a JingxuanFragment by reacting to the URLs it loads, each compared against
 * a path appended to the fragment's wapHome prefix. onPageStarted enables pull-to-refresh only on
 * the home page, shows a progress dialog, sets the fragment's title bar per page, sends login and
 * payment callbacks back to the home page, hands product detail and member pages to native
 * activities, and appends visited pages to the fragment's urlHistory, which WebViewKeyListener
 * pops on the back key. onPageFinished stores the finished URL in the fragment's tag field and
 * dismisses the dialog.
 */
package com.talsavik.slogisticssq.main.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.login.activity.LoginActivity;
import com.talsavik.slogisticssq.mine.mall.GoodsDetailsActivity;
import com.talsavik.slogisticssq.util.Logger;

final class JingxuanWebViewClient extends WebViewClient
{
    final JingxuanFragment fragment;

    JingxuanWebViewClient(JingxuanFragment jingxuanfragment)
    {
        fragment = jingxuanfragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        Logger.info("JingxuanFragment", (new StringBuilder("shouldOverrideUrlLoading url")).append(s).toString());
        // Returning false on every path lets the WebView load the URL itself; for the login page
        // the native LoginActivity is started on top of that load.
        if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/member/login.html").toString()))
        {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        }
        return false;
    }

    @Override
    public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        // Exact equality, so the home URL with a query string or fragment still disables
        // pull-to-refresh.
        if (s.equals((new StringBuilder()).append(fragment.wapHome).append("wap/").toString()))
        {
            fragment.pullToRefreshWebView.setPullToRefreshEnabled(true);
        } else
        {
            fragment.pullToRefreshWebView.setPullToRefreshEnabled(false);
        }
        // The dialog is skipped while a pull refresh is running; onPageFinished dismisses it
        // either way.
        if (!fragment.pullToRefreshWebView.isRefreshing())
        {
            fragment.showProgressDialog();
        }
        Logger.info("JingxuanFragment", (new StringBuilder("onPageFinished :")).append(s).toString());
        // These are substring tests, so any URL containing login.html, including the member login
        // page, is redirected to the home page; the chain stops at the first match, so such URLs
        // never reach the title branches below.
        if (s.contains("mobile/index.php?act=applogin&op=setcomtyid&comtyId=") || s.contains("login.html"))
        {
            webview.loadUrl((new StringBuilder()).append(fragment.wapHome).append("wap/").toString());
            fragment.setCartCount();
        } else
        if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/product_detail.html").toString()))
        {
            // tag still holds the last finished page, so the WebView returns there while the
            // native goods details screen opens with the id parsed from this URL.
            webview.loadUrl(fragment.tag);
            String goodsId = JingxuanFragment.getGoodsIdFromUrl(s);
            Intent intent = new Intent(fragment.getActivity(), GoodsDetailsActivity.class);
            intent.putExtra("goods_id", goodsId);
            intent.putExtra("Parent", JingxuanFragment.class.getName());
            fragment.startActivity(intent);
        } else
        if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/product_list.html").toString()))
        {
            fragment.showTitleBar("\u5546\u54C1\u5217\u8868");
        } else
        if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/product_second_categroy.html?").toString()) || s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/product_first_categroy.html?").toString()) || s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/product_categroy.html").toString()))
        {
            fragment.showTitleBar("\u5546\u54C1\u5206\u7C7B");
        } else
        if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/cart_list.html").toString()))
        {
            fragment.showTitleBar("\u8D2D\u7269\u8F66\u5217\u8868");
        } else
        if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/special").toString()))
        {
            fragment.showTitleBar("\u4E13\u9898");
        }
        // This chain runs after the one above whatever its result, so a URL such as the cart list
        // can set the title twice; its branches apply only to a logged-in user, and the else
        // branch below sends the same member pages to login otherwise.
        if (SoftApplication.softApplication.isLogin())
        {
            if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/order/buy_step1.html?").toString()))
            {
                fragment.showTitleBar("\u586B\u5199\u6838\u5BF9\u8D2D\u7269\u4FE1\u606F ");
            } else
            if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/cart_list.html").toString()))
            {
                fragment.showTitleBar("\u8D2D\u7269\u8F66\u5217\u8868");
            } else
            if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/member/member.html?act=member").toString()))
            {
                // Rather than setting a title, the member page makes the main activity switch to
                // its mine screen via intentMineNew.
                fragment.mainActivity.intentMineNew();
            } else
            if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/member/favorites.html").toString()))
            {
                fragment.showTitleBar("\u6536\u85CF\u5217\u8868");
            } else
            if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/member/address_list.html").toString()))
            {
                fragment.showTitleBar("\u6536\u8D27\u5730\u5740");
            } else
            if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/member/address_opera_edit.html").toString()))
            {
                fragment.showTitleBar("\u7F16\u8F91\u5730\u5740");
            } else
            if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/member/address_opera.html").toString()))
            {
                fragment.showTitleBar("\u6DFB\u52A0\u5730\u5740");
            } else
            if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/member/order_list.html").toString()))
            {
                fragment.showTitleBar("\u6211\u7684\u8BA2\u5355");
            } else
            if (s.contains("mobile/api/payment/alipay/call_back_url.php"))
            {
                // Once the payment callback page starts loading, the WebView is pointed at the
                // home page and the cart count is refreshed.
                webview.loadUrl((new StringBuilder()).append(fragment.wapHome).append("wap/").toString());
                fragment.setCartCount();
            } else
            if (s.endsWith("wap/"))
            {
                fragment.onHomePageStarted(s);
                fragment.setCartCount();
            }
            // Outside the else-if chain, so the payment callback URL, which contains alipay, both
            // returns to the home page and triggers onAlipayPage.
            if (s.contains("alipay"))
            {
                fragment.onAlipayPage();
            }
        } else
        if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/order/buy_step1.html?").toString()) || s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/member/member.html?act=member").toString()) || s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/member/order_list.html").toString()) || s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/member/favorites.html").toString()) || s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/member/address_list.html").toString()))
        {
            // These pages need a logged-in user
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        } else
        if (s.endsWith("wap/"))
        {
            fragment.setCartCount();
        }
        // Record the page in the history used by the back key
        if (s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/").toString()) && !s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/product_detail.html").toString()) && !s.startsWith((new StringBuilder()).append(fragment.wapHome).append("wap/tmpl/member/login.html").toString()))
        {
            // Consecutive duplicates are not stored: with history [home, list], starting list
            // again leaves it unchanged, while starting cart gives [home, list, cart]; product
            // detail and login URLs are excluded, so the back key never returns to them, and a
            // null list records nothing.
            if (fragment.urlHistory != null && fragment.urlHistory.size() > 0)
            {
                if (!fragment.urlHistory.get(fragment.urlHistory.size() - 1).equals(s))
                {
                    fragment.urlHistory.add(s);
                }
            } else
            if (fragment.urlHistory != null && fragment.urlHistory.size() == 0)
            {
                fragment.urlHistory.add(s);
            }
        }
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        // Saved first so the product detail branch in onPageStarted can send the WebView back to
        // this URL.
        fragment.tag = s;
        fragment.dismissProgressDialog();
        // This test uses appInfo.wapAddress rather than wapHome; a finished mobile/index.php page
        // is replaced by the home page.
        if (s.startsWith((new StringBuilder()).append(fragment.appInfo.wapAddress).append("mobile/index.php?").toString()))
        {
            webview.loadUrl((new StringBuilder()).append(fragment.wapHome).append("wap/").toString());
        }
        super.onPageFinished(webview, s);
    }

    @Override
    public final void onReceivedError(WebView webview, int i, String s, String s1)
    {
        // Nothing in this class shows the WebView again.
        webview.setVisibility(View.GONE);
        // The no-network layout takes the WebView's place on a reported load error.
        fragment.notNetLayout.setVisibility(View.VISIBLE);
        super.onReceivedError(webview, i, s, s1);
    }

    @Override
    public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror)
    {
        // Cancelling makes the WebView abort the load instead of continuing past the certificate
        // error.
        sslerrorhandler.cancel();
        super.onReceivedSslError(webview, sslerrorhandler, sslerror);
    }
}
