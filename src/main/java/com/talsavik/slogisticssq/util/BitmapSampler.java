/*
 * Decodes an image file at reduced resolution. A bounds-only pass reads the pixel size, then the
 * smaller of the rounded height and width ratios becomes inSampleSize for the real decode.
 */
package com.talsavik.slogisticssq.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 加载大图片，根据控件大小做缩放
 *
 */
public final class BitmapSampler {

	public static Bitmap decodeSampledBitmap(String downloadPath, int reqWidth, int reqHeight) {
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(downloadPath, options);

		int width = options.outWidth;
		int height = options.outHeight;

		int sampleSize = 1;
		
		if (height > reqHeight || width > reqWidth) 
		{
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Taking the smaller ratio keeps one side near the requested size. For example,
			// 4000x3000 into 1000x1000 gives ratios 3 and 4, so 3 is used.
			sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(downloadPath, options);
	}

}
