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

import com.alibaba.fastjson.JSONObject;

import cn.jpush.android.api.JPushInterface;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.expresstake.bean.ExpressDetailInfo;
import com.talsavik.slogisticssq.util.Md5Util;

import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Fast take: the PIN is checked on PwdSetActivity (request 103), then lhome/getExpFast opens the box and
 * the server pushes the take, which opens the success page.
 */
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

	/** Makes PIN the user's PIN if another test left another one, as the PIN screens of the user centre change it. */
	private static void holdPin(ExpressTakeActivity detail, String current) throws Exception {
		if (Md5Util.md5(PIN).equals(current)) {
			return;
		}
		final SubBaseResponse[] answer = new SubBaseResponse[1];
		detail.getNetWorkDate(ServerRequestFactory.getInstance().addExpressPassword("10001", current, Md5Util.md5(PIN)),
				(data, json) -> answer[0] = (SubBaseResponse) data);
		waitFor(() -> answer[0] != null);
		assertEquals(0, answer[0].code);
	}

	@Test
	public void rightPinTakesTheParcelAndWrongPinIsRefused() throws Exception {
		Intent detailIntent = openFirstWaitingParcel();
		// the push alias the log-in sets (LoginProfileWatcher, with the message switch on)
		SoftApplication.softApplication.setAlias_Customer();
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
		} else {
			holdPin(detail, current);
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

		// the server takes the parcel and pushes the take: the detail opens the success page
		final Intent[] success = new Intent[1];
		waitFor(() -> (success[0] = started(ExpressTakeSucessActivity.class)) != null);
		assertTrue(detail.isFinishing());
		Bundle bundle = success[0].getBundleExtra("bundle");
		ExpressDetailInfo info = (ExpressDetailInfo) bundle.getSerializable(ExpressTakeActivity.KEY);
		assertEquals(detail.expressDetail.boxCode, info.boxCode);
		ExpressTakeSucessActivity page = Robolectric.buildActivity(ExpressTakeSucessActivity.class, success[0]).setup().get();
		// the page's own stop of its 60 s countdown, whose ticks would otherwise reach later tests
		page.stopTimer();
		assertEquals("地址:" + info.boxAddress,
				((TextView) page.findViewById(R.id.takeSucess_address)).getText().toString());
		assertEquals("您可以到 " + info.boxCode + " 柜提取您的快件",
				((TextView) page.findViewById(R.id.takeSucess_desc)).getText().toString());

		// the box opened: the parcel is taken now
		final ExpressTakeActivity again = Robolectric.buildActivity(ExpressTakeActivity.class, detailIntent).setup().get();
		waitFor(() -> again.expressDetail != null);
		assertNotNull(again.expressDetail.pickupDate);
		again.findViewById(R.id.bt_reGet).performClick();
		waitFor(() -> "该快件已取件".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The detail of express.json's parcel that owes an overdue fee (freeFlag "1"), with the extras its list row gives. */
	private static Intent owingParcel() {
		JSONObject seed = LocalServer.seed("express.json");
		for (JSONObject parcel : seed.getJSONArray("parcels").toJavaList(JSONObject.class)) {
			for (JSONObject box : seed.getJSONArray("boxes").toJavaList(JSONObject.class)) {
				if ("1".equals(parcel.getString("freeFlag")) && box.getString("boxCode").equals(parcel.getString("boxCode"))) {
					Intent intent = new Intent(SoftApplication.softApplication, ExpressTakeActivity.class);
					intent.putExtra("inspectFlag", parcel.getString("inspectFlag"));
					intent.putExtra("box_name", box.getString("boxName"));
					intent.putExtra("express_no", parcel.getString("expressNo"));
					intent.putExtra("expressCompanyName", parcel.getString("expressCompanyName"));
					intent.putExtra("boxCoordinate", box.getString("boxCoordinate"));
					return intent;
				}
			}
		}
		return null;
	}

	@Test
	public void overdueParcelIsRefusedAndNothingIsPushed() throws Exception {
		logIn("10001");
		SoftApplication.softApplication.setAlias_Customer();
		List<Intent> pushes = listen(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		final ExpressTakeActivity detail = Robolectric.buildActivity(ExpressTakeActivity.class, owingParcel()).setup().get();
		waitFor(() -> detail.expressDetail != null);

		// 快速取件 first shows the fee; its OK goes on to the PIN
		detail.appButton.performClick();
		assertTrue(detail.hintDialog.isShowing());
		detail.hintDialog.ll_ok.performClick();
		final Intent[] pin = new Intent[1];
		waitFor(() -> (pin[0] = started(PwdSetActivity.class)) != null);
		holdPin(detail, pin[0].getStringExtra("pwd"));

		// the right PIN (the check screen's result): the server refuses to open the box
		detail.onActivityResult(103, 11, null);
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("该快件欠费"));
		assertTrue(pushes.isEmpty());
		assertNull(started(ExpressTakeSucessActivity.class));
		assertFalse(detail.isFinishing());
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
