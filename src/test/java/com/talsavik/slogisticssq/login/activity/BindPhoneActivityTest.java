/*
 * Opens BindPhoneActivity with an Authorizeinfo of type "1" as its extra, types a phone number too
 * short to pass the screen's check and taps the code button. The screen must refuse it with a
 * toast and leave the button tappable.
 */
package com.talsavik.slogisticssq.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.login.bean.Authorizeinfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone after a QQ/Weibo sign-in (no sign-in SDK is part of the app, so the test opens it). */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest extends AppTestSupport {

	@Test
	public void aMistypedPhoneNumberLeavesTheCodeButtonToTapAgain() throws Exception {
		// Only the type is filled in; every other field keeps its default.
		Authorizeinfo qq = new Authorizeinfo();
		qq.type = "1";
		Intent intent = new Intent(SoftApplication.softApplication, BindPhoneActivity.class);
		intent.putExtra(BindPhoneActivity.EXTRAID, qq);
		BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();

		((EditText) activity.findViewById(R.id.et_register_phone)).setText("1380000");
		activity.sendCodeButton.performClick();
		assertEquals("请检查您输入的手机号码", ShadowToast.getTextOfLatestToast());
		// isClickable stays true after the refusal, so a corrected number can be sent with another
		// tap.
		assertTrue(activity.sendCodeButton.isClickable());
	}
}
