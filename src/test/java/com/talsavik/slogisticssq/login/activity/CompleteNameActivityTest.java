/*
 * Drives CompleteNameActivity for a logged-in account in two rounds on the same screen. A name the
 * server already knows must bring the refusal toast, keep the screen open and set result code 12.
 * A new name must finish the screen with result 11 and write the name into both the application's
 * UserInfo.account and the server's record for that user. Only the account field of that record
 * may change.
 */
package com.talsavik.slogisticssq.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;

import localserver.Users;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Complete an account with a login name: result 11 for the profile screen, the name kept unique. */
@RunWith(RobolectricTestRunner.class)
public class CompleteNameActivityTest extends AppTestSupport {

	@Test
	public void setTheLoginNameOfAnAccountWithout() throws Exception {
		// Read before any change, so the last assertion can show that the update touched only the
		// account field.
		String username = Users.byId("10004").getString("username");
		logIn("10004");
		final CompleteNameActivity activity = Robolectric.setupActivity(CompleteNameActivity.class);
		EditText name = (EditText) activity.findViewById(R.id.et_username);

		name.setText("13800000001");
		activity.findViewById(R.id.bt_next).performClick();
		waitFor("the refusal", () -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertEquals(12, shadowOf(activity).getResultCode());

		name.setText("fourth");
		activity.findViewById(R.id.bt_next).performClick();
		waitFor("the name set", activity::isFinishing);
		assertEquals(11, shadowOf(activity).getResultCode());
		assertEquals("fourth", SoftApplication.softApplication.getUserInfo().account);
		assertEquals("fourth", Users.byId("10004").getString("account"));
		assertEquals("the other fields stay", username, Users.byId("10004").getString("username"));
	}
}
