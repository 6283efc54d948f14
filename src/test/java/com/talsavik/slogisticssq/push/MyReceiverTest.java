package com.talsavik.slogisticssq.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;

import cn.jpush.android.api.JPushInterface;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.mine.expresssend.MyMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pushes come through the JPush stand-in as the broadcasts MyReceiver is registered for. The local
 * server pushes only fast takes (FastTakeTest); the message pushes and the taps on a notification
 * are handed to the stand-in here, as the push service would bring them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest extends AppTestSupport {

	private SoftApplication app;

	@Before
	public void login() {
		app = SoftApplication.softApplication;
		logIn("10001");
		app.setAlias_Customer();
	}

	private Intent nextStarted() {
		idle();
		return shadowOf(app).getNextStartedActivity();
	}

	/** The colour of a tab's indicator line; the open tab's is red. */
	private static int indicator(MyMsgActivity screen, int id) {
		return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
	}

	private static int red(MyMsgActivity screen) {
		return screen.getResources().getColor(R.color.common_red);
	}

	@Test
	public void openedMessagePushOpensTheMessagesScreen() {
		JPushInterface.deliver("10001", JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"opt\":\"1\"}");
		Intent opened = nextStarted();
		assertNotNull(opened);
		assertEquals(MyMsgActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(MyMsgActivity.LEFT, opened.getIntExtra("flag", 0));
		assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		MyMsgActivity screen = Robolectric.buildActivity(MyMsgActivity.class, opened).setup().get();
		assertEquals(red(screen), indicator(screen, R.id.tv_msg_bootom1));
	}

	@Test
	public void openedBoxPushOpensTheBoxTab() {
		JPushInterface.deliver("10001", JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"opt\":\"3\"}");
		Intent opened = nextStarted();
		assertEquals(MyMsgActivity.class.getName(), opened.getComponent().getClassName());
		MyMsgActivity screen = Robolectric.buildActivity(MyMsgActivity.class, opened).setup().get();
		assertEquals(red(screen), indicator(screen, R.id.tv_msg_bootom2));
	}

	@Test
	public void receivedPushCountsAndOpensNothing() {
		int before = app.AllunsolvedCount;
		JPushInterface.deliver("10001", JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"opt\":\"1\"}");
		idle();
		assertEquals(before + 1, app.AllunsolvedCount);
		assertEquals(null, nextStarted());
	}
}
