package com.talsavik.slogisticssq.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.talsavik.slogisticssq.main.fragment.AppSettingFragment;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.aboutus.USCopyrightFragment;
import com.talsavik.slogisticssq.mine.usercenter.aboutus.USHelpFragment;
import com.talsavik.slogisticssq.mine.usercenter.aboutus.USProblemFragment;
import com.talsavik.slogisticssq.mine.usercenter.bean.ContentInfo;

import com.alibaba.fastjson.JSONObject;

import localserver.LocalServer;
import localserver.UserRoutes;
import localserver.Users;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** About us, from the app settings: help list, user agreement, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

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

	static void loggedIn(String userId) {
		UserInfo user = new UserInfo();
		user.user_id = userId;
		SoftApplication.softApplication.setUserInfo(user);
		SoftApplication.softApplication.setPasswordWithMd5(Users.byId(userId).getString("password"));
		SoftApplication.softApplication.setLoginStatus(true);
	}

	static UserCenterActivity userCenter(String fragment) {
		Intent intent = new Intent(SoftApplication.softApplication, UserCenterActivity.class);
		intent.putExtra("target_fragment", fragment);
		UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void theHelpListFromTheSettings() throws Exception {
		loggedIn("10001");
		UserCenterActivity settings = userCenter(AppSettingFragment.class.getName());
		settings.findViewById(R.id.rl_about_us).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
		assertEquals("示例应用:1.0", ((TextView) about.findViewById(R.id.about_us_head_version)).getText().toString());

		about.findViewById(R.id.about_us_rl_help).performClick();
		next = shadowOf(about).getNextStartedActivity();
		assertEquals(USHelpFragment.class.getName(), next.getStringExtra("target_fragment"));
		UserCenterActivity help = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
		final ExpandableListView list = (ExpandableListView) help.findViewById(R.id.plv_list);
		waitUntil("the help list", () -> list.getExpandableListAdapter() != null);

		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		assertEquals("如何取件？", ((ContentInfo) list.getExpandableListAdapter().getGroup(0)).titleContent);
		assertEquals("用户帮助", ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void theUserAgreement() throws Exception {
		AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
		about.findViewById(R.id.about_us_rl_version).performClick();
		Intent next = shadowOf(about).getNextStartedActivity();
		assertEquals(USCopyrightFragment.class.getName(), next.getStringExtra("target_fragment"));
		UserCenterActivity copyright = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
		final TextView text = (TextView) copyright.findViewById(R.id.tv_protocal);

		waitUntil("the agreement", () -> text.getText().length() > 0);
		assertTrue(text.getText().toString(), text.getText().toString().startsWith("用户使用协议"));
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		loggedIn("10002");
		UserCenterActivity activity = userCenter(USProblemFragment.class.getName());
		((EditText) activity.findViewById(R.id.et_suggestion)).setText("快递柜屏幕太暗");
		assertEquals("7", ((TextView) activity.findViewById(R.id.tv_text_num)).getText().toString());

		activity.findViewById(R.id.bt_submit).performClick();
		waitUntil("the answer", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(feedbackOf("10002", "快递柜屏幕太暗"));
	}

	private static boolean feedbackOf(String userId, String content) {
		for (JSONObject feedback : UserRoutes.FEEDBACK) {
			if (userId.equals(feedback.getString("user_id")) && content.equals(feedback.getString("content"))) {
				return true;
			}
		}
		return false;
	}
}
