/*
 * Tests password recovery end to end. The login screen passes its phone to FindBackPswActivity,
 * which requests an SMS code from the local server, refuses a wrong code and, on the right one,
 * hands the phone to FindBackPswAgineActivity. Setting the new password there logs the user in.
 * The test then checks the session, the server's user records, that the code is used up and that
 * the login screen finished. A second test shows that an unknown phone gets no code.
 */
package com.talsavik.slogisticssq.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.login.activity.LoginActivity;
import com.talsavik.slogisticssq.util.Md5Util;

import localserver.UserRoutes;
import localserver.Users;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Find back a password with an SMS code, then the login screen logs in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class FindBackPswActivityTest extends AppTestSupport {

	/**
	 * Sets the text of the EditText with the given id on any activity.
	 */
	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void findBackThePasswordThenLogInWithIt() throws Exception {
		String phone = "13800000004";
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.et_username, phone);
		login.findViewById(R.id.tv_forget_psw).performClick();
		final FindBackPswActivity find = Robolectric.buildActivity(FindBackPswActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		// The phone typed on the login screen is carried into the recovery form.
		assertEquals(phone, ((EditText) find.findViewById(R.id.et_ph_for_find)).getText().toString());

		find.findViewById(R.id.button_formit_ask).performClick();
		// The wait needs both the code recorded by the server and the success toast, so the real
		// code can be read back afterwards.
		waitFor("the SMS code", () -> UserRoutes.smsCode(phone) != null
				&& "请求验证码成功，注意查收短信".equals(ShadowToast.getTextOfLatestToast()));

		// Picks a code sure to differ from the real one: if the server sent 000000 the test types
		// 111111, otherwise it types 000000.
		type(find, R.id.et_formit, "000000".equals(UserRoutes.smsCode(phone)) ? "111111" : "000000");
		find.findViewById(R.id.bt_next).performClick();
		waitFor("the wrong code refused", () -> "验证码验证失败".equals(ShadowToast.getTextOfLatestToast()));
		// A refused code starts no next screen.
		assertNull(shadowOf(find).getNextStartedActivity());

		// The real code is read back from the server's record for this phone.
		type(find, R.id.et_formit, UserRoutes.smsCode(phone));
		find.findViewById(R.id.bt_next).performClick();
		waitFor("the code checked", find::isFinishing);
		Intent next = shadowOf(find).getNextStartedActivity();
		assertEquals(FindBackPswAgineActivity.class.getName(), next.getComponent().getClassName());
		// The next screen receives the phone under "phone".
		assertEquals(phone, next.getStringExtra("phone"));

		final FindBackPswAgineActivity again = Robolectric.buildActivity(FindBackPswAgineActivity.class, next)
				.setup().get();
		type(again, R.id.et_again_new_psw, "newpass88");
		again.findViewById(R.id.button_commit).performClick();
		waitFor("the login with the new password", () -> SoftApplication.softApplication.isLogin()
				&& again.isFinishing());

		// The test phone belongs to user 10004.
		assertEquals("10004", SoftApplication.softApplication.getUserInfo().user_id);
		assertEquals(Md5Util.md5("newpass88"), SoftApplication.softApplication.getPasswordWithMd5());
		assertNotNull(Users.byLogin(phone, Md5Util.md5("newpass88")));
		// The old password 123456 no longer logs in, so the new password replaced it.
		assertNull(Users.byLogin(phone, Md5Util.md5("123456")));
		// The login screen that opened the flow is finished as well.
		assertTrue(login.isFinishing());
		assertNull("the code is used up", UserRoutes.smsCode(phone));
		// the screen's own end of its 30 s countdown, whose ticks would otherwise reach later tests
		find.resetGetCodeButton();
	}

	@Test
	public void aCodeForAnUnknownPhoneIsRefused() throws Exception {
		final FindBackPswActivity find = Robolectric.setupActivity(FindBackPswActivity.class);

		type(find, R.id.et_ph_for_find, "13900000009");
		find.findViewById(R.id.button_formit_ask).performClick();
		waitFor("the refusal", () -> "请求验证码失败".equals(ShadowToast.getTextOfLatestToast()));
		// No code is stored for a phone that has no user.
		assertNull(UserRoutes.smsCode("13900000009"));
		// After a refused request the code button is still clickable, so the user can ask again.
		assertTrue(find.findViewById(R.id.button_formit_ask).isClickable());
		assertFalse(find.isFinishing());
	}
}
