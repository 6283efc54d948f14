package com.talsavik.slogisticssq.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.login.bean.UserInfo;

import localserver.LocalServer;
import localserver.Users;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Complete an account with a login name: result 11 for the profile screen, the name kept unique. */
@RunWith(RobolectricTestRunner.class)
public class CompleteNameActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void setTheLoginNameOfAnAccountWithout() throws Exception {
		UserInfo user = new UserInfo();
		user.user_id = "10004";
		String username = Users.byId("10004").getString("username");
		SoftApplication.softApplication.setUserInfo(user);
		final CompleteNameActivity activity = Robolectric.setupActivity(CompleteNameActivity.class);
		EditText name = (EditText) activity.findViewById(R.id.et_username);

		name.setText("13800000001");
		activity.findViewById(R.id.bt_next).performClick();
		waitUntil("the refusal", () -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertEquals(12, shadowOf(activity).getResultCode());

		name.setText("fourth");
		activity.findViewById(R.id.bt_next).performClick();
		waitUntil("the name set", activity::isFinishing);
		assertEquals(11, shadowOf(activity).getResultCode());
		assertEquals("fourth", SoftApplication.softApplication.getUserInfo().account);
		assertEquals("fourth", Users.byId("10004").getString("account"));
		assertEquals("the other fields stay", username, Users.byId("10004").getString("username"));
	}
}
