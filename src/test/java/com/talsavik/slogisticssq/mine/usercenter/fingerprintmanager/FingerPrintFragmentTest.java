/*
 * Tests the fingerprint screen for user 10001, reached from AppSettingFragment's fingerprint row
 * inside UserCenterActivity. openFingerprints waits until the list and its adapter exist.
 * longPress calls the list's long-click listener directly to select a row and enter edit mode. One
 * test deletes the selected fingerprint after confirming, then checks that its id is gone and edit
 * mode is off. The other renames it and then asks for a registration code: the popup must show a
 * six-digit code, and the button stays unclickable until its countdown ends. Both tests need the
 * account to hold at least one fingerprint.
 */
package com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.main.fragment.AppSettingFragment;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.bean.FingerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Fingerprints (设置 -> 指纹管理, FingerPrintFragment): list, registration code, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class FingerPrintFragmentTest extends AppTestSupport {

	private static FingerPrintFragment openFingerprints() throws Exception {
		logIn("10001");
		UserCenterActivity activity = userCenter(AppSettingFragment.class);
		// 设置 -> 指纹管理
		activity.getSupportFragmentManager().findFragmentById(R.id.rl_usercenter).getView()
				.findViewById(R.id.rl_setting_finger_guanli).performClick();
		idle();
		// top's result is typed by the assignment, so the cast to FingerPrintFragment happens
		// here.
		final FingerPrintFragment fragment = top(activity);
		waitFor(() -> fragment.fingerInfos != null && fragment.fingerAdapter != null);
		return fragment;
	}

	/** A long press selects the row and turns on edit mode. */
	private static FingerInfo longPress(FingerPrintFragment fragment, int row) {
		// The listener is called directly with a null view, and row serves as both position and
		// id.
		fragment.fingerListView.getOnItemLongClickListener().onItemLongClick(fragment.fingerListView, null, row, row);
		assertTrue(fragment.editMode);
		assertEquals(View.VISIBLE, fragment.deleteView.getVisibility());
		return fragment.selectedFinger;
	}

	@Test
	public void listedFingerprintIsDeleted() throws Exception {
		final FingerPrintFragment fragment = openFingerprints();
		final int before = fragment.fingerInfos.size();
		assertTrue(before > 0);
		// One adapter row per fingerprint.
		assertEquals(before, fragment.fingerAdapter.getCount());
		View row = fragment.fingerAdapter.getView(0, null, fragment.fingerListView);
		assertEquals(fragment.fingerInfos.get(0).fingerPrintName,
				((TextView) row.findViewById(R.id.tv_finger)).getText().toString());
		assertEquals(fragment.fingerInfos.get(0).terminalName,
				((TextView) row.findViewById(R.id.tv_finger_address)).getText().toString());

		// The id is kept rather than the object, because the list is compared after it refreshes.
		final String deleted = longPress(fragment, 0).fingerPrintID;
		fragment.deleteView.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The positive button confirms the delete.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> fragment.fingerInfos.size() == before - 1);
		// A finished delete must also leave edit mode.
		assertFalse(fragment.editMode);
		for (FingerInfo f : fragment.fingerInfos) {
			assertFalse(deleted.equals(f.fingerPrintID));
		}
	}

	@Test
	public void fingerprintIsRenamedAndACodeIsGiven() throws Exception {
		final FingerPrintFragment fragment = openFingerprints();
		final String id = longPress(fragment, 0).fingerPrintID;
		fragment.renameView.performClick();
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.finger_et_newName)).setText("中指");
		rename.findViewById(R.id.finger_tv_ok).performClick();
		// Matches by id and returns false until that entry carries the new name. If the id is
		// missing, it keeps polling.
		waitFor(() -> {
			for (FingerInfo f : fragment.fingerInfos) {
				if (f.fingerPrintID.equals(id)) {
					return "中指".equals(f.fingerPrintName);
				}
			}
			return false;
		});

		// 获取注册码: the code is shown above the button, which counts down
		fragment.loginCodeView.performClick();
		// The button turns unclickable once the countdown starts, and by then the code popup has
		// been shown.
		waitFor(() -> !fragment.loginCodeView.isClickable());
		PopupWindow popup = shadowOf(SoftApplication.softApplication).getLatestPopupWindow();
		String text = ((TextView) popup.getContentView()).getText().toString();
		// The text is passed as the failure message so a mismatch shows what the popup said.
		assertTrue(text, text.matches("您的注册码是:\\d{6}"));
		// Once the countdown ends the button must be clickable again with its original label.
		waitFor("the end of the countdown", () -> fragment.loginCodeView.isClickable());
		assertEquals("获取注册码", fragment.loginCodeView.getText().toString());
	}
}
