/*
 * Tests the ID check screen for user 10002, opened directly in UserCenterActivity after
 * userCertiFlag is set to -1. pickPhoto taps one side's image, chooses the gallery, and answers
 * the pick with a generated JPEG. Submitting with a side missing only shows a toast. With both
 * sides set, the activity finishes, the local flag becomes 0, and a fresh profile fetch also
 * reports 0. A cancelled camera result must leave its side empty.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.login.bean.UserInfo;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** ID check (Mine tab ll_id_auth): both ID photos go to luser/certiCommit and the check is pending. */
@RunWith(RobolectricTestRunner.class)
public class IDAuthFragmentTest extends AppTestSupport {

	/** Picks a photo from the gallery for the front (iv_tackphoto1) or back (iv_tackphoto2) side. */
	private static void pickPhoto(UserCenterActivity activity, int side, int shade) throws Exception {
		// The ID fragment is the stack's first entry; side is the view id of the front or back
		// image.
		activity.fragmentStack.get(0).getView().findViewById(side).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_local).performClick();
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		// Draws one diagonal line in the given colour, wrapping every 200 rows so it stays inside
		// the image (x=250 lands on y=50). The two calls use different colours, so the sides
		// differ.
		BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 320; x++) {
			img.setRGB(x, x % 200, shade);
		}
		File photo = File.createTempFile("idcard", ".jpg");
		ImageIO.write(img, "jpg", photo);
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	@Test
	public void bothPhotosAreUploadedAndTheCheckIsPending() throws Exception {
		final UserInfo user = logIn("10002");
		// The flag is forced to -1 on the logged-in object before the screen opens, so the 0
		// asserted later can only come from the submit.
		user.userCertiFlag = -1;
		final UserCenterActivity activity = userCenter(IDAuthFragment.class);
		IDAuthFragment auth = (IDAuthFragment) activity.fragmentStack.get(0);
		((EditText) auth.getView().findViewById(R.id.tv_cardname)).setText("张三");
		((EditText) auth.getView().findViewById(R.id.tv_cardNo)).setText("11010519491231002X");

		// Nothing has been picked yet, so submit stops at this toast.
		auth.getView().findViewById(R.id.bt_submit).performClick();
		assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());

		pickPhoto(activity, R.id.iv_tackphoto1, 0xFF0000);
		pickPhoto(activity, R.id.iv_tackphoto2, 0x0000FF);
		auth.getView().findViewById(R.id.bt_submit).performClick();
		// Finishing the activity is how the test knows the upload was accepted.
		waitFor(activity::isFinishing);
		assertEquals("上传成功,等待审核", ShadowToast.getTextOfLatestToast());
		assertEquals(0, SoftApplication.softApplication.getUserInfo().userCertiFlag);

		// the profile read back from the server says pending too
		userCenter(AccountFragment.class);
		// Opening the profile starts a fetch that replaces UserInfo. A different object means the
		// server's value is being read.
		waitFor(() -> SoftApplication.softApplication.getUserInfo() != user);
		assertEquals(0, SoftApplication.softApplication.getUserInfo().userCertiFlag);
	}

	@Test
	public void aCancelledCameraLeavesNoPhoto() throws Exception {
		logIn("10002").userCertiFlag = -1;
		UserCenterActivity activity = userCenter(IDAuthFragment.class);
		IDAuthFragment auth = (IDAuthFragment) activity.fragmentStack.get(0);
		((EditText) auth.getView().findViewById(R.id.tv_cardname)).setText("张三");
		((EditText) auth.getView().findViewById(R.id.tv_cardNo)).setText("11010519491231002X");
		pickPhoto(activity, R.id.iv_tackphoto1, 0xFF0000);

		auth.getView().findViewById(R.id.iv_tackphoto2).performClick();
		// The camera is chosen this time. The cancelled result with null data must not set a back
		// photo.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_camera).performClick();
		ShadowActivity shadow = shadowOf(activity);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		auth.getView().findViewById(R.id.bt_submit).performClick();
		// The front photo alone is not enough to submit.
		assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
	}
}
