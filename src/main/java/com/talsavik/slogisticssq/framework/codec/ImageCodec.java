/*
 * Turns Base64 text into bytes; null gives an empty array, and malformed text makes Base64.decode
 * throw IllegalArgumentException.
 */
package com.talsavik.slogisticssq.framework.codec;

import android.util.Base64;

/**
 * 服务器以 Base64 文本返回的图片（二维码 dimCode）解码成图片字节
 */
public final class ImageCodec {

	/** 没有图片时返回空数组 */
	public static byte[] decode(String dimCode) {
		if (dimCode == null) {
			return new byte[0];
		}
		return Base64.decode(dimCode, Base64.DEFAULT);
	}
}
