/*
 * Tests UserCenterActivity as a fragment host. The first test starts on SettingsFragment and
 * pushes FastTakePwdChangeFragment with openFragment. It checks that the lower fragment is hidden
 * and the title follows the top fragment. Back then pops one level and restores the title without
 * finishing, and a GO_TO_MINE broadcast finishes the activity. The second test, under an xxhdpi
 * configuration, checks that the right title text keeps the textsize_common pixel size.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.usercenter.fragment.FastTakePwdChangeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The user-centre host: target_fragment, openFragment, back, titles and the GO_TO_MINE broadcast. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest extends AppTestSupport {

	@Test
	public void backPopsTheStackAndGoToMineFinishes() {
		logIn("10001");
		UserCenterActivity activity = userCenter(SettingsFragment.class);
		TextView title = (TextView) activity.findViewById(R.id.tv_title);
		assertEquals("系统设置", title.getText().toString());
		assertTrue(activity.fragmentStack.get(0) instanceof SettingsFragment);

		Bundle args = new Bundle();
		args.putString("pwd", "81dc9bdb52d04dc20036dbd8313ed055");
		// Pushing grows the stack to two and switches the title to the new fragment's.
		activity.openFragment(FastTakePwdChangeFragment.class.getName(), true, args);
		idle();
		assertEquals(2, activity.fragmentStack.size());
		// The lower fragment is hidden, not removed, so back can show it again.
		assertTrue(activity.fragmentStack.get(0).isHidden());
		assertEquals("修改密码", title.getText().toString());

		// With two fragments, ll_left pops the top one instead of finishing the activity.
		activity.findViewById(R.id.ll_left).performClick();
		idle();
		assertEquals(1, activity.fragmentStack.size());
		assertFalse(activity.fragmentStack.get(0).isHidden());
		assertEquals("系统设置", title.getText().toString());
		assertFalse(activity.isFinishing());

		// idle lets the broadcast reach the activity's receiver before isFinishing is checked.
		activity.sendBroadcast(new Intent("GO_TO_MINE"));
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void rightTitleTextKeepsItsSizeOnADenseScreen() {
		logIn("10001");
		UserCenterActivity activity = userCenter(SettingsFragment.class);
		TextView right = (TextView) activity.findViewById(R.id.tv_title_right);
		// The 0.5 tolerance covers the float text size against the integer pixel size. A size
		// scaled again for the dense screen would fall far outside it.
		assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.textsize_common), right.getTextSize(), 0.5f);
	}
}
