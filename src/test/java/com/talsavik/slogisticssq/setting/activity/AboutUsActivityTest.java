/*
 * Tests the about-us screens and the feedback form. AboutUsActivity is reached from the settings
 * fragment. It opens UserCenterActivity with a "target_fragment" extra naming the fragment to
 * show, and the test rebuilds that activity from the recorded intent. Feedback is sent from
 * USProblemFragment and confirmed both by the success toast and by finding the user's text in
 * UserRoutes.FEEDBACK. One test shows that after a refused submit the typed text is still in
 * place, so it can be sent again once the user logs in again.
 */
package com.talsavik.slogisticssq.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.main.fragment.AppSettingFragment;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.aboutus.USCopyrightFragment;
import com.talsavik.slogisticssq.mine.usercenter.aboutus.USHelpFragment;
import com.talsavik.slogisticssq.mine.usercenter.aboutus.USProblemFragment;
import com.talsavik.slogisticssq.mine.usercenter.bean.ContentInfo;

import com.alibaba.fastjson.JSONObject;

import localserver.UserRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * About us, from the app settings: help list, user agreement. Feedback: nothing in the app opens its
 * screen (only the unreached AboutUsFragment does), so the test opens it directly.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest extends AppTestSupport {

	@Test
	public void theHelpListFromTheSettings() throws Exception {
		logIn("10001");
		UserCenterActivity settings = userCenter(AppSettingFragment.class);
		// The settings row starts AboutUsActivity through an intent, and the test then builds the
		// activity from that intent.
		settings.findViewById(R.id.rl_about_us).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
		assertEquals("示例应用:1.0", ((TextView) about.findViewById(R.id.about_us_head_version)).getText().toString());

		about.findViewById(R.id.about_us_rl_help).performClick();
		next = shadowOf(about).getNextStartedActivity();
		// The help row does not name its own activity: it names USHelpFragment in the intent for
		// UserCenterActivity.
		assertEquals(USHelpFragment.class.getName(), next.getStringExtra("target_fragment"));
		UserCenterActivity help = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
		final ExpandableListView list = (ExpandableListView) help.findViewById(R.id.plv_list);
		// The adapter being present is taken as the sign that the help content has arrived.
		waitFor("the help list", () -> list.getExpandableListAdapter() != null);

		assertEquals(3, list.getExpandableListAdapter().getGroupCount());
		// Groups are ContentInfo items; the first title reads "如何取件？" (how to pick up a parcel).
		assertEquals("如何取件？", ((ContentInfo) list.getExpandableListAdapter().getGroup(0)).titleContent);
		assertEquals("用户帮助", ((TextView) help.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void theUserAgreement() throws Exception {
		// Opened directly, without the logIn the other tests make.
		AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
		about.findViewById(R.id.about_us_rl_version).performClick();
		Intent next = shadowOf(about).getNextStartedActivity();
		assertEquals(USCopyrightFragment.class.getName(), next.getStringExtra("target_fragment"));
		UserCenterActivity copyright = Robolectric.buildActivity(UserCenterActivity.class, next).setup().get();
		final TextView text = (TextView) copyright.findViewById(R.id.tv_protocal);

		waitFor("the agreement", () -> text.getText().length() > 0);
		// The text is passed as the failure message so that a wrong opening shows in the report.
		assertTrue(text.getText().toString(), text.getText().toString().startsWith("用户使用协议"));
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		logIn("10002");
		UserCenterActivity activity = userCenter(USProblemFragment.class);
		((EditText) activity.findViewById(R.id.et_suggestion)).setText("快递柜屏幕太暗");
		// The counter shows the typed length: "快递柜屏幕太暗" is seven characters.
		assertEquals("7", ((TextView) activity.findViewById(R.id.tv_text_num)).getText().toString());

		activity.findViewById(R.id.bt_submit).performClick();
		waitFor("the answer", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// The toast alone does not prove that the feedback arrived, so the server's stored
		// feedback is checked too.
		assertTrue(feedbackOf("10002", "快递柜屏幕太暗"));
	}

	@Test
	public void feedbackRefusedAtTheShopLoginCanBeSentAgain() throws Exception {
		logIn("10002");
		UserCenterActivity activity = userCenter(USProblemFragment.class);
		((EditText) activity.findViewById(R.id.et_suggestion)).setText("取件码收不到");

		// the password was changed on another phone: the shop's login sets no key
		SoftApplication.softApplication.setPasswordWithMd5("00000000000000000000000000000000");
		activity.findViewById(R.id.bt_submit).performClick();
		waitFor("the answer", () -> "服务器连接错误".equals(ShadowToast.getTextOfLatestToast()));

		// Logging in again restores the session; the suggestion field still holds the text, so the
		// second submit sends it.
		logIn("10002");
		activity.findViewById(R.id.bt_submit).performClick();
		waitFor("the answer", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(feedbackOf("10002", "取件码收不到"));
	}

	/**
	 * Scans every stored feedback entry for one that matches both the user and the content. It
	 * returns false when none matches, and a duplicate entry still counts as found.
	 */
	private static boolean feedbackOf(String userId, String content) {
		for (JSONObject feedback : UserRoutes.FEEDBACK) {
			if (userId.equals(feedback.getString("user_id")) && content.equals(feedback.getString("content"))) {
				return true;
			}
		}
		return false;
	}
}
