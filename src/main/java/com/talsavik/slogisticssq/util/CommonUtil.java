/*
 * Small helpers for hiding the soft keyboard, null-safe strings, launching an activity with a
 * Bundle under the "bundle" extra, and a local timestamp. Image shrinking runs in two stages:
 * compressImageToStream subsamples by pixel size, then compressBitmapToStream lowers JPEG quality
 * until the data fits and returns it as an in-memory stream.
 */
package com.talsavik.slogisticssq.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class CommonUtil {

	/**
	 * 隐藏输入法
	 */
	public static void hideSoftInput(Context context, View view) {
		InputMethodManager inputMehodManager = (InputMethodManager) context
			.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing when either the input method service or the view is missing.
		if(null != inputMehodManager && null != view){
			inputMehodManager.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 把NULL转化成空字符串
	 * @return String
	 */
	public static String nullToEmpty(String str){
		String outStr = "";
		return TextUtils.isEmpty(str) ? outStr : str;
	}
	
	public static void startActivityWithBundle(Context context, Class<?> clazz, Bundle bundle){
		Intent intent = new Intent(context, clazz);
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}
	
	/**
	 * 获取当前时间，精确到秒
	 * @return 时间数值，格式为：yyyy-MM-dd HH:mm:ss
	 */
	public static String currentTimestamp(){
		long milliSeconds = System.currentTimeMillis();
		// Formats with the device's default locale and time zone.
		SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return formater.format(new Date(milliSeconds));
	}
	
	/**
	 * 对图片进行压缩处理
	 * 
	 * @return
	 * 压缩后的文件流
	 */
	public static InputStream compressImageToStream(String filePath){
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		// Only the longer side is checked against its limit. For example, 3000x2000 gives
		// (int)(3000/480) = 6, and 1000x2000 gives 2000/800 = 2; a square image matches neither
		// branch and stays at 1.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(filePath, newOpts);
		return compressBitmapToStream(bitmap);// 压缩好比例大小后再进行质量压缩
	}
	
	private static InputStream compressBitmapToStream(Bitmap bitmap) {
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		
		int options = 100;
		
		// The size check uses integer division, so data up to 204799 bytes already passes; each
		// further pass lowers JPEG quality by 10.
		while ((baos.toByteArray().length / 1024) > 200) { // 循环判断如果压缩后图片是否大于200kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		Logger.debug("CommonUtil", "图片大小为---------------->" + baos.toByteArray().length / 1024);
		
		return new ByteArrayInputStream(baos.toByteArray());
		
	}
	
}
