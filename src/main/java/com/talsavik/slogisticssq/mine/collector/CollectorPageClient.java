/*
 * Keeps the native title bar in step with whichever shop page the favorites WebView has just
 * finished loading, redirecting or closing the screen for a few URLs. Each check matches the
 * finished URL against prefixes built from MineCollector's wapBaseUrl. A first chain runs for
 * every user. A second runs only while SoftApplication reports a login, and it ends with an Alipay
 * check that overrides any title shown earlier in the call.
 */
package com.talsavik.slogisticssq.mine.collector;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.util.Logger;

final class CollectorPageClient extends WebViewClient {
	
    final MineCollector collector;
    
    CollectorPageClient(final MineCollector collector) {
         this.collector = collector;
    }

    /**
     * Only logs; returning false lets the WebView itself load each link.
     */
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        Logger.info("MineCollector", "shouldOverrideUrlLoading url"
                       + url);

        return false;
    }


    public final void onPageFinished(final WebView view, final String url) {

    	Logger.info("MineCollector", "onPageFinished :" + url);

    	// After the community-setting step of the login finishes, the WebView is sent to the shop
    	// home. This branch excludes the product checks below, but the logged-in block still runs
    	// for it.
    	if (url.contains("mobile/index.php?act=applogin&op=setcomtyid&comtyId=")){
    		view.loadUrl(collector.wapBaseUrl + "wap/");
    	} else if (url
                .startsWith(collector.wapBaseUrl + "wap/tmpl/product_detail.html")) {

            // 商品详情
            collector.titleBar.setVisibility(View.VISIBLE);
            collector.titleView.setText("商品详情");
            collector.rightLayout.setVisibility(View.GONE);

        } else if (url
                .startsWith(collector.wapBaseUrl + "wap/tmpl/product_list.html")) {
        	
            collector.titleBar.setVisibility(View.VISIBLE);
            collector.titleView.setText("商品列表");
            collector.rightLayout.setVisibility(View.GONE);

        } else if (url
                .startsWith(collector.wapBaseUrl + "wap/tmpl/product_second_categroy.html?")
                || url.startsWith(collector.wapBaseUrl + "wap/tmpl/product_first_categroy.html?")) {
            collector.titleBar.setVisibility(View.VISIBLE);
            collector.titleView.setText("商品分类");
            collector.rightLayout.setVisibility(View.GONE);

        }

        // A URL that matches no branch in either chain leaves the bar, title and right button as
        // the previous page set them. Logged-out users get none of the account-page titles below.
        if (SoftApplication.softApplication.isLogin()) {

            if (url.startsWith(collector.wapBaseUrl + "wap/tmpl/order/buy_step1.html?")) {
                // 填写核对购物信息界面
                collector.titleBar.setVisibility(View.VISIBLE);
                collector.titleView.setText("填写核对购物信息 ");
                collector.rightLayout.setVisibility(View.GONE);
                
            } else if (url.startsWith(collector.wapBaseUrl + "wap/tmpl/cart_list.html")) {
                // 购物车列表  
                collector.titleBar.setVisibility(View.VISIBLE);
                collector.titleView.setText("购物车列表");
                collector.rightLayout.setVisibility(View.GONE);

            } else if (url
                    .startsWith(collector.wapBaseUrl + "wap/tmpl/member/member.html?act=member")) {
                // Reaching the member page closes MineCollector instead of showing that page here.
                collector.finish();

            } else if (url
                    .startsWith(collector.wapBaseUrl + "wap/tmpl/member/favorites.html")) {

                collector.titleBar.setVisibility(View.VISIBLE);
                collector.titleView.setText("收藏列表");
                collector.rightLayout.setVisibility(View.GONE);
            } else if (url
                    .startsWith(collector.wapBaseUrl + "wap/tmpl/member/address_list.html")) {

                collector.titleBar.setVisibility(View.VISIBLE);
                collector.titleView.setText("收货地址");
                collector.rightLayout.setVisibility(View.GONE);

            } else if (url
                    .startsWith(collector.wapBaseUrl + "wap/tmpl/member/address_opera_edit.html")) {

                collector.titleBar.setVisibility(View.VISIBLE);
                collector.titleView.setText("编辑地址");
                collector.rightLayout.setVisibility(View.GONE);

            } else if (url
                    .startsWith(collector.wapBaseUrl + "wap/tmpl/member/address_opera.html")) {

                collector.titleBar.setVisibility(View.VISIBLE);
                collector.titleView.setText("添加地址");
                collector.rightLayout.setVisibility(View.GONE);

            } else if (url
                    .startsWith(collector.wapBaseUrl + "wap/tmpl/member/order_list.html")) {

                collector.titleBar.setVisibility(View.VISIBLE);
                collector.titleView.setText("我的订单");
                collector.rightLayout.setVisibility(View.GONE);

            } else if (!url.endsWith("wap/")
                    && url.contains("mobile/api/payment/alipay/call_back_url.php")) {
                // For example, a finished URL containing
                // mobile/api/payment/alipay/call_back_url.php and not ending in wap/ is replaced
                // by the favorites list with header=no.
                view.loadUrl(collector.wapBaseUrl + "wap/tmpl/member/favorites.html?header=no");
            }

            // Any URL containing alipay matches, so the callback URL handled just above also ends
            // its call with the bar hidden until a matching page makes it visible again.
            if (url.contains("alipay")) {
                // 支付宝相关业务无title
                collector.titleBar.setVisibility(View.GONE);
            }
        }
    	
    		super.onPageFinished(view, url);
    }

	}
