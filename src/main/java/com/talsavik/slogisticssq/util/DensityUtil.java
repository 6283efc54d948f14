/*
 * Converts between dp, px and sp using the display metrics of the given context.
 */
package com.talsavik.slogisticssq.util;

import android.content.Context;

/**
 * dp、px、sp 之间的换算
 */
public final class DensityUtil {

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
		// 0.5 gives 5px.
		return (int) (dp * density + 0.5f);
	}

	public static float px2sp(Context context, float px) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		// No rounding is done here: 30px at scaledDensity 2 gives 15.0.
		return px / scaledDensity;
	}
}
