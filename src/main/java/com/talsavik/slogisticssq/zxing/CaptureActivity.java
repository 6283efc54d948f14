package com.talsavik.slogisticssq.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.mine.fastquery.activity.FastQueryActivity;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫: decodes the camera's preview frames until one holds a barcode, then hands the number to
 * the fast query. Its callers start it without waiting for a result, so it opens the fast query
 * itself (an open one is brought back with the number).
 */
public class CaptureActivity extends BaseActivity implements CameraFrameSource.FrameCallback {

    /** Extra of FastQueryActivity's intent holding the scanned number. */
    public static final String EXPRESS_NO = "expressNo";

    private ImageView previewView;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    public void setContentLayout() {
        setContentView(R.layout.zxing);
        previewView = (ImageView) findViewById(R.id.preview_view);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void dealLogicAfterInitView() {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CameraFrameSource.open(this);
    }

    @Override
    protected void onPause() {
        CameraFrameSource.close(this);
        super.onPause();
    }

    @Override
    public void onClickEvent(View v) {
    }

    /** A frame without a readable barcode is dropped and the next one is tried. */
    @Override
    public void onPreviewFrame(Bitmap frame) {
        previewView.setImageBitmap(frame);
        String number = decode(frame);
        if (number != null) {
            Intent intent = new Intent(this, FastQueryActivity.class);
            intent.putExtra(EXPRESS_NO, number);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    private String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return reader.decodeWithState(bitmap).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
