package com.talsavik.slogisticssq.mine.usercenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.talsavik.slogisticssq.mine.expresstake.activity.PwdSetActivity;
import com.talsavik.slogisticssq.mine.usercenter.fragment.FastTakePwdChangeFragment;
import com.talsavik.slogisticssq.util.Md5Util;

import java.lang.reflect.Method;

import cn.jpush.android.api.JPushInterface;
import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** System settings (SettingsFragment): the fast-take PIN, the sound and message switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	private static UserCenterActivity openSettings(String userId) {
		UserInfo user = new UserInfo();
		user.user_id = userId;
		SoftApplication.softApplication.setUserInfo(user);
		SoftApplication.softApplication.setLoginStatus(true);
		Intent intent = new Intent(SoftApplication.softApplication, UserCenterActivity.class);
		intent.putExtra("target_fragment", SettingsFragment.class.getName());
		return Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
	}

	/** Types digits on PwdSetActivity's number keyboard, as its keys send them. */
	private static void type(PwdSetActivity screen, String digits) throws Exception {
		KeyboardView keyboard = (KeyboardView) screen.findViewById(R.id.keyboard_view);
		Method m = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
		m.setAccessible(true);
		KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) m.invoke(keyboard);
		for (char c : digits.toCharArray()) {
			keys.onKey(c, new int[] {c});
		}
	}

	private static Intent nextStarted() {
		return shadowOf(SoftApplication.softApplication).getNextStartedActivity();
	}

	@Test
	public void fastTakePinIsSetThenChanged() throws Exception {
		// user 10002 has no PIN yet
		final UserCenterActivity activity = openSettings("10002");
		while (nextStarted() != null) {
		}
		SettingsFragment settings = (SettingsFragment) activity.fragmentStack.get(0);

		// 快速取件密码: none set, so the set screen opens
		settings.getView().findViewById(R.id.uv_fastTake).performClick();
		final Intent[] started = new Intent[1];
		AccountFragmentTest.waitFor(() -> (started[0] = nextStarted()) != null);
		assertEquals(PwdSetActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("", started[0].getStringExtra("pwd"));
		final PwdSetActivity set = Robolectric.buildActivity(PwdSetActivity.class, started[0]).setup().get();
		type(set, "1357");
		AccountFragmentTest.waitFor(() -> "请再次输入密码".equals(((TextView) set.findViewById(R.id.tv)).getText().toString()));
		type(set, "1357");
		AccountFragmentTest.waitFor(set::isFinishing);
		assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

		// now the change screen opens with the stored PIN's MD5
		settings.getView().findViewById(R.id.uv_fastTake).performClick();
		AccountFragmentTest.waitFor(() -> activity.fragmentStack.size() == 2);
		FastTakePwdChangeFragment change = (FastTakePwdChangeFragment) activity.fragmentStack.get(1);
		assertEquals(Md5Util.md5("1357"), change.getArguments().getString("pwd"));

		// a wrong old PIN is refused on the phone
		((EditText) change.getView().findViewById(R.id.et_oldPwd)).setText("1111");
		((EditText) change.getView().findViewById(R.id.et_newPwd1)).setText("2468");
		((EditText) change.getView().findViewById(R.id.et_newPwd2)).setText("2468");
		change.getView().findViewById(R.id.bt_ok).performClick();
		assertEquals("旧密码不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(2, activity.fragmentStack.size());

		((EditText) change.getView().findViewById(R.id.et_oldPwd)).setText("1357");
		change.getView().findViewById(R.id.bt_ok).performClick();
		AccountFragmentTest.waitFor(() -> activity.fragmentStack.size() == 1);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		settings.getView().findViewById(R.id.uv_fastTake).performClick();
		AccountFragmentTest.waitFor(() -> activity.fragmentStack.size() == 2);
		change = (FastTakePwdChangeFragment) activity.fragmentStack.get(1);
		assertEquals(Md5Util.md5("2468"), change.getArguments().getString("pwd"));
	}

	@Test
	public void soundAndMessageSwitchesReachThePushService() throws Exception {
		UserCenterActivity activity = openSettings("10001");
		SettingsFragment settings = (SettingsFragment) activity.fragmentStack.get(0);
		boolean sound = PreferenceHelper.getBoolean("sound", true);

		settings.getView().findViewById(R.id.uv_sound).performClick();
		assertEquals(!sound, PreferenceHelper.getBoolean("sound", true));
		assertArrayEquals(sound ? new int[] {0, 0, 23, 59} : new int[] {0, 0, 0, 0}, JPushInterface.getSilenceTime());
		settings.getView().findViewById(R.id.uv_sound).performClick();
		assertEquals(sound, PreferenceHelper.getBoolean("sound", true));
		assertArrayEquals(sound ? new int[] {0, 0, 0, 0} : new int[] {0, 0, 23, 59}, JPushInterface.getSilenceTime());

		boolean msg = PreferenceHelper.getBoolean("msg", true);
		settings.getView().findViewById(R.id.uv_msg).performClick();
		assertEquals(!msg, PreferenceHelper.getBoolean("msg", true));
		assertEquals(msg ? "" : "10001", JPushInterface.getAlias());
		settings.getView().findViewById(R.id.uv_msg).performClick();
		assertEquals(msg, PreferenceHelper.getBoolean("msg", true));
		assertEquals(msg ? "10001" : "", JPushInterface.getAlias());
		assertFalse(settings.fastTaking);
		assertTrue(activity.fragmentStack.size() == 1);
	}
}
