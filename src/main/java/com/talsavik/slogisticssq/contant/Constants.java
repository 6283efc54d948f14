/*
 * Holds mutable static values shared between screens; the image directory path is fixed when the
 * class is first loaded.
 */
package com.talsavik.slogisticssq.contant;

import android.os.Environment;

public final class Constants {
	/** 消息列表行的滑动状态，只有 "0"（没有滑开的行）时点击才打开消息 */
	public static String flag = "0";
	/** 裁剪后的头像图片保存的目录 */
	public static String CLIP_HEAD_IMAGE_FILE = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/clipHeadImage/";
	/** 用户编号，取收件人地址列表时用（ExpressSendActivity.netWork_receiver） */
	public static String userCode;
}
