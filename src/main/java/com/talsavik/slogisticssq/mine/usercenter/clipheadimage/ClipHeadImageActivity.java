/*
 * Lets the user pan and pinch-zoom a picture behind the square crop frame, then saves the framed
 * square as a JPEG and returns its path. onCreate loads the bitmap from the "bitmap" extra. On
 * each layout, ImageLayoutListener calls fitImage until it succeeds; fitImage scales the picture
 * to cover the square and seeds both matrices. onTouch then rebuilds imageMatrix from savedMatrix,
 * the snapshot taken when each gesture starts. The done button renders the image view and cuts out
 * the square at borderPadding and verticalOffset, which fitImage sets.
 */
package com.talsavik.slogisticssq.mine.usercenter.clipheadimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.FloatMath;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.contant.Constants;
import com.talsavik.slogisticssq.util.BitmapSampler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ClipHeadImageActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	private ImageView imageView;
	private ClipBorderView borderView;
	/**
	 * Frame margin in pixels; it is also the left edge of the crop when saving.
	 */
	private int borderPadding;
	/**
	 * Top of the crop square inside the image view; fitImage sets it and the save step reuses it.
	 */
	private int verticalOffset;

	private LinearLayout leftLayout, rightLayout;
	private TextView titleView, rightTitleView;

	/**
	 * Every move rebuilds imageMatrix from savedMatrix, the matrix at gesture start, so per-event
	 * deltas never accumulate.
	 */
	private Matrix savedMatrix = new Matrix(), imageMatrix = new Matrix();

	/**
	 * 图片是否正在初始化
	 */
	boolean needsFit = true;

	/**
	 * 0 means idle, 1 a one-finger drag, 2 a two-finger pinch.
	 */
	private int touchMode = 0;

	private PointF startPoint = new PointF(), midPoint = new PointF();

	/**
	 * Finger spacing when the pinch began; the pinch ratio divides by it.
	 */
	private float oldDistance = 1f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clip_head);

		Intent intent = getIntent();
		String path = intent.getStringExtra("bitmap");
		imageView = (ImageView) findViewById(R.id.iv_pic);
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		borderView = (ClipBorderView) findViewById(R.id.cv_border);

		// 标题栏
		leftLayout = (LinearLayout) findViewById(R.id.ll_left);
		rightLayout = (LinearLayout) findViewById(R.id.ll_title_right);
		rightTitleView = (TextView) findViewById(R.id.tv_title_right);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("");
		rightTitleView.setText("完成");
		leftLayout.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		imageView.setOnTouchListener(this);
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ImageLayoutListener(this));

		borderPadding = borderView.getHorizontalPadding();
		// Converts the padding from dp to pixels, so it matches the margin ClipBorderView draws at
		// 40 dp.
		borderPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, borderPadding, getResources()
						.getDisplayMetrics());

		// Requested with the crop side as the width, and the screen height minus that side as the
		// height.
		Bitmap bitmap = BitmapSampler.decodeSampledBitmap(path, width
				- borderPadding * 2, height - (width - borderPadding * 2));
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView view = (ImageView) v;
		// Masking strips the pointer index, so the second finger's down and up events match the
		// POINTER cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 主手指按下
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(imageMatrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = 1;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			oldDistance = pointerDistance(event);
			// A pinch starts only when the fingers are more than 10 px apart, keeping the later
			// division away from tiny spacings.
			if (oldDistance > 10f) {
				savedMatrix.set(imageMatrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				touchMode = 2;
			}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture; a finger still down moves nothing until a new
			// down event.
			touchMode = 0;
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {
				imageMatrix.set(savedMatrix);
				// The offset is measured from where the finger went down and applied on top of the
				// snapshot.
				imageMatrix.postTranslate(event.getX() - startPoint.x,
						event.getY() - startPoint.y);
			} else if (touchMode == 2) {
				float newDistance = pointerDistance(event);
				if (newDistance > 10f) {
					imageMatrix.set(savedMatrix);
					// The scale is the ratio of spacings: fingers 100 px apart at start and 150 px
					// now give 1.5, pivoting on the midpoint taken at pinch start.
					float scale = newDistance / oldDistance;
					imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}

		// 将imageMatrix应用到图片
		view.setImageMatrix(imageMatrix);
		// Returning true keeps the following move and up events coming to this listener.
		return true;
	}

	/**
	 * 用多个触摸点计算距离
	 * 
	 * @param event
	 *            从多个不同点触摸获得事件
	 * @return 触摸点之间的距离
	 */
	private static float pointerDistance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(dx * dx + dy * dy);
	}

	/**
	 * 执行自动缩放，使图像适配剪切区域
	 * 
	 * @return 图片是否已被初始化
	 */
	public final boolean fitImage() {
		boolean initialized = false;
		Drawable imageDrawable = imageView.getDrawable();
		if (imageDrawable != null) {
			// The crop side is the view width minus both margins, centred vertically. A 1080 by
			// 1600 view with margin 120 gives a side of 840 and an offset of 380.
			verticalOffset = (imageView.getHeight() - (imageView.getWidth() - borderPadding * 2)) / 2;
			final int boundWidth = imageView.getWidth();
			final int boundHeight = imageView.getHeight();
			final int imageWidth = imageDrawable.getIntrinsicWidth();
			final int imageHeight = imageDrawable.getIntrinsicHeight();
			float scale = 1.0f;
			// Intrinsic sizes of -1 mean no size is known; the method then returns false and the
			// layout listener tries again on a later layout.
			if (imageWidth >= 0 && imageHeight >= 0) {
				// Each branch picks the scale so the image covers the square. A 600 by 1200
				// picture is narrower and taller, giving 840/600 = 1.4. A 2000 by 1000 picture is
				// larger both ways, giving max(0.42, 0.84) = 0.84, which is 1680 by 840.
				if (imageWidth < boundWidth - borderPadding * 2
						&& imageHeight > boundHeight - verticalOffset * 2) {
					scale = (boundWidth * 1.0f - borderPadding * 2) / imageWidth;
				}
				if (imageHeight < boundHeight - verticalOffset * 2
						&& imageWidth > boundWidth - borderPadding * 2) {
					scale = (1.0f * boundHeight - verticalOffset * 2)
							/ imageHeight;
				}
				if (imageWidth < boundWidth - borderPadding * 2
						&& imageHeight < boundHeight - verticalOffset * 2) {
					scale = Math.max((boundWidth * 1.0f - borderPadding * 2) / imageWidth,
							(boundHeight * 1.0f - verticalOffset * 2)
									/ imageHeight);
				}
				if (imageWidth > boundWidth - borderPadding * 2
						&& imageHeight > boundHeight - verticalOffset * 2) {
					scale = Math.max((boundWidth * 1.0f - borderPadding * 2) / imageWidth,
							(1.0f * boundHeight - verticalOffset * 2)
									/ imageHeight);
				}

				/**
				 * 剪切区域宽度：boundWidth-borderPadding*2
				 * 
				 * 剪切区域高度：boundHeight-verticalOffset*2
				 */

				// 初始化坐标使用到屏幕中心作为原点
				savedMatrix.postTranslate((boundWidth - imageWidth) / 2,
						(boundHeight - imageHeight) / 2);
				// Scaling follows the centring translate and pivots on the view centre, so the
				// image middle stays under the square.
				savedMatrix.postScale(scale, scale, boundWidth / 2,
						boundHeight / 2);
				// imageMatrix starts equal to the fitted matrix, so the first gesture begins from
				// the fitted position.
				imageMatrix.set(savedMatrix);

				imageView.setImageMatrix(savedMatrix);
				initialized = true;
			}
		}
		return initialized;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		case R.id.ll_title_right:
			// mkdir creates only the last folder level of this path.
			File fileFolder = new File(Constants.CLIP_HEAD_IMAGE_FILE);
			if (!fileFolder.exists()) {
				fileFolder.mkdir();
			}
			long currentTime = System.currentTimeMillis();
			String path = Constants.CLIP_HEAD_IMAGE_FILE + currentTime + ".jpg";
			File file = new File(path);
			boolean saved = false;
			BufferedOutputStream bos = null;
			try {
				bos = new BufferedOutputStream(
						new FileOutputStream(file));
				// Renders the view with its current matrix into a bitmap of the view's size, then
				// cuts the square out at the frame margins.
				Bitmap iBitmap = Bitmap.createBitmap(imageView.getWidth(),
						imageView.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(iBitmap);
				imageView.draw(canvas);
				Bitmap rBitmap = Bitmap.createBitmap(iBitmap, borderPadding,
						verticalOffset, imageView.getWidth() - borderPadding * 2,
						imageView.getWidth() - borderPadding * 2);
				// JPEG at quality 100. saved takes the compress result, and any exception leaves
				// it false.
				boolean compressed = rBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
				bos.close();
				saved = compressed;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The path is returned only if the write succeeded; the activity finishes either way.
			if (saved) {
				Intent intent = new Intent();
				intent.putExtra("bitmap", path);
				setResult(RESULT_OK, intent);
			} else {
				setResult(RESULT_CANCELED);
			}
			finish();
			break;
		default:
			break;
		}

	}

}
