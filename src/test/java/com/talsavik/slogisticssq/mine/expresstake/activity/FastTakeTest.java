package com.talsavik.slogisticssq.mine.expresstake.activity;

import static com.talsavik.slogisticssq.mine.expresstake.fragment.ExpresssendTakeFragmentTest.openFirstWaitingParcel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.expresstake.bean.ExpressDetailInfo;
import com.talsavik.slogisticssq.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Fast take: the PIN is checked on PwdSetActivity (request 103), then lhome/getExpFast opens the box. */
@RunWith(RobolectricTestRunner.class)
public class FastTakeTest extends AppTestSupport {

	private static final String PIN = "1234";

	/** The next started activity of the given class (earlier ones are skipped). */
	private static Intent started(Class<?> type) {
		Intent i;
		while ((i = shadowOf(SoftApplication.softApplication).getNextStartedActivity()) != null) {
			if (type.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	/** Taps 快速取件 and returns the PIN screen it opens (set mode for 102, check mode for 103). */
	private static Intent tapFastTake(final ExpressTakeActivity detail) throws Exception {
		detail.appButton.performClick();
		final Intent[] pin = new Intent[1];
		waitFor(() -> (pin[0] = started(PwdSetActivity.class)) != null);
		return pin[0];
	}

	@Test
	public void rightPinTakesTheParcelAndWrongPinIsRefused() throws Exception {
		Intent detailIntent = openFirstWaitingParcel();
		final ExpressTakeActivity detail = Robolectric.buildActivity(ExpressTakeActivity.class, detailIntent).setup().get();
		waitFor(() -> detail.expressDetail != null);
		final String pinMd5 = Md5Util.md5(PIN);

		// the PIN: set it on the set-mode screen (request 102) when the user has none
		Intent pinIntent = tapFastTake(detail);
		String current = pinIntent.getStringExtra("pwd");
		if (current == null || current.isEmpty()) {
			final PwdSetActivity set = Robolectric.buildActivity(PwdSetActivity.class, pinIntent).setup().get();
			typePin(set, PIN);
			waitFor(() -> "请再次输入密码".equals(((TextView) set.findViewById(R.id.tv)).getText().toString()));
			typePin(set, PIN);
			waitFor(set::isFinishing);
			assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
		} else if (!pinMd5.equals(current)) {
			// another test left a PIN: change it, as the PIN screens of the user centre do
			final SubBaseResponse[] answer = new SubBaseResponse[1];
			detail.getNetWorkDate(ServerRequestFactory.getInstance().addExpressPassword("10001", current, pinMd5),
					(data, json) -> answer[0] = (SubBaseResponse) data);
			waitFor(() -> answer[0] != null);
			assertEquals(0, answer[0].code);
		}

		// check mode (request 103) with the user's PIN
		pinIntent = tapFastTake(detail);
		assertEquals(pinMd5, pinIntent.getStringExtra("pwd"));
		assertEquals(detail.boxName, pinIntent.getStringExtra("boxName"));
		final PwdSetActivity check = Robolectric.buildActivity(PwdSetActivity.class, pinIntent).setup().get();

		// a wrong PIN is refused: the screen stays and gives no result
		typePin(check, "0000");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(check.isFinishing());

		typePin(check, PIN);
		waitFor(check::isFinishing);
		assertEquals(11, shadowOf(check).getResultCode());
		shadowOf(detail).receiveResult(pinIntent, 11, null);

		// the box opened: the parcel is taken now
		final ExpressTakeActivity again = Robolectric.buildActivity(ExpressTakeActivity.class, detailIntent).setup().get();
		waitFor(() -> again.expressDetail != null);
		assertNotNull(again.expressDetail.pickupDate);
		again.findViewById(R.id.bt_reGet).performClick();
		waitFor(() -> "该快件已取件".equals(ShadowToast.getTextOfLatestToast()));
		again.finish();

		// the server's push of the take opens the success page over the detail
		SoftApplication.softApplication.setAlias_Customer();
		assertTrue(JPushInterface.deliver(SoftApplication.softApplication, "10001",
				JPushInterface.ACTION_NOTIFICATION_RECEIVED, null, "{\"opt\":\"2\"}"));
		final Intent[] success = new Intent[1];
		waitFor(() -> (success[0] = started(ExpressTakeSucessActivity.class)) != null);
		Bundle bundle = success[0].getBundleExtra("bundle");
		ExpressDetailInfo info = (ExpressDetailInfo) bundle.getSerializable(ExpressTakeActivity.KEY);
		assertEquals(detail.expressDetail.boxCode, info.boxCode);
		ExpressTakeSucessActivity page = Robolectric.buildActivity(ExpressTakeSucessActivity.class, success[0]).setup().get();
		assertEquals("地址:" + info.boxAddress,
				((TextView) page.findViewById(R.id.takeSucess_address)).getText().toString());
		assertTrue(detail.isFinishing());
		// the page's own stop of its 60 s countdown, whose ticks would otherwise reach later tests
		page.stopTimer();
	}

	@Test
	public void wrongPinSendsNoTake() throws Exception {
		Intent detailIntent = openFirstWaitingParcel();
		final ExpressTakeActivity detail = Robolectric.buildActivity(ExpressTakeActivity.class, detailIntent).setup().get();
		waitFor(() -> detail.expressDetail != null);
		Intent pinIntent = new Intent(detail, PwdSetActivity.class);
		pinIntent.putExtra("pwd", Md5Util.md5(PIN));
		pinIntent.putExtra("boxName", detail.boxName);
		final PwdSetActivity check = Robolectric.buildActivity(PwdSetActivity.class, pinIntent).setup().get();
		typePin(check, "4321");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(check.isFinishing());
		// the back arrow gives RESULT (10000), which takes nothing
		check.findViewById(R.id.ll_left_back).performClick();
		assertEquals(PwdSetActivity.RESULT, shadowOf(check).getResultCode());
		detail.onActivityResult(103, shadowOf(check).getResultCode(), null);
		idle();
		final ExpressTakeActivity again = Robolectric.buildActivity(ExpressTakeActivity.class, detailIntent).setup().get();
		waitFor(() -> again.expressDetail != null);
		assertNull(again.expressDetail.pickupDate);
	}
}
