/*
 * Draws the crop frame: a translucent dark mask over everything outside a centred square, then a
 * thin white outline around that square. Its sizes come from the view's own width and height on
 * every draw.
 */
package com.talsavik.slogisticssq.mine.usercenter.clipheadimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 模板（边框）视图，自动根据空间大小自适应。如果要改变裁剪区域大小，请自行修改对应层的宽高
 */
public class ClipBorderView extends View {

	/**
	 * The clip activity reads this before any draw, while it still holds 40, and treats that value
	 * as dp.
	 */
	private int horizontalPadding = 40;// 左右边距
	private Paint paint;
	private int borderColor = Color.parseColor("#FFFFFF");// 边框颜色
	private int borderWidth = 1;// 边框宽度
	private int squareSize;// 区域边长
	private int borderTop;

	public ClipBorderView(Context context) {
		super(context);
	}

	public ClipBorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClipBorderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Stroke width and side margin are recomputed in pixels on every draw: 1 dp and 40 dp at
		// the current density.
		borderWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
						.getDisplayMetrics());
		horizontalPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
						.getDisplayMetrics());

		paint = new Paint();
		paint.setAntiAlias(true);
		// The square's side is the width minus both margins, and the square is centred vertically.
		// At 1080 px wide and density 3 the margin is 120 and the side 840; a 1600 px height then
		// gives a top of 380.
		squareSize = getWidth() - horizontalPadding * 2;
		borderTop = (getHeight() - squareSize) / 2;

		paint.setColor(Color.parseColor("#aa000000"));
		paint.setStyle(Paint.Style.FILL);
		// Four rectangles mask the left strip, the right strip, and the parts above and below the
		// square between them, so no pixel is darkened twice.
		canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
		canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(),
				getHeight(), paint);
		canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding,
				borderTop, paint);
		canvas.drawRect(horizontalPadding, getHeight() - borderTop,
				getWidth() - horizontalPadding, getHeight(), paint);

		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(horizontalPadding, borderTop, getWidth()
				- horizontalPadding, getHeight() - borderTop, paint);
	}

	/**
	 * 设置水平边距
	 */
	public void setHorizontalPadding(int padding) {
		horizontalPadding = padding;
	}

	/**
	 * 获取水平边距
	 */
	public final int getHorizontalPadding() {
		return horizontalPadding;
	}
}
