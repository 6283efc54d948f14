/*
 * Tests the head-image change end to end. The profile's photo row opens ChangeHeadFragment, its
 * chooser starts a gallery pick, and the test answers that pick with a JPEG it writes itself. The
 * fragment then starts ClipHeadImageActivity with the picked file's path. The test builds that
 * activity from the captured intent, takes its result and feeds it back. Uploading must pop the
 * fragment and leave a userHead URL on the local server whose content starts with the JPEG marker
 * bytes.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.mine.usercenter.clipheadimage.ClipHeadImageActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Head image: picked from the gallery, clipped, uploaded as file "head" to luser/editePersonal. */
@RunWith(RobolectricTestRunner.class)
public class ChangeHeadFragmentTest extends AppTestSupport {

	/** A real JPEG in the gallery, 300x200, written with the JDK's encoder. */
	private static File galleryImage() throws Exception {
		// Red grows with x and green with y over a fixed blue, so the picture has real content to
		// encode and clip. At x=150, y=100, red is 150*255/300 = 127 and green is 100*255/200 =
		// 127.
		BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 300; x++) {
				img.setRGB(x, y, (x * 255 / 300) << 16 | (y * 255 / 200) << 8 | 0x40);
			}
		}
		// A temp file is used because the pick result hands the image over as a file Uri.
		File file = File.createTempFile("gallery", ".jpg");
		ImageIO.write(img, "jpg", file);
		return file;
	}

	private static byte[] download(String url) throws Exception {
		// try-with-resources closes the connection's stream even when a read fails.
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies 4 KB at a time until read reports no more bytes.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}

	@Test
	public void pickedImageIsClippedUploadedAndServedAsTheHead() throws Exception {
		// Reuses openProfile, so user 10002 is logged in and the profile has loaded before the
		// photo row is tapped.
		final UserCenterActivity activity = AccountFragmentTest.openProfile();

		activity.fragmentStack.get(0).getView().findViewById(R.id.uiv_photo).performClick();
		idle();
		ChangeHeadFragment head = (ChangeHeadFragment) activity.fragmentStack.get(1);

		// 头像 -> 从相册选择
		head.getView().findViewById(R.id.iv_head).performClick();
		Dialog chooser = ShadowDialog.getLatestDialog();
		chooser.findViewById(R.id.bt_local).performClick();
		ShadowActivity shadow = shadowOf(activity);
		// Taking the pick request consumes it, so the next call returns the clip request instead.
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File picked = galleryImage();
		// Delivers the result as if the gallery had returned the temp file's Uri.
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		// the clip screen gets the picked file and returns the clipped one
		ShadowActivity.IntentForResult clip = shadow.getNextStartedActivityForResult();
		assertEquals(ClipHeadImageActivity.class.getName(), clip.intent.getComponent().getClassName());
		// The clip screen receives the picked image as a file path in the "bitmap" extra, not as a
		// Uri.
		assertEquals(picked.getAbsolutePath(), clip.intent.getStringExtra("bitmap"));
		ClipHeadImageActivity clipper = Robolectric.buildActivity(ClipHeadImageActivity.class, clip.intent).setup().get();
		// Lets the clip screen finish loading the image before 完成 is pressed.
		idle();
		clipper.findViewById(R.id.ll_title_right).performClick(); // 完成
		assertEquals(Activity.RESULT_OK, shadowOf(clipper).getResultCode());
		Intent clipped = shadowOf(clipper).getResultIntent();
		// The clipped result reuses the "bitmap" extra for the path of a written, non-empty file.
		assertTrue(new File(clipped.getStringExtra("bitmap")).length() > 0);
		shadow.receiveResult(clip.intent, Activity.RESULT_OK, clipped);
		// The clipped image must already be shown in iv_head before anything is uploaded.
		assertNotNull(((android.widget.ImageView) head.getView().findViewById(R.id.iv_head)).getDrawable());

		// 上传: the image goes up, the profile is read again and the screen goes back
		head.getView().findViewById(R.id.bt_upload).performClick();
		waitFor(() -> activity.fragmentStack.size() == 1);
		String newHead = SoftApplication.softApplication.getUserInfo().userHead;
		// The URL must point at the local test server, so download below fetches the uploaded file
		// from it.
		assertTrue(newHead.startsWith(LocalServer.config().getString("server_address")));
		byte[] served = download(newHead);
		assertTrue(served.length > 0);
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the served file is still a JPEG.
		assertEquals((byte) 0xFF, served[0]); // a JPEG
		assertEquals((byte) 0xD8, served[1]);
	}
}
