/*
 * Shows the user's favorites web page in a WebView after logging in through a signed auto-login
 * URL that redirects to the favorites list. initView builds the query twice from one nonce and
 * timestamp. The first copy is prefixed with GET and signed with the secret key, and the second is
 * the loaded URL carrying that signature. CollectorPageClient then retitles or closes the screen
 * as pages finish. The title-bar back button and CollectorKeyListener step back through the
 * WebView history before the activity finishes.
 */
package com.talsavik.slogisticssq.mine.collector;

import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class MineCollector extends BaseActivity {

	private WebView webView;
	/**
	 * CollectorPageClient reads and changes these title-bar views and wapBaseUrl directly, which
	 * package access allows.
	 */
	RelativeLayout titleBar;
	String wapBaseUrl = SoftApplication.softApplication.getAppInfo().wapAddress;
	LinearLayout rightLayout;
	TextView titleView;

	@Override
	public void setContentLayout() {

		setContentView(R.layout.activity_collector);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// 创建登录返回的过滤器（未注册）
		new IntentFilter().addAction("login_back");
	}

	@Override
	public void initView() {

		findViewById(R.id.ll_left).setOnClickListener(this);

		// 右边按钮
		rightLayout = (LinearLayout) findViewById(R.id.ll_title_right);
		rightLayout.setVisibility(View.GONE);
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("收藏列表");

		titleBar = (RelativeLayout) findViewById(R.id.rl_title);
		webView = (WebView) findViewById(R.id.webview_collector);

		dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		// The timestamp is 14 digits, year through second on a 24-hour clock, and nonce falls in 0
		// to 999998. Both are fixed once so the signed text and the loaded URL carry identical
		// values.
		timestamp = dateFormat.format(new Date());
		// 随机正整数 nonce
		random = new Random();
		nonce = random.nextInt(999999);
		// 拼接带签名的自动登录地址
		String user_id = SoftApplication.getInstance().getUserInfo().user_id;
		String passwordWithMd5 = SoftApplication.getInstance()
				.getPasswordWithMd5();
		StringBuffer strbuffer = new StringBuffer();
		// The signed text mirrors the loaded query parameter for parameter, in the same order but
		// without Signature, so edits must go into both builders. Here comtyId is its own
		// parameter right after client=wap, not part of the redirect.
		strbuffer
				.append("GET"
						+ appInfo.wapAddress
						+ "mobile/index.php?act=applogin&username=")
				.append(user_id).append("&password=").append(passwordWithMd5)
				.append("&client=wap&comtyId="+app.comtyId)
				.append("&redirect=" + wapBaseUrl + "wap/tmpl/member/favorites.html?header=no")
				.append("&Nonce=" + nonce)
				.append("&SecretId=" + appInfo.secretId)
				.append("&Timestamp=" + timestamp);

		Logger.info("MineCollector", "srcStr built");
		StringBuilder strbuilder = new StringBuilder();
		strbuilder.append(appInfo.wapAddress)
				.append("mobile/index.php?act=applogin&username=" + user_id)
				.append("&password=" + passwordWithMd5)
				.append("&client=wap&comtyId="+app.comtyId)
				.append("&redirect=" + wapBaseUrl + "wap/tmpl/member/favorites.html?header=no")
				.append("&Nonce=" + nonce)
				.append("&SecretId=" + appInfo.secretId)
				.append("&Signature="
						+ sign(strbuffer.toString(), appInfo.secretKey))
				.append("&Timestamp=" + timestamp);
		Logger.info("MineCollector", "newLoginURL built");

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.loadUrl(strbuilder.toString());

		webView.setWebViewClient(new CollectorPageClient(this));
		// 重写键监听
		webView.setOnKeyListener(new CollectorKeyListener(this, webView));

	}

	@Override
	public void onClickEvent(View v) {

		switch (v.getId()) {
		case R.id.ll_left:

			final String url = this.webView.getUrl();

			// A null URL means nothing has loaded yet. On the favorites list itself the screen
			// closes, while on any other page the button goes back one page in the WebView.
			if (url == null || url
					.startsWith(wapBaseUrl+"wap/tmpl/member/favorites.html")) {
				finish();
			} else {
				this.webView.goBack();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void dealLogicAfterInitView() {
		;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
