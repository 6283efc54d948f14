/*
 * Clips the image's drawing to a circle centred in the view, rebuilding the path from the current
 * size on each draw.
 */
package com.talsavik.slogisticssq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image cut to the largest circle that fits the view.
 */
public class CircleImageView extends ImageView {

	private final Path clipPath = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Until layout gives the view a size, nothing is drawn at all.
		if (width == 0 || height == 0) {
			return;
		}
		clipPath.reset();
		// The radius is half the shorter side. A 200x100 view gets a circle of radius 50 centred
		// at (100, 50), so the sides of a wide image are cut off.
		clipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
		// Saving and restoring the canvas keeps the clip from affecting anything drawn after
		// super.onDraw.
		int saveCount = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
