package com.talsavik.slogisticssq.mine.expresstake.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.gdmap.GDMapActivity;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.talsavik.slogisticssq.mine.expresstake.fragment.ExpresssendTakeFragment;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;

import java.util.concurrent.Callable;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Parcel detail: opened from a row of the parcel list. */
@RunWith(RobolectricTestRunner.class)
public class ExpressTakeActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no answer from the local server");
	}

	/** Logs in, opens the parcel list and taps its first (newest) waiting parcel; returns the detail intent. */
	private static Intent openFirstWaitingParcel() throws Exception {
		UserInfo user = new UserInfo();
		user.user_id = "10001";
		SoftApplication.softApplication.setUserInfo(user);
		SoftApplication.softApplication.setLoginStatus(true);
		Intent intent = new Intent(SoftApplication.softApplication, UserCenterActivity.class);
		intent.putExtra("target_fragment", ExpresssendTakeFragment.class.getName());
		UserCenterActivity host = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
		final ExpresssendTakeFragment fragment = (ExpresssendTakeFragment) host.getSupportFragmentManager()
				.findFragmentById(R.id.rl_usercenter);
		final ListView list = (ListView) fragment.rootView.findViewById(R.id.lv);
		fragment.rootView.findViewById(R.id.rl_notget).performClick();
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2
				&& "1".equals(((com.talsavik.slogisticssq.mine.expresstake.bean.ExpressInfo) list.getAdapter().getItem(1)).inspectFlag));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals(ExpressTakeActivity.class.getName(), detail.getComponent().getClassName());
		return detail;
	}

	@Test
	public void detailShowsTheQrImageAndFollowsTheBox() throws Exception {
		Intent detail = openFirstWaitingParcel();
		final ExpressTakeActivity activity = Robolectric.buildActivity(ExpressTakeActivity.class, detail).setup().get();
		waitFor(() -> activity.expressDetail != null);

		// box fields and the pickup QR drawn from dimCode
		assertEquals(detail.getStringExtra("box_name"), activity.nameView.getText().toString());
		assertTrue(activity.msgView.getText().toString().startsWith("短信取货码:"));
		assertTrue(activity.msgView.getText().length() > "短信取货码:".length());
		assertTrue(activity.erweimaImage.getDrawable() instanceof BitmapDrawable);
		Bitmap qr = ((BitmapDrawable) activity.erweimaImage.getDrawable()).getBitmap();
		assertTrue(qr.getWidth() > 0 && qr.getHeight() > 0);

		// follow the box (unfollow first if it is followed already)
		if (activity.focusState == 1) {
			activity.focusView.performClick();
			waitFor(() -> activity.focusState == 2);
		}
		activity.focusView.performClick();
		waitFor(() -> activity.focusState == 1);

		// the server keeps it: the detail opened again shows the box followed
		final ExpressTakeActivity again = Robolectric.buildActivity(ExpressTakeActivity.class, detail).setup().get();
		waitFor(() -> again.expressDetail != null);
		assertEquals(1, again.focusState);
		assertEquals("1", again.expressDetail.boxAtteFlag);

		// unfollow is remembered too
		again.focusView.performClick();
		waitFor(() -> again.focusState == 2);
		final ExpressTakeActivity third = Robolectric.buildActivity(ExpressTakeActivity.class, detail).setup().get();
		waitFor(() -> third.expressDetail != null);
		assertEquals("2", third.expressDetail.boxAtteFlag);
	}

	@Test
	public void smsCodeIsSentAgainAndTheBoxOpensOnTheMap() throws Exception {
		Intent detail = openFirstWaitingParcel();
		final ExpressTakeActivity activity = Robolectric.buildActivity(ExpressTakeActivity.class, detail).setup().get();
		waitFor(() -> activity.expressDetail != null);
		final String code = activity.expressDetail.smsCheckCode;
		activity.msgView.setText("");
		activity.findViewById(R.id.bt_reGet).performClick();
		waitFor(() -> activity.msgView.getText().toString().equals("短信取货码:" + code));

		View map = activity.findViewById(R.id.iv_small_map);
		map.performClick();
		Intent mapIntent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(mapIntent);
		assertEquals(GDMapActivity.class.getName(), mapIntent.getComponent().getClassName());
		assertEquals(activity.expressDetail.boxCoordinate, mapIntent.getStringExtra("boxCoordinate"));
	}
}
