/*
 * Drives the settings screen of the user center against the local server. Each test logs an
 * account in, opens AppSettingFragment inside UserCenterActivity and clicks its rows. It then
 * checks both the screen and what the server stores, through Users and Pages. The account-switch
 * test first logs the main screen's mall WebView in and reads the session key the server gives it
 * with sessionKey. That way the logout can be seen to end that server session too.
 */
package com.talsavik.slogisticssq.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.jingxuan.view.MyDialog;
import com.talsavik.slogisticssq.login.activity.LoginActivity;
import com.talsavik.slogisticssq.main.activity.MainActivity;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.util.Md5Util;
import com.talsavik.slogisticssq.widget.PullToRefresh.PullToRefreshWebView;

import localserver.Pages;
import localserver.Users;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** App settings: change the login password, QQ/Weibo binding, switch account (log out). */
@RunWith(RobolectricTestRunner.class)
public class AppSettingFragmentTest extends AppTestSupport {

	@Test
	public void changeTheLoginPassword() throws Exception {
		// Account 10003 gets the phone 13800000003, under which the server accepts the password
		// 123456.
		logIn("10003").phone = "13800000003";
		// The list fills once the change goes through. The test waits on it rather than on the
		// toast, then reads the new MD5 from the first intent's password_md5 extra.
		List<Intent> changed = listen("change_pwd");
		UserCenterActivity activity = userCenter(AppSettingFragment.class);

		// The form's fields are looked up only after idle(), once the click on the change-password
		// row has been handled.
		activity.findViewById(R.id.rl_update_login_pwd).performClick();
		idle();
		((EditText) activity.findViewById(R.id.et_oldPwd)).setText("000000");
		((EditText) activity.findViewById(R.id.et_newPwd1)).setText("abc12345");
		((EditText) activity.findViewById(R.id.et_newPwd2)).setText("abc12345");
		// With the wrong old password 000000 the change is refused with a toast. The check below
		// shows the server still accepts 123456.
		activity.findViewById(R.id.bt_ok).performClick();
		waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(Users.byLogin("13800000003", Md5Util.md5("123456")));

		((EditText) activity.findViewById(R.id.et_oldPwd)).setText("123456");
		// Only the old-password field is corrected; both new fields still hold abc12345.
		activity.findViewById(R.id.bt_ok).performClick();
		waitFor("the change", () -> !changed.isEmpty());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// The new MD5 must now be in every place the app keeps it: the server login, the
		// application object, the user_password preference and the broadcast. The old password
		// must no longer log in.
		assertNotNull(Users.byLogin("13800000003", Md5Util.md5("abc12345")));
		assertNull(Users.byLogin("13800000003", Md5Util.md5("123456")));
		assertEquals(Md5Util.md5("abc12345"), SoftApplication.softApplication.getPasswordWithMd5());
		assertEquals(Md5Util.md5("abc12345"), PreferenceHelper.getString("user_password", ""));
		assertEquals(Md5Util.md5("abc12345"), changed.get(0).getStringExtra("password_md5"));
	}

	@Test
	public void unbindQqThenBindItAgain() throws Exception {
		logIn("10003").phone = "13800000003";
		UserCenterActivity activity = userCenter(AppSettingFragment.class);
		final ToggleButton qq = (ToggleButton) activity.findViewById(R.id.tg_bind_qq);
		final TextView qqText = (TextView) activity.findViewById(R.id.tv_qq_bind);
		// The toggle is checked only once the binding state has arrived, so the labels are read
		// after the wait. Account 10003 starts with QQ bound and Weibo unbound.
		waitFor("the binding state", () -> qq.isChecked());
		assertEquals("已绑定", qqText.getText().toString());
		assertFalse(((ToggleButton) activity.findViewById(R.id.tg_bind_weibo)).isChecked());
		assertEquals("未绑定", ((TextView) activity.findViewById(R.id.tv_sina_bind)).getText().toString());

		// Unbinding asks first. The latest dialog is the confirmation, and only its OK button
		// sends the unbind, after which the server holds an empty qqId.
		qq.performClick();
		MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		waitFor("the unbinding", () -> "未绑定".equals(qqText.getText().toString()));
		assertFalse(qq.isChecked());
		assertEquals("", Users.byId("10003").getString("qqId"));

		// Binding again goes through with no dialog and puts the id qq10003 back on the server.
		qq.performClick();
		waitFor("the binding", () -> "已绑定".equals(qqText.getText().toString()));
		assertTrue(qq.isChecked());
		assertEquals("qq10003", Users.byId("10003").getString("qqId"));
	}

	@Test
	public void refusedWeiboBindLeavesTheBoundQqAsItWas() throws Exception {
		logIn("10001").phone = "13800000001";
		UserCenterActivity activity = userCenter(AppSettingFragment.class);
		final ToggleButton qq = (ToggleButton) activity.findViewById(R.id.tg_bind_qq);
		final ToggleButton weibo = (ToggleButton) activity.findViewById(R.id.tg_bind_weibo);
		waitFor("the binding state", () -> qq.isChecked());

		// Account 10001 has QQ bound but nothing to bind on Weibo. The Weibo toggle must spring
		// back, and QQ must stay bound on screen and on the server.
		weibo.performClick();
		waitFor("the refusal", () -> "没有要绑定的账号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertFalse(weibo.isChecked());
		assertEquals("未绑定", ((TextView) activity.findViewById(R.id.tv_sina_bind)).getText().toString());
		assertTrue(qq.isChecked());
		assertEquals("已绑定", ((TextView) activity.findViewById(R.id.tv_qq_bind)).getText().toString());
		assertEquals("qq10001", Users.byId("10001").getString("qqId"));
	}

	@Test
	public void switchAccountLogsOutTheAppAndTheMallPage() throws Exception {
		// The main screen is started with community 1001 stored, as the mall tab tests do.
		PreferenceHelper.putString("community_id", "1001");
		logIn("10001").phone = "13800000001";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		JingxuanFragment mall = JingxuanFragment.jingxuanfragment;
		// The login broadcast makes the mall page log in; the page's session cookie comes from the server.
		Intent loginBack = new Intent("login_back");
		loginBack.putExtra("username", "10001");
		loginBack.putExtra("password_md5", SoftApplication.softApplication.getPasswordWithMd5());
		main.sendBroadcast(loginBack);
		idle();
		WebView web = ((PullToRefreshWebView) main.findViewById(R.id.webview)).getRefreshableView();
		// The last URL the mall WebView loaded is its applogin request. Fetching it here gives the
		// session key, which the server ties to user 10001.
		String appLogin = shadowOf(web).getLastLoadedUrl();
		assertTrue(appLogin, appLogin.contains("act=applogin&username=10001&password="));
		String key = sessionKey(appLogin);
		assertEquals("10001", Pages.userOfKey(key));
		String home = mall.wapHome + "wap/";
		// The username and key cookies are set for the shop's wap home. onPageStarted is then
		// called for that page on a new JingxuanWebViewClient, as the WebView would call it when
		// opening it.
		CookieManager.getInstance().setCookie(home, "username=10001");
		CookieManager.getInstance().setCookie(home, "key=" + key);
		new JingxuanWebViewClient(mall).onPageStarted(web, home, null);

		// Listening starts only now, so the single log_out intent counted below comes from the
		// switch-account click.
		List<Intent> loggedOut = listen("log_out");
		UserCenterActivity activity = userCenter(AppSettingFragment.class);
		activity.findViewById(R.id.btn_switch_account).performClick();
		// The mall logout is done once the server no longer knows the key. idle() then runs before
		// the app state is checked.
		waitFor("the mall logout", () -> Pages.userOfKey(key) == null);
		idle();

		// Switching accounts clears the user, marks is_logout, empties the saved password, sends
		// log_out once and starts LoginActivity.
		assertNull(SoftApplication.softApplication.getUserInfo());
		assertFalse(SoftApplication.softApplication.isLogin());
		assertTrue(PreferenceHelper.getBoolean("is_logout", false));
		assertEquals("", PreferenceHelper.getString("user_password", ""));
		assertEquals(1, loggedOut.size());
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clearTheCache() throws Exception {
		logIn("10003").phone = "13800000003";
		UserCenterActivity activity = userCenter(AppSettingFragment.class);
		java.io.File cached = new java.io.File(activity.getCacheDir(), "page.cache");
		// A file is put in the cache directory so that clearing it can be seen.
		assertTrue(cached.createNewFile());

		activity.findViewById(R.id.rl_clear_cache).performClick();
		// The dialog's clear button deletes the file at once, but the done toast is checked only
		// after two seconds of main-looper time.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_clear).performClick();
		assertFalse(cached.exists());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals("清理完毕", ShadowToast.getTextOfLatestToast());
	}

	/** The session key the server gives the mall page's login URL (what the WebView would load). */
	private static String sessionKey(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Redirects are not followed, so the cookies read are those of the login response itself,
		// which must answer 200.
		c.setInstanceFollowRedirects(false);
		assertEquals(200, c.getResponseCode());
		// Header names are compared ignoring case. The status line's entry has a null key and
		// never matches.
		for (java.util.Map.Entry<String, List<String>> header : c.getHeaderFields().entrySet()) {
			if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
				for (String cookie : header.getValue()) {
					if (cookie.startsWith("key=")) {
						// The value runs from after key= to the first semicolon, so key=abc;
						// path=/ gives abc. A cookie with no semicolon would make substring throw.
						return cookie.substring(4, cookie.indexOf(';'));
					}
				}
			}
		}
		// Reaching this line means no key cookie was set, which fails the test.
		throw new AssertionError("no key cookie");
	}
}
