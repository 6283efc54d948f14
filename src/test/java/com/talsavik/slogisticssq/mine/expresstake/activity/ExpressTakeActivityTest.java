/*
 * Opens ExpressTakeActivity with the intent of the first waiting parcel from the parcel list and
 * checks it against the local server. It covers the box name, the SMS pickup code and the QR
 * image, and following and unfollowing the box as the server stores it. It also covers resending
 * the code and opening the box on the map.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import static com.talsavik.slogisticssq.mine.expresstake.fragment.ExpresssendTakeFragmentTest.openFirstWaitingParcel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.gdmap.GDMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Parcel detail: opened from a row of the parcel list. */
@RunWith(RobolectricTestRunner.class)
public class ExpressTakeActivityTest extends AppTestSupport {

	@Test
	public void detailShowsTheQrImageAndFollowsTheBox() throws Exception {
		Intent detail = openFirstWaitingParcel();
		final ExpressTakeActivity activity = Robolectric.buildActivity(ExpressTakeActivity.class, detail).setup().get();
		// The detail arrives from the server after setup, so each test waits for expressDetail
		// before reading any view.
		waitFor(() -> activity.expressDetail != null);

		// box fields and the pickup QR drawn from dimCode
		assertEquals(detail.getStringExtra("box_name"), activity.nameView.getText().toString());
		// The message line must be the pickup-code prefix followed by a non-empty code.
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
		// The same check after unfollowing expects boxAtteFlag 2.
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
		// The text is emptied so the wait can pass only once the resend writes the same code back.
		activity.msgView.setText("");
		activity.findViewById(R.id.bt_reGet).performClick();
		waitFor(() -> activity.msgView.getText().toString().equals("短信取货码:" + code));

		View map = activity.findViewById(R.id.iv_small_map);
		map.performClick();
		// The map icon starts GDMapActivity with the box's coordinate string as the boxCoordinate
		// extra.
		Intent mapIntent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(mapIntent);
		assertEquals(GDMapActivity.class.getName(), mapIntent.getComponent().getClassName());
		assertEquals(activity.expressDetail.boxCoordinate, mapIntent.getStringExtra("boxCoordinate"));
	}
}
