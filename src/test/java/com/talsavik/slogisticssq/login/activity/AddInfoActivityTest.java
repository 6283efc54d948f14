/*
 * Logs in a user from the server's list, opens AddInfoActivity directly and checks that tapping
 * the complete button finishes it; the assertion follows the click with no wait, so the finish
 * must happen within the click.
 */
package com.talsavik.slogisticssq.login.activity;

import static org.junit.Assert.assertTrue;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The after-sign-up screens (no registration screen opens them, so the test does). */
@RunWith(RobolectricTestRunner.class)
public class AddInfoActivityTest extends AppTestSupport {

	@Test
	public void completingTheAddedInfoLeavesTheScreen() throws Exception {
		logIn("10004");
		AddInfoActivity activity = Robolectric.setupActivity(AddInfoActivity.class);
		activity.findViewById(R.id.bt_register_complete).performClick();
		assertTrue(activity.isFinishing());
	}
}
