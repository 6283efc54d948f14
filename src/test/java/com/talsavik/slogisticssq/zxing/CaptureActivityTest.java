/*
 * Tests the path from a scan to a query. A barcode bitmap is fed to CaptureActivity through
 * CameraFrameSource.deliver. A blank frame is passed over, while a decoded CODE_128 number starts
 * FastQueryActivity with the number under EXPRESS_NO and finishes the scanner. The query screen is
 * then rebuilt from that intent, and its query button leads to QueryResActivity, whose carrier
 * line and state are checked.
 */
package com.talsavik.slogisticssq.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.talsavik.slogisticssq.AppTestSupport;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.fastquery.activity.FastQueryActivity;
import com.talsavik.slogisticssq.mine.fastquery.activity.QueryResActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Scanning a tracking number's barcode leads to its query. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest extends AppTestSupport {

    /**
     * Renders text as a CODE_128 barcode: each set module of the BitMatrix becomes a black pixel
     * and each other one a white pixel, in a bitmap sized to the matrix.
     */
    private static Bitmap barcode(String text) throws Exception {
        BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, 600, 200);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Pixels are stored row by row, so with a width of 600 the point x=3, y=2 lands at
                // 2*600+3 = 1203.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        // The stride equals the matrix width, matching the row-major fill above.
        bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
        return bitmap;
    }

    @Test
    public void scannedBarcodeIsQueried() throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();

        // a frame without a barcode is passed over
        Bitmap blank = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
        // A white frame of the same 600 by 200 size holds nothing to decode.
        blank.eraseColor(Color.WHITE);
        // deliver returns true for this frame as well, yet no activity starts and the scanner
        // stays open.
        assertTrue(CameraFrameSource.deliver(blank));
        assertNull(shadowOf(capture).getNextStartedActivity());
        assertFalse(capture.isFinishing());

        assertTrue(CameraFrameSource.deliver(barcode("YT3261200137")));
        Intent fastQuery = shadowOf(capture).getNextStartedActivity();
        assertEquals(FastQueryActivity.class.getName(), fastQuery.getComponent().getClassName());
        assertEquals("YT3261200137", fastQuery.getStringExtra(CaptureActivity.EXPRESS_NO));
        // The successful decode also finishes the scanner.
        assertTrue(capture.isFinishing());

        // the number is in the fast query's field, and querying it shows its traces
        final FastQueryActivity query = Robolectric.buildActivity(FastQueryActivity.class, fastQuery).setup().get();
        assertEquals("YT3261200137", ((TextView) query.findViewById(R.id.et_num)).getText().toString());
        query.findViewById(R.id.bt_query).performClick();
        // A one-slot array keeps the intent polled inside the lambda, since the shadow removes it
        // from the queue when it is read.
        final Intent[] result = new Intent[1];
        waitFor(() -> (result[0] = shadowOf(query).getNextStartedActivity()) != null);
        assertEquals(QueryResActivity.class.getName(), result[0].getComponent().getClassName());
        QueryResActivity res = Robolectric.buildActivity(QueryResActivity.class, result[0]).setup().get();
        // The result line joins the carrier name and the tracking number with a space.
        assertEquals("圆通速递 YT3261200137", ((TextView) res.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已签收", ((TextView) res.findViewById(R.id.tv_state)).getText().toString());
    }
}
