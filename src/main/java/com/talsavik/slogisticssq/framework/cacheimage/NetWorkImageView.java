package com.talsavik.slogisticssq.framework.cacheimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.talsavik.slogisticssq.R;

/**
 * 显示网络图片的 ImageView，图片经 BitmapUtils 下载并缓存；可按 roundWidth/roundHeight 画圆角
 */
public class NetWorkImageView extends ImageView {

	private BitmapUtils bitmapUtils;

	private boolean showRoundCorner;
	private float roundWidth;
	private float roundHeight;
	private final Path clipPath = new Path();
	private final RectF bounds = new RectF();

	public NetWorkImageView(Context context) {
		super(context);
	}

	public NetWorkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NetWorkImageView);
		showRoundCorner = a.getBoolean(R.styleable.NetWorkImageView_isShowRoundCorner, false);
		roundWidth = a.getDimension(R.styleable.NetWorkImageView_roundWidth, 0);
		roundHeight = a.getDimension(R.styleable.NetWorkImageView_roundHeight, 0);
		a.recycle();
	}

	/**
	 * 先显示默认图片，url 不为空时再加载网络图片
	 */
	public void setImageUrl(String url, int defaultResId) {
		setImageResource(defaultResId);
		if (!TextUtils.isEmpty(url)) {
			if (bitmapUtils == null) {
				bitmapUtils = new BitmapUtils(getContext());
			}
			bitmapUtils.display(this, url);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (showRoundCorner) {
			bounds.set(0, 0, getWidth(), getHeight());
			clipPath.reset();
			clipPath.addRoundRect(bounds, roundWidth, roundHeight, Path.Direction.CW);
			canvas.clipPath(clipPath);
		}
		super.onDraw(canvas);
	}
}
