package com.talsavik.slogisticssq.mine.usercenter;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.login.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Profile (the Mine header opens AccountFragment in UserCenterActivity): the nickname is edited (user 10002). */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest extends AppTestSupport {

	/** Logs 10002 in, opens the profile as the Mine header does and waits for luser/getProfile. */
	static UserCenterActivity openProfile() throws Exception {
		final UserInfo loggedIn = logIn("10002");
		UserCenterActivity activity = userCenter(AccountFragment.class);
		waitFor(() -> SoftApplication.softApplication.getUserInfo() != loggedIn);
		return activity;
	}

	private static UserItemView1 item(UserCenterActivity activity, int id) {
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

		String nickname = "小明" + (System.currentTimeMillis() % 1000);
		input.setText(nickname);
		activity.findViewById(R.id.ll_title_right).performClick(); // 保存
		waitFor(() -> activity.fragmentStack.size() == 1);
		assertEquals(nickname, item(activity, R.id.uiv_nickname).getMessage());

		// a new profile screen reads the nickname back from the server
		UserCenterActivity again = openProfile();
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
		nick.getView().findViewById(R.id.iv_reset).performClick();
		activity.findViewById(R.id.ll_title_right).performClick();
		idle();
		assertEquals(2, activity.fragmentStack.size());
		assertEquals(false, nick.submitting);
		assertEquals(before, SoftApplication.softApplication.getUserInfo().username);
	}
}
