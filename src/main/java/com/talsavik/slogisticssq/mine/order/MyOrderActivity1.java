/*
 * Shows the member order list in a WebView by loading a signed app-login URL whose redirect points
 * at order_list.html. initView builds two strings from the same user id, the value from
 * getPasswordWithMd5, community id, nonce, secret id and timestamp. It signs the first string with
 * the secret key and loads the second. MyOrderWebViewClient and MyOrderKeyListener read this
 * activity's package-visible title views and wapAddress to change the title bar per page and to
 * drive back navigation.
 */
package com.talsavik.slogisticssq.mine.order;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class MyOrderActivity1 extends BaseActivity {

	private WebView webView;

	/**
	 * Package-visible so MyOrderWebViewClient can show or hide the title bar for each page.
	 */
	RelativeLayout titleLayout;

	TextView titleText;

	LinearLayout rightLayout;

	/**
	 * Read when the activity object is constructed, so SoftApplication's app info must already be
	 * available. It is used for the redirect target and for matching page URLs.
	 */
	String wapAddress = SoftApplication.softApplication.getAppInfo().wapAddress;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_myorder1);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {

		findViewById(R.id.ll_left).setOnClickListener(this);

		rightLayout = (LinearLayout) findViewById(R.id.ll_title_right);
		rightLayout.setVisibility(View.GONE);

		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText("");

		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);

		this.webView = (WebView) findViewById(R.id.webview_myorder);

		dateFormat = new SimpleDateFormat("");
		// The timestamp is taken once and placed in both the signed text and the loaded URL.
		timestamp = dateFormat.format(new Date());

		random = new Random();
		// nextInt(999999) gives a value from 0 to 999998. The same nonce and timestamp must appear
		// in both strings; otherwise the signed text would differ from the parameters actually
		// sent.
		nonce = random.nextInt(999999);

		String username = SoftApplication.getInstance().getUserInfo().user_id;
		String password = SoftApplication.getInstance().getPasswordWithMd5();

		// string that gets signed with the secret key
		StringBuffer srcStr = new StringBuffer();
		// The signed text is GET followed by the full URL, with its parameters in the same order
		// as targetURL and without the Signature parameter.
		srcStr.append("GET").append(appInfo.wapAddress).append("mobile/index.php?act=applogin&username=")
				.append(username).append("&password=").append(password)
				.append("&client=wap&comtyId=" + app.comtyId)
				.append("&redirect=" + wapAddress + "wap/tmpl/member/order_list.html?header=no")
				.append("&Nonce=" + nonce).append("&SecretId=" + appInfo.secretId)
				.append("&Timestamp=" + timestamp);

		StringBuilder targetURL = new StringBuilder();
		// Values are appended as they are, without URL encoding, so the query matches the signed
		// text character for character.
		targetURL.append(appInfo.wapAddress).append("mobile/index.php?act=applogin&username=" + username)
		.append("&password=" + password)
		.append("&client=wap&comtyId=" + app.comtyId)
		.append("&redirect=" + wapAddress + "wap/tmpl/member/order_list.html?header=no")
		.append("&Nonce=" + nonce)
		.append("&SecretId=" + appInfo.secretId).append("&Signature=" + sign(srcStr.toString(), appInfo.secretKey))
		.append("&Timestamp=" + timestamp);

		WebSettings settings = this.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.loadUrl(targetURL.toString());

		this.webView.setWebViewClient(new MyOrderWebViewClient(this));


		this.webView.setOnKeyListener(new MyOrderKeyListener(this, this.webView));

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			// Closes the screen when nothing has loaded yet or when the order list itself is
			// showing. On any other page the title-bar back button steps the WebView back one
			// page.
			if (webView.getUrl() == null || webView.getUrl().startsWith(wapAddress+"wap/tmpl/member/order_list.html")) {
				finish();
			} else {
				webView.goBack();
			}
			break;
		default:
			break;
		}

	}

}
