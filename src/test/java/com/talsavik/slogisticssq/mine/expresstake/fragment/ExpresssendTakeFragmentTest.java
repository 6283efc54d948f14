package com.talsavik.slogisticssq.mine.expresstake.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.adapter.ExpressListAdapter;
import com.talsavik.slogisticssq.login.bean.UserInfo;
import com.talsavik.slogisticssq.mine.expresstake.bean.ExpressInfo;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.widget.xlistview.XListView;

import java.util.concurrent.Callable;

import localserver.LocalServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Parcels to pick up: the Mine tab's rl_take opens this list in UserCenterActivity. */
@RunWith(RobolectricTestRunner.class)
public class ExpresssendTakeFragmentTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	private static void login() {
		UserInfo user = new UserInfo();
		user.user_id = "10001";
		SoftApplication.softApplication.setUserInfo(user);
		SoftApplication.softApplication.setLoginStatus(true);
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

	private static ExpressListAdapter rows(XListView list) {
		return (ExpressListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void notTakenTabShowsWaitingParcelsAndLoadsTheNextPage() throws Exception {
		login();
		Intent intent = new Intent(SoftApplication.softApplication, UserCenterActivity.class);
		intent.putExtra("target_fragment", ExpresssendTakeFragment.class.getName());
		UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
		final ExpresssendTakeFragment fragment = (ExpresssendTakeFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.rl_usercenter);
		final XListView list = (XListView) fragment.rootView.findViewById(R.id.lv);
		waitFor(() -> list.getAdapter() != null && fragment.allList.size() > 0);
		assertEquals(10, fragment.allList.size());

		fragment.rootView.findViewById(R.id.rl_notget).performClick();
		waitFor(() -> fragment.notGetList.size() > 0 && rows(list).getItems() == fragment.notGetList);
		assertEquals(10, rows(list).getCount());
		for (ExpressInfo info : fragment.notGetList) {
			assertEquals("1", info.inspectFlag);
		}
		View row = rows(list).getView(0, null, list);
		assertEquals(fragment.notGetList.get(0).expressNo, ((TextView) row.findViewById(R.id.tv_expressno)).getText().toString());
		assertEquals(fragment.notGetList.get(0).boxName, ((TextView) row.findViewById(R.id.tv_boxName)).getText().toString());
		assertTrue(fragment.notGetPages >= 2);

		// pull-up loading: the list footer asks for page 2, which is appended
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		waitFor(() -> fragment.notGetList.size() > 10);
		assertEquals(2, fragment.notGetPage);
		assertEquals(fragment.notGetList.size(), rows(list).getCount());
		for (ExpressInfo info : fragment.notGetList) {
			assertEquals("1", info.inspectFlag);
		}
	}

	@Test
	public void distanceIsMeasuredFromTheDeviceToTheBox() throws Exception {
		login();
		Intent intent = new Intent(SoftApplication.softApplication, UserCenterActivity.class);
		intent.putExtra("target_fragment", ExpresssendTakeFragment.class.getName());
		UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
		final ExpresssendTakeFragment fragment = (ExpresssendTakeFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.rl_usercenter);
		waitFor(() -> fragment.allList.size() > 0);
		// the device stands at the first box of the list ("lng,lat"): its distance must be 0 m
		String[] lngLat = fragment.allList.get(0).boxCoordinate.split(",");
		fragment.latitude = Double.parseDouble(lngLat[1]);
		fragment.longitude = Double.parseDouble(lngLat[0]);
		fragment.onRefresh();
		waitFor(() -> "0".equals(fragment.allList.get(0).distance));
	}
}
