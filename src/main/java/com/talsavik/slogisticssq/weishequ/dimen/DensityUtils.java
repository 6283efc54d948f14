/*
 * Converts a fixed 10 dp to whole pixels using the device's screen density.
 */
package com.talsavik.slogisticssq.weishequ.dimen;

import android.content.Context;

public final class DensityUtils {

	public static int dpToPx(Context context){
		float scale = context.getResources().getDisplayMetrics().density;
		// The 0.5f rounds to nearest before the int cast: density 2.0 gives 20.5, so 20.
		return (int) (10 * scale + 0.5f);
	}

}
