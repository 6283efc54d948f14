/*
 * Drives LoginActivity against the local server and checks what a login leaves behind. A helper
 * fills both fields and taps the button, and the tests then wait on a toast or on broadcasts
 * recorded with listen, because the answer comes back on the main looper. The cases are a refused
 * and then an accepted password on one screen, a login by e-mail, the login_back_empty broadcast
 * when the user leaves, and the forgotten-password link carrying the typed phone on.
 */
package com.talsavik.slogisticssq.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.setting.activity.FindBackPswActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Log in by phone or e-mail: the server checks the password; the user, prefs and login_back follow. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

	/**
	 * Fills both fields before the tap; the result comes later, so callers wait for it.
	 */
	static void logIn(LoginActivity activity, String account, String password) {
		((EditText) activity.findViewById(R.id.et_username)).setText(account);
		((EditText) activity.findViewById(R.id.et_password)).setText(password);
		activity.findViewById(R.id.bt_login).performClick();
	}

	@Test
	public void logInByPhone_aWrongPasswordIsRefused() throws Exception {
		// Registered before the activity starts, so a broadcast sent during the login is not
		// missed.
		List<Intent> loginBack = listen("login_back");
		final LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

		logIn(activity, "13800000001", "654321");
		waitFor("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refusal must leave no partial login: no login status, no user, and the screen stays
		// open.
		assertFalse(SoftApplication.softApplication.isLogin());
		assertNull(SoftApplication.softApplication.getUserInfo());
		assertFalse(activity.isFinishing());

		// Retrying on the same screen shows that a refusal leaves the form usable.
		logIn(activity, "13800000001", "123456");
		waitFor("login_back", () -> !loginBack.isEmpty());
		assertTrue(activity.isFinishing());
		assertTrue(SoftApplication.softApplication.isLogin());
		assertEquals("10001", SoftApplication.softApplication.getUserInfo().user_id);
		assertEquals("demo", SoftApplication.softApplication.getUserInfo().username);
		// The same password hash is kept in the application, in the prefs and in the broadcast;
		// the prefs keep the user id under user_name, not the phone that was typed.
		assertEquals("e14fcd72fc01736928c70c08a0328de5", SoftApplication.softApplication.getPasswordWithMd5());
		assertEquals("10001", PreferenceHelper.getString("user_name", ""));
		assertEquals("e14fcd72fc01736928c70c08a0328de5", PreferenceHelper.getString("user_password", ""));
		assertFalse(PreferenceHelper.getBoolean("is_logout", true));
		assertEquals("10001", loginBack.get(0).getStringExtra("username"));
		assertEquals("e14fcd72fc01736928c70c08a0328de5", loginBack.get(0).getStringExtra("password_md5"));
	}

	@Test
	public void logInByEmail() throws Exception {
		List<Intent> loginBack = listen("login_back");
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);

		logIn(activity, "demo@example.com", "123456");
		waitFor("login_back", () -> !loginBack.isEmpty());
		assertEquals("10001", SoftApplication.softApplication.getUserInfo().user_id);
		assertEquals("13800000001", SoftApplication.softApplication.getUserInfo().phone);
	}

	@Test
	public void leavingWithoutLoggingInSendsLoginBackEmpty() throws Exception {
		List<Intent> empty = listen("login_back_empty");
		org.robolectric.android.controller.ActivityController<LoginActivity> controller =
				Robolectric.buildActivity(LoginActivity.class).setup();

		// Taps ll_left and runs the activity through to destroy; idle delivers what was posted to
		// the main looper, and exactly one login_back_empty must arrive.
		controller.get().findViewById(R.id.ll_left).performClick();
		controller.pause().stop().destroy();
		idle();
		assertEquals(1, empty.size());
	}

	@Test
	public void forgottenPasswordOpensFindBackWithThePhone() {
		LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
		((EditText) activity.findViewById(R.id.et_username)).setText("13800000004");

		activity.findViewById(R.id.tv_forget_psw).performClick();
		// No wait is needed: the intent is started within the click, with the typed phone as its
		// extra.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FindBackPswActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000004", next.getStringExtra("phone"));
	}
}
