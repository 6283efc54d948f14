/*
 * Keeps the native title bar in step with whichever shop page the WebView has just finished
 * loading, and redirects or closes the screen for a few URLs. Every check compares the finished
 * URL with prefixes built from the activity's wapBaseUrl. A first chain runs for every user. A
 * second runs only while SoftApplication reports a login, and its Alipay check comes last so it
 * overrides any title shown earlier in that call.
 */
package com.talsavik.slogisticssq.mine.address;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.util.Logger;

final class AddrPageClient extends WebViewClient {
    final AddrManagmentActivity activity;
    AddrPageClient(final AddrManagmentActivity activity) {
         this.activity = activity;
    }

    /**
     * Only logs; returning false lets the WebView itself load each link.
     */
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        Logger.info("AddrManagmentActivity", "shouldOverrideUrlLoading url"
                       + url);

        return false;
    }


    public final void onPageFinished(final WebView view, final String url) {

    	Logger.info("AddrManagmentActivity", "onPageFinished :" + url);

    	// After the community-setting step of the login finishes, the WebView is sent to the shop
    	// home. This branch excludes the product checks below, but the logged-in block still runs
    	// for it.
    	if (url.contains("mobile/index.php?act=applogin&op=setcomtyid&comtyId=")){
    		view.loadUrl(activity.wapBaseUrl + "wap/");
    	} else if (url
                .startsWith(activity.wapBaseUrl + "wap/tmpl/product_detail.html")) {

            // 商品详情
            activity.titleBar.setVisibility(View.VISIBLE);
            activity.titleView.setText("商品详情");
            activity.rightLayout.setVisibility(View.GONE);

        } else if (url
                .startsWith(activity.wapBaseUrl + "wap/tmpl/product_list.html")) {
        	
            activity.titleBar.setVisibility(View.VISIBLE);
            activity.titleView.setText("商品列表");
            activity.rightLayout.setVisibility(View.GONE);

        } else if (url
                .startsWith(activity.wapBaseUrl + "wap/tmpl/product_second_categroy.html?")
                || url.startsWith(activity.wapBaseUrl + "wap/tmpl/product_first_categroy.html?")) {
            activity.titleBar.setVisibility(View.VISIBLE);
            activity.titleView.setText("商品分类");
            activity.rightLayout.setVisibility(View.GONE);

        }

        // A URL that matches no branch in either chain leaves the bar, title and right button as
        // the previous page set them. Logged-out users get none of the account-page titles below.
        if (SoftApplication.softApplication.isLogin()) {

            if (url.startsWith(activity.wapBaseUrl + "wap/tmpl/order/buy_step1.html?")) {
                // 填写核对购物信息界面
                activity.titleBar.setVisibility(View.VISIBLE);
                activity.titleView.setText("填写核对购物信息 ");
                activity.rightLayout.setVisibility(View.GONE);
                
            } else if (url.startsWith(activity.wapBaseUrl + "wap/tmpl/cart_list.html")) {
                // 购物车列表  
                activity.titleBar.setVisibility(View.VISIBLE);
                activity.titleView.setText("购物车列表");
                activity.rightLayout.setVisibility(View.GONE);

            } else if (url
                    .startsWith(activity.wapBaseUrl + "wap/tmpl/member/member.html?act=member")) {
                // Reaching the member page closes this activity instead of showing that page here.
                activity.finish();

            } else if (url
                    .startsWith(activity.wapBaseUrl + "wap/tmpl/member/favorites.html")) {

                activity.titleBar.setVisibility(View.VISIBLE);
                activity.titleView.setText("收藏列表");
                activity.rightLayout.setVisibility(View.GONE);
            } else if (url
                    .startsWith(activity.wapBaseUrl + "wap/tmpl/member/address_list.html")) {

                activity.titleBar.setVisibility(View.VISIBLE);
                activity.titleView.setText("收货地址");
                activity.rightLayout.setVisibility(View.GONE);

            } else if (url
                    .startsWith(activity.wapBaseUrl + "wap/tmpl/member/address_opera_edit.html")) {

                activity.titleBar.setVisibility(View.VISIBLE);
                activity.titleView.setText("编辑地址");
                activity.rightLayout.setVisibility(View.GONE);

            } else if (url
                    .startsWith(activity.wapBaseUrl + "wap/tmpl/member/address_opera.html")) {

                activity.titleBar.setVisibility(View.VISIBLE);
                activity.titleView.setText("添加地址");
                activity.rightLayout.setVisibility(View.GONE);

            } else if (url
                    .startsWith(activity.wapBaseUrl + "wap/tmpl/member/order_list.html")) {

                activity.titleBar.setVisibility(View.VISIBLE);
                activity.titleView.setText("我的订单");
                activity.rightLayout.setVisibility(View.GONE);

            } else if (!url.endsWith("wap/")
                    && url.contains("mobile/api/payment/alipay/call_back_url.php")) {
                // For example, a finished URL containing
                // mobile/api/payment/alipay/call_back_url.php and not ending in wap/ is replaced
                // by the address list with header=no.
                view.loadUrl(activity.wapBaseUrl + "wap/tmpl/member/address_list.html?header=no");
            }

            // Because this check follows the chain, it hides the bar even when a branch above made
            // it visible in the same call. The test needs alipay.com somewhere in the URL.
            if (url.contains("alipay.com")) {
                // 支付宝相关业务无title
                activity.titleBar.setVisibility(View.GONE);
            }
        }
    	
    		super.onPageFinished(view, url);
    }

	}
