/*
 * Robolectric test that drives the fast-take PIN through two screens. A first tap on the settings
 * row, made while no PIN exists, opens PwdSetActivity, and entering the same PIN twice there
 * stores it. Later taps open FastTakePwdChangeFragment, which carries the stored PIN's MD5 in its
 * arguments. The change screen checks the old PIN itself, and after a successful change the
 * settings row hands over the new hash, which is how the test confirms the change was kept.
 */
package com.talsavik.slogisticssq.mine.usercenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.main.fragment.AppSettingFragment;
import com.talsavik.slogisticssq.mine.expresstake.activity.PwdSetActivity;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Fast-take PIN from the app settings (设置 -> 取件密码): set on PwdSetActivity, then changed here. */
@RunWith(RobolectricTestRunner.class)
public class FastTakePwdChangeFragmentTest extends AppTestSupport {

	/**
	 * Takes the next recorded activity start off the application's shadow queue, so each start can
	 * be read only once.
	 */
	private static Intent nextStarted() {
		return shadowOf(SoftApplication.softApplication).getNextStartedActivity();
	}

	@Test
	public void pinIsSetThenChanged() throws Exception {
		// user 10002 has no PIN yet
		logIn("10002");
		final UserCenterActivity activity = userCenter(AppSettingFragment.class);
		final Fragment settings = top(activity);
		forgetStarted();

		// 取件密码: none set, so the set screen opens
		settings.getView().findViewById(R.id.rl_update_fast_pwd).performClick();
		// A one-slot array lets the waitFor lambda keep the intent it polled, since
		// getNextStartedActivity removes that intent from the queue.
		final Intent[] started = new Intent[1];
		waitFor(() -> (started[0] = nextStarted()) != null);
		assertEquals(PwdSetActivity.class.getName(), started[0].getComponent().getClassName());
		// An empty "pwd" extra is what marks that no PIN exists yet; later the same row passes an
		// MD5 instead.
		assertEquals("", started[0].getStringExtra("pwd"));
		// The activity is built from the captured intent so that its "pwd" extra reaches the
		// screen.
		final PwdSetActivity set = Robolectric.buildActivity(PwdSetActivity.class, started[0]).setup().get();
		typePin(set, "1357");
		// The second typePin is sent only once the prompt has switched to "请再次输入密码" (enter the
		// password again).
		waitFor(() -> "请再次输入密码".equals(((TextView) set.findViewById(R.id.tv)).getText().toString()));
		typePin(set, "1357");
		waitFor(set::isFinishing);
		assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

		// now the change screen opens with the stored PIN's MD5
		settings.getView().findViewById(R.id.rl_update_fast_pwd).performClick();
		waitFor(() -> top(activity) instanceof FastTakePwdChangeFragment);
		FastTakePwdChangeFragment change = (FastTakePwdChangeFragment) top(activity);
		// The stored PIN reaches the change fragment as the MD5 hex of its digits, so the test
		// compares against md5("1357").
		assertEquals(Md5Util.md5("1357"), change.getArguments().getString("pwd"));

		// a wrong old PIN is refused on the phone
		((EditText) change.getView().findViewById(R.id.et_oldPwd)).setText("1111");
		((EditText) change.getView().findViewById(R.id.et_newPwd1)).setText("2468");
		((EditText) change.getView().findViewById(R.id.et_newPwd2)).setText("2468");
		change.getView().findViewById(R.id.bt_ok).performClick();
		// There is no waitFor here: the refusal toast is already shown right after the click, and
		// the fragment stays on top.
		assertEquals("旧密码不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(change, top(activity));

		((EditText) change.getView().findViewById(R.id.et_oldPwd)).setText("1357");
		change.getView().findViewById(R.id.bt_ok).performClick();
		waitFor(() -> top(activity) == settings);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		settings.getView().findViewById(R.id.rl_update_fast_pwd).performClick();
		waitFor(() -> top(activity) instanceof FastTakePwdChangeFragment);
		change = (FastTakePwdChangeFragment) top(activity);
		// Reopening the change screen with md5("2468") shows that the new PIN replaced the stored
		// one.
		assertEquals(Md5Util.md5("2468"), change.getArguments().getString("pwd"));
	}
}
