/*
 * Runs the app's start path against the local server, beginning at SplashActivity: with a saved
 * community, with a saved login, with a newer version published, without external storage, and
 * with no saved community, where the path goes through city location, hot cities and the community
 * choice. Robolectric does not launch a started activity, so each step builds the next one from
 * the intent the previous one started. The tabs of the main screen are checked by which container
 * is shown, and the home tab by the URL its web view loaded.
 */
package com.talsavik.slogisticssq.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.jingxuan.view.UpgradeDialog;
import com.talsavik.slogisticssq.main.bean.CommunityItemResponse;
import com.talsavik.slogisticssq.main.bean.HotCityBean;
import com.talsavik.slogisticssq.mine.message.parser.MessageParser;
import com.talsavik.slogisticssq.widget.PullToRefresh.PullToRefreshWebView;

import localserver.UserRoutes;
import localserver.Users;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The start from the launcher: splash, update check, community choice, the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

	/** Waits until the activity starts another one and returns its intent. */
	static Intent nextStarted(final Activity activity) throws Exception {
		// peek waits without taking the intent; the get afterwards removes it, so a second call
		// waits for a later start.
		waitFor("the next screen of " + activity.getClass().getSimpleName(),
				() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	static String loadedUrl(Activity main) {
		// The id belongs to the pull-to-refresh wrapper, and the URL is read from the WebView it
		// holds inside.
		WebView web = ((PullToRefreshWebView) main.findViewById(R.id.webview)).getRefreshableView();
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void theStartReachesTheMainScreenWithItsTabs() throws Exception {
		// A saved community makes the splash go straight to the main screen; without one it goes
		// to city location, as a later case shows.
		PreferenceHelper.putString("community_id", "1001");
		PreferenceHelper.putString("community_name", "阳光小区");
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

		Intent next = nextStarted(splash);
		assertFalse("the same version shows no upgrade dialog", ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Built from the started intent, so the main screen gets the extras the splash gave it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Runs what setup left on the main looper before the views are read.
		idle();

		assertTrue(main.findViewById(R.id.webview).isShown());
		assertEquals("阳光小区", ((TextView) main.findViewById(R.id.tv_jingxuan_xiaoqu)).getText().toString());
		// The saved community id is sent as comtyId, and more parameters follow it, hence the
		// trailing &.
		assertTrue(loadedUrl(main), loadedUrl(main).startsWith(SoftApplication.softApplication.getAppInfo().wapAddress
				+ "mobile/index.php?act=applogin&op=setcomtyid&comtyId=1001&"));

		// Each tab tap shows its own container and hides the previous tab's, so every check pairs
		// a shown view with a hidden one.
		main.findViewById(R.id.iv_community).performClick();
		idle();
		assertTrue(main.findViewById(R.id.sv_weishequ).isShown());
		assertFalse(main.findViewById(R.id.webview).isShown());

		main.findViewById(R.id.iv_mine).performClick();
		idle();
		assertTrue(main.findViewById(R.id.rl_take).isShown());
		assertTrue(main.findViewById(R.id.iv_header_unlogin).isShown());
		assertFalse("logged out: no profile", main.findViewById(R.id.ll_mine_info).isShown());
		assertFalse(main.findViewById(R.id.sv_weishequ).isShown());

		main.findViewById(R.id.iv_choiceness).performClick();
		idle();
		assertTrue(main.findViewById(R.id.webview).isShown());
	}

	@Test
	public void aSavedLoginIsRestoredWithItsProfileAndCounts() throws Exception {
		// A saved user id, the server's current password hash and is_logout false let the splash
		// log in by itself; the stale name in profile_json must be replaced by the server's.
		PreferenceHelper.putString("community_id", "1001");
		PreferenceHelper.putString("user_name", "10001");
		PreferenceHelper.putString("user_password", Users.byId("10001").getString("password"));
		PreferenceHelper.putBoolean("is_logout", false);
		PreferenceHelper.putString("profile_json", "{\"code\":0,\"msg\":\"\",\"username\":\"old name\"}");
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

		Intent next = nextStarted(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		final SoftApplication app = SoftApplication.softApplication;
		assertTrue(app.isLogin());
		assertEquals("10001", app.getUserInfo().user_id);
		// The login is already set when the splash moves on, but the profile and the counts arrive
		// later, so both are waited for together.
		waitFor("the profile and the counts", () -> "demo".equals(app.getUserInfo().username)
				&& app.AllunsolvedCount > 0);
		// The total is the sum of the two counts, e.g. 3 parcels and 2 messages give 5.
		assertEquals(app.expressCount + app.msgCount, app.AllunsolvedCount);
		assertTrue(app.expressCount > 0);

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		main.findViewById(R.id.iv_mine).performClick();
		idle();
		// The name, id and parcel count come from the application state restored before this
		// activity was built.
		assertEquals("demo", ((TextView) main.findViewById(R.id.tv_mine_name)).getText().toString());
		assertEquals("10001", ((TextView) main.findViewById(R.id.tv_mine_number)).getText().toString());
		assertEquals(String.valueOf(app.expressCount),
				((TextView) main.findViewById(R.id.tv_take_count)).getText().toString());
		assertTrue(main.findViewById(R.id.tv_msg_spot).isShown());
	}

	/** The message list is kept under the hidden key that the update check reads as a switch: the start goes on. */
	@Test
	public void aKeptMessageListDoesNotStopTheStart() throws Exception {
		PreferenceHelper.putString("community_id", "1001");
		// The parsed result is dropped; only the list the parser keeps in the prefs matters here.
		new MessageParser().parse("{\"code\":0,\"msg\":\"\",\"msgList\":[]}");
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

		assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
	}

	@Test
	public void anotherVersionOnTheServerShowsTheUpgradeDialog() throws Exception {
		PreferenceHelper.putString("community_id", "1001");
		// A version other than the app's makes the check offer an upgrade; finally restores the
		// server's version, since its stores outlive this test.
		UserRoutes.publishVersion("1.1", "修复了一些问题");
		try {
			SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
			waitFor("the upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
			UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("V1.1", dialog.tv_version.getText().toString());
			assertEquals("修复了一些问题", dialog.tv_hint_content.getText().toString());
			assertNull("the start waits for the user", shadowOf(splash).peekNextStartedActivity());

			// Cancelling closes the dialog at once and lets the start go on to the main screen.
			dialog.findViewById(R.id.dialog_button_cancel).performClick();
			assertFalse(dialog.isShowing());
			assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		} finally {
			UserRoutes.publishVersion("1.0", "当前版本");
		}
	}

	@Test
	public void withoutStorageTheUpgradeIsSkippedAndTheStartGoesOn() throws Exception {
		PreferenceHelper.putString("community_id", "1001");
		UserRoutes.publishVersion("1.1", "修复了一些问题");
		try {
			// With the storage state set to removed, even confirming the upgrade must end at the
			// main screen.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
			SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
			waitFor("the upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
			ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
			assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		} finally {
			UserRoutes.publishVersion("1.0", "当前版本");
		}
	}

	@Test
	public void choosingACommunityOfACityOpensTheMainScreenWithIt() throws Exception {
		// No community is saved, so the splash goes to city location.
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent next = nextStarted(splash);
		assertEquals(CityLocationActivity.class.getName(), next.getComponent().getClassName());
		CityLocationActivity location = Robolectric.buildActivity(CityLocationActivity.class, next).setup().get();

		// ll_title_right opens the hot city list, which fills from the server, so its adapter is
		// waited for.
		location.findViewById(R.id.ll_title_right).performClick();
		HotCityActivity hot = Robolectric.buildActivity(HotCityActivity.class, nextStarted(location)).setup().get();
		final ListView cities = (ListView) hot.findViewById(R.id.lv_hotcity);
		waitFor("the hot cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
		// The city is found by name, so the server's order does not matter; shanghai stays -1 if
		// the name is absent, and the last match wins if it appears twice.
		int shanghai = -1;
		for (int i = 0; i < cities.getAdapter().getCount(); i++) {
			if ("上海市".equals(((HotCityBean) cities.getAdapter().getItem(i)).name)) {
				shanghai = i;
			}
		}
		cities.performItemClick(null, shanghai, shanghai);
		next = nextStarted(hot);
		// The chosen city's code is handed on to the community chooser as cityCode.
		assertEquals("310100", next.getStringExtra("cityCode"));

		ChooseCommunityActivity choose = Robolectric.buildActivity(ChooseCommunityActivity.class, next).setup().get();
		final ListView communities = (ListView) choose.findViewById(R.id.lv_community);
		// The server lists exactly two communities for that city, as plain names, and the second
		// is picked.
		waitFor("the communities", () -> communities.getAdapter() != null && communities.getAdapter().getCount() == 2);
		assertEquals("陆家嘴花园", communities.getAdapter().getItem(0));
		assertEquals("徐家汇公寓", communities.getAdapter().getItem(1));
		communities.performItemClick(null, 1, 1);

		next = nextStarted(choose);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("徐家汇公寓", next.getStringExtra("comtyName"));
		assertTrue(choose.isFinishing());
		// The choice is kept both in the prefs and in the application's comtyId.
		assertEquals("2002", PreferenceHelper.getString("community_id", ""));
		assertEquals("2002", SoftApplication.softApplication.comtyId);

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		idle();
		assertEquals("徐家汇公寓", ((TextView) main.findViewById(R.id.tv_jingxuan_xiaoqu)).getText().toString());
		assertTrue(loadedUrl(main), loadedUrl(main).contains("&comtyId=2002&"));

		// The choice is now a recently used community of the location screen.
		CityLocationActivity again = Robolectric.setupActivity(CityLocationActivity.class);
		// A fresh location screen shows the recent list right after setup, with no wait.
		ListView recent = (ListView) again.findViewById(R.id.lv_always_community);
		assertEquals("徐家汇公寓", recent.getAdapter().getItem(0));
	}

	@Test
	public void theLocatedCommunityAndTheNearbyOnesCanBeChosen() throws Exception {
		// Both location permissions are granted and the network provider is enabled before the
		// screen starts; the simulated fix is sent after setup.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		final CityLocationActivity activity = Robolectric.setupActivity(CityLocationActivity.class);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLongitude(116.4810);
		here.setLatitude(39.9210);
		here.setTime(System.currentTimeMillis());
		shadowOf(locationManager).simulateLocation(here);

		final TextView info = (TextView) activity.findViewById(R.id.tv_locate_info);
		final ListView near = (ListView) activity.findViewById(R.id.lv_near_community);
		// The located community and its neighbours come from the server for these coordinates, so
		// the wait covers both the info line and the near list.
		waitFor("the located community", () -> "您当前的社区 - 阳光小区".equals(info.getText().toString())
				&& near.getAdapter() != null);
		assertEquals(2, near.getAdapter().getCount());
		// Items of the near list are CommunityItemResponse objects, unlike the plain names of the
		// chooser.
		assertEquals("东湖家园", ((CommunityItemResponse) near.getAdapter().getItem(1)).comtyName);

		// Tapping the located line opens the main screen at once and saves that community's id in
		// the prefs.
		activity.findViewById(R.id.ll_locate_city).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("阳光小区", next.getStringExtra("comtyName"));
		assertEquals("1001", PreferenceHelper.getString("community_id", ""));
	}
}
