/*
 * Shows the address-management web page in a WebView after logging the user in through a signed
 * auto-login URL that redirects to the address list. initView builds the same query twice from one
 * nonce and timestamp. The first copy is prefixed with GET and signed with the secret key, and the
 * second is the URL actually loaded, carrying that signature. AddrPageClient then retitles or
 * closes the screen as pages finish. The title-bar back button and AddrKeyListener both step back
 * through the WebView history before the activity finishes.
 */
package com.talsavik.slogisticssq.mine.address;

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

/**
 * 地址管理
 */
public class AddrManagmentActivity extends BaseActivity {

	private WebView webView;

	/**
	 * AddrPageClient reads and changes these title-bar views and wapBaseUrl directly, which
	 * package access allows.
	 */
	RelativeLayout titleBar;
	String wapBaseUrl = SoftApplication.softApplication.getAppInfo().wapAddress;
	LinearLayout rightLayout;
	TextView titleView;

	@Override
	public void setContentLayout() {

		setContentView(R.layout.activity_addr_managment);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {

		findViewById(R.id.ll_left).setOnClickListener(this);

		// 右边按钮
		rightLayout = (LinearLayout) findViewById(R.id.ll_title_right);
		rightLayout.setVisibility(View.GONE);

		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("地址管理");

		titleBar = (RelativeLayout) findViewById(R.id.rl_title);

		webView = (WebView) findViewById(R.id.webview_addrmanagment);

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
		// without Signature, so a change to one builder must be made in the other as well.
		strbuffer
				.append("GET"
						+ appInfo.wapAddress
						+ "mobile/index.php?act=applogin&username=")
				.append(user_id).append("&password=").append(passwordWithMd5)
				.append("&client=wap")
				.append("&redirect=" + wapBaseUrl + "wap/tmpl/member/address_list.html?header=no&comtyId=" + app.comtyId)
				.append("&Nonce=" + nonce)
				.append("&SecretId=" + appInfo.secretId)
				.append("&Timestamp=" + timestamp);

		Logger.info("AddrManagmentActivity", "srcStr built");
		StringBuilder strbuilder = new StringBuilder();
		strbuilder.append(appInfo.wapAddress)
				.append("mobile/index.php?act=applogin&username=" + user_id)
				.append("&password=" + passwordWithMd5)
				.append("&client=wap")
				.append("&redirect=" + wapBaseUrl + "wap/tmpl/member/address_list.html?header=no&comtyId=" + app.comtyId)
				.append("&Nonce=" + nonce)
				.append("&SecretId=" + appInfo.secretId)
				.append("&Signature="
						+ sign(strbuffer.toString(), appInfo.secretKey))
				.append("&Timestamp=" + timestamp);
		Logger.info("AddrManagmentActivity", "newLoginURL built");

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		webView.loadUrl(strbuilder.toString());

		webView.setWebViewClient(new AddrPageClient(this));
		// 重写键监听
		webView.setOnKeyListener(new AddrKeyListener(this, webView));

	}

	@Override
	public void onClickEvent(View v) {

		switch (v.getId()) {
		case R.id.ll_left:

			final String url = this.webView.getUrl();

			// A null URL means nothing has loaded yet. On the address list itself the screen
			// closes, while on any other page, such as the edit form, the button goes back one
			// page.
			if (url == null || url
					.startsWith(wapBaseUrl+"wap/tmpl/member/address_list.html")) {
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

	}

}
