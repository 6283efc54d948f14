package com.talsavik.slogisticssq.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.jingxuan.view.UpgradeDialog;
import com.talsavik.slogisticssq.main.bean.HotCityBean;
import com.talsavik.slogisticssq.widget.PullToRefresh.PullToRefreshWebView;

import localserver.LocalServer;
import localserver.UserRoutes;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The start from the launcher: splash, update check, community choice, the main screen and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void startServer() throws Exception {
		LocalServer.start();
	}

	static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Waits until the activity starts another one and returns its intent. */
	static Intent nextStarted(final Activity activity) throws InterruptedException {
		waitUntil("the next screen of " + activity.getClass().getSimpleName(),
				() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	static String loadedUrl(Activity main) {
		WebView web = ((PullToRefreshWebView) main.findViewById(R.id.webview)).getRefreshableView();
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void theStartReachesTheMainScreenWithItsTabs() throws Exception {
		PreferenceHelper.putString("community_id", "1001");
		PreferenceHelper.putString("community_name", "阳光小区");
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

		Intent next = nextStarted(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(main.findViewById(R.id.webview).isShown());
		assertEquals("阳光小区", ((TextView) main.findViewById(R.id.tv_jingxuan_xiaoqu)).getText().toString());
		assertTrue(loadedUrl(main), loadedUrl(main).startsWith(SoftApplication.softApplication.getAppInfo().wapAddress
				+ "mobile/index.php?act=applogin&op=setcomtyid&comtyId=1001&"));

		main.findViewById(R.id.iv_community).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.sv_weishequ).isShown());
		assertFalse(main.findViewById(R.id.webview).isShown());

		main.findViewById(R.id.iv_mine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.rl_take).isShown());
		assertTrue(main.findViewById(R.id.iv_header_unlogin).isShown());
		assertFalse("logged out: no profile", main.findViewById(R.id.ll_mine_info).isShown());
		assertFalse(main.findViewById(R.id.sv_weishequ).isShown());

		main.findViewById(R.id.iv_choiceness).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.webview).isShown());
	}

	@Test
	public void anotherVersionOnTheServerShowsTheUpgradeDialog() throws Exception {
		PreferenceHelper.putString("community_id", "1001");
		UserRoutes.publishVersion("1.1", "修复了一些问题");
		try {
			SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
			waitUntil("the upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
			UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("V1.1", dialog.tv_version.getText().toString());
			assertEquals("修复了一些问题", dialog.tv_hint_content.getText().toString());
			assertNull("the start waits for the user", shadowOf(splash).peekNextStartedActivity());

			dialog.findViewById(R.id.dialog_button_cancel).performClick();
			assertFalse(dialog.isShowing());
			assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		} finally {
			UserRoutes.publishVersion("1.0", "当前版本");
		}
	}

	@Test
	public void theSameVersionShowsNoDialog() throws Exception {
		PreferenceHelper.putString("community_id", "1001");
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

		nextStarted(splash);
		Dialog latest = ShadowDialog.getLatestDialog();
		assertFalse(latest instanceof UpgradeDialog);
	}

	@Test
	public void choosingACommunityOfACityOpensTheMainScreenWithIt() throws Exception {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		Intent next = nextStarted(splash);
		assertEquals(CityLocationActivity.class.getName(), next.getComponent().getClassName());
		CityLocationActivity location = Robolectric.buildActivity(CityLocationActivity.class, next).setup().get();

		location.findViewById(R.id.ll_title_right).performClick();
		HotCityActivity hot = Robolectric.buildActivity(HotCityActivity.class, nextStarted(location)).setup().get();
		final ListView cities = (ListView) hot.findViewById(R.id.lv_hotcity);
		waitUntil("the hot cities", () -> cities.getAdapter() != null && cities.getAdapter().getCount() > 0);
		int shanghai = -1;
		for (int i = 0; i < cities.getAdapter().getCount(); i++) {
			if ("上海市".equals(((HotCityBean) cities.getAdapter().getItem(i)).name)) {
				shanghai = i;
			}
		}
		cities.performItemClick(null, shanghai, shanghai);
		next = nextStarted(hot);
		assertEquals("310100", next.getStringExtra("cityCode"));

		ChooseCommunityActivity choose = Robolectric.buildActivity(ChooseCommunityActivity.class, next).setup().get();
		final ListView communities = (ListView) choose.findViewById(R.id.lv_community);
		waitUntil("the communities", () -> communities.getAdapter() != null && communities.getAdapter().getCount() == 2);
		assertEquals("陆家嘴花园", communities.getAdapter().getItem(0));
		assertEquals("徐家汇公寓", communities.getAdapter().getItem(1));
		communities.performItemClick(null, 1, 1);

		next = nextStarted(choose);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("徐家汇公寓", next.getStringExtra("comtyName"));
		assertTrue(choose.isFinishing());
		assertEquals("2002", PreferenceHelper.getString("community_id", ""));
		assertEquals("2002", SoftApplication.softApplication.comtyId);

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("徐家汇公寓", ((TextView) main.findViewById(R.id.tv_jingxuan_xiaoqu)).getText().toString());
		assertTrue(loadedUrl(main), loadedUrl(main).contains("&comtyId=2002&"));

		// The choice is now a recently used community of the location screen.
		CityLocationActivity again = Robolectric.setupActivity(CityLocationActivity.class);
		ListView recent = (ListView) again.findViewById(R.id.lv_always_community);
		assertEquals("徐家汇公寓", recent.getAdapter().getItem(0));
	}
}
