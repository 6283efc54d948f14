/*
 * Tests the two settings switches for user 10001. Each switch is tapped twice from its stored
 * state. After each tap the preference must have flipped, and the push library must show the
 * matching setting. Turning sound off sets a silence window of {0, 0, 23, 59} and turning it on
 * clears it to zeros. Turning messages off clears the alias and turning them on sets it to the
 * user id. Reading the start value first lets the test pass whatever an earlier run left stored.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** System settings (SettingsFragment): the sound and message switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest extends AppTestSupport {

	private static UserCenterActivity openSettings() {
		logIn("10001");
		return userCenter(SettingsFragment.class);
	}

	@Test
	public void soundAndMessageSwitchesReachThePushService() throws Exception {
		UserCenterActivity activity = openSettings();
		SettingsFragment settings = (SettingsFragment) activity.fragmentStack.get(0);
		// Every read here uses true as the default, so an unset preference counts as on.
		boolean sound = PreferenceHelper.getBoolean("sound", true);

		settings.getView().findViewById(R.id.uv_sound).performClick();
		assertEquals(!sound, PreferenceHelper.getBoolean("sound", true));
		// Sound was on, so this tap turns it off and sets the whole-day window; from off it clears
		// the window to zeros instead.
		assertArrayEquals(sound ? new int[] {0, 0, 23, 59} : new int[] {0, 0, 0, 0}, JPushInterface.getSilenceTime());
		settings.getView().findViewById(R.id.uv_sound).performClick();
		assertEquals(sound, PreferenceHelper.getBoolean("sound", true));
		assertArrayEquals(sound ? new int[] {0, 0, 0, 0} : new int[] {0, 0, 23, 59}, JPushInterface.getSilenceTime());

		boolean msg = PreferenceHelper.getBoolean("msg", true);
		settings.getView().findViewById(R.id.uv_msg).performClick();
		assertEquals(!msg, PreferenceHelper.getBoolean("msg", true));
		// Message off leaves an empty alias; message on restores 10001.
		assertEquals(msg ? "" : "10001", JPushInterface.getAlias());
		settings.getView().findViewById(R.id.uv_msg).performClick();
		assertEquals(msg, PreferenceHelper.getBoolean("msg", true));
		assertEquals(msg ? "10001" : "", JPushInterface.getAlias());
		// The taps must leave fastTaking false and push no other screen.
		assertFalse(settings.fastTaking);
		assertTrue(activity.fragmentStack.size() == 1);
	}
}
