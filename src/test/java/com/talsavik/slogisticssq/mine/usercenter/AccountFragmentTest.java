/*
 * Tests the profile screen, opened in UserCenterActivity on AccountFragment, for user 10002.
 * openProfile logs in and waits until the profile fetch has put a new UserInfo in place. The tests
 * then read rows through item. The nickname tests go through NickNameFragment and the title-bar
 * save. The region test steps through AreaActivity one level at a time with choose, which polls
 * the grid until a cell with the wanted name appears.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.activity.AreaActivity;
import com.talsavik.slogisticssq.login.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Profile (the Mine header opens AccountFragment in UserCenterActivity): nickname and region are edited (user 10002). */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest extends AppTestSupport {

	/** Logs 10002 in, opens the profile as the Mine header does and waits for luser/getProfile. */
	static UserCenterActivity openProfile() throws Exception {
		final UserInfo loggedIn = logIn("10002");
		UserCenterActivity activity = userCenter(AccountFragment.class);
		// logIn returns the UserInfo it installed. The wait ends only once a different object has
		// replaced it, which the test takes as the fetched profile being in place.
		waitFor(() -> SoftApplication.softApplication.getUserInfo() != loggedIn);
		return activity;
	}

	private static UserItemView1 item(UserCenterActivity activity, int id) {
		// The profile fragment is read from the stack's bottom entry, index 0, so this works while
		// a child screen is pushed over it.
		return (UserItemView1) activity.fragmentStack.get(0).getView().findViewById(id);
	}

	@Test
	public void editedNicknameShowsOnTheProfile() throws Exception {
		final UserCenterActivity activity = openProfile();
		assertEquals(SoftApplication.softApplication.getUserInfo().username,
				item(activity, R.id.uiv_nickname).getMessage());

		item(activity, R.id.uiv_nickname).performClick();
		idle();
		Fragment top = activity.fragmentStack.get(activity.fragmentStack.size() - 1);
		assertEquals(NickNameFragment.class, top.getClass());
		EditText input = (EditText) top.getView().findViewById(R.id.et_nickname);
		assertEquals(SoftApplication.softApplication.getUserInfo().username, input.getText().toString());

		// The clock-based suffix makes the new name differ from the stored one in most runs, so
		// the assertions cannot pass on a leftover value.
		String nickname = "小明" + (System.currentTimeMillis() % 1000);
		input.setText(nickname);
		activity.findViewById(R.id.ll_title_right).performClick(); // 保存
		// Saving pops NickNameFragment; a stack of one means the test is back on the profile.
		waitFor(() -> activity.fragmentStack.size() == 1);
		assertEquals(nickname, item(activity, R.id.uiv_nickname).getMessage());

		// a new profile screen reads the nickname back from the server
		UserCenterActivity again = openProfile();
		// openProfile logs in and fetches again, so this name is the one the server returned.
		assertEquals(nickname, SoftApplication.softApplication.getUserInfo().username);
		assertEquals(nickname, item(again, R.id.uiv_nickname).getMessage());
	}

	@Test
	public void emptyNicknameIsNotSent() throws Exception {
		final UserCenterActivity activity = openProfile();
		String before = SoftApplication.softApplication.getUserInfo().username;
		item(activity, R.id.uiv_nickname).performClick();
		idle();
		NickNameFragment nick = (NickNameFragment) activity.fragmentStack.get(1);
		// iv_reset empties the input, so the save below is tried with an empty nickname.
		nick.getView().findViewById(R.id.iv_reset).performClick();
		activity.findViewById(R.id.ll_title_right).performClick();
		idle();
		// The stack still holds two fragments, submitting stayed false and the stored name is
		// unchanged, so the empty name was never submitted.
		assertEquals(2, activity.fragmentStack.size());
		assertEquals(false, nick.submitting);
		assertEquals(before, SoftApplication.softApplication.getUserInfo().username);
	}

	/** Waits for the region screen's next level to show the name, and taps it. */
	private static void choose(AreaActivity area, final String name) throws Exception {
		final GridView grid = (GridView) area.findViewById(R.id.gv_area);
		// A one-element array lets the lambda record the found position, since it may only capture
		// effectively final locals; -1 means not found yet.
		final int[] position = {-1};
		waitFor(() -> {
			// Visibility and adapter are rechecked on every poll because the grid changes as each
			// level loads. While it is hidden or empty the lambda returns false and waitFor tries
			// again.
			for (int i = 0; grid.getVisibility() == View.VISIBLE && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
				// Each cell is built fresh from the adapter to read its label, so the grid need
				// not be laid out.
				View cell = grid.getAdapter().getView(i, null, grid);
				if (name.equals(((TextView) cell.findViewById(R.id.text1)).getText().toString())) {
					position[0] = i;
					return true;
				}
			}
			return false;
		});
		// The found position is passed as both position and id.
		grid.performItemClick(null, position[0], position[0]);
	}

	@Test
	public void aRegionChosenOnTheProfileShowsThere() throws Exception {
		final UserCenterActivity activity = openProfile();
		// Clears the started-activity record, so the intent read below is the one the area row
		// launches.
		forgetStarted();
		item(activity, R.id.uiv_area).performClick(); // 所在地区
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AreaActivity.class.getName(), next.getComponent().getClassName());
		// The area screen is built by hand from the captured intent; Robolectric only records the
		// start.
		AreaActivity area = Robolectric.buildActivity(AreaActivity.class, next).setup().get();

		choose(area, "广东省");
		choose(area, "深圳市");
		choose(area, "南山区");
		// Choosing the district, the third level, must finish the area screen.
		assertTrue(area.isFinishing());
		// The row is filled asynchronously with the three names joined. The user's boroughCode
		// becomes the district's code.
		waitFor(() -> "广东省深圳市南山区".equals(item(activity, R.id.uiv_area).getMessage()));
		assertEquals("440305", SoftApplication.softApplication.getUserInfo().boroughCode);
	}
}
