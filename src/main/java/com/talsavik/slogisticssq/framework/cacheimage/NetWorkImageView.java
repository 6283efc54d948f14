/*
 * ImageView that loads images from a URL through one BitmapUtils, created lazily for each view.
 */
package com.talsavik.slogisticssq.framework.cacheimage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

/**
 * 显示网络图片的 ImageView，图片经 BitmapUtils 下载
 */
public class NetWorkImageView extends ImageView {

	private BitmapUtils bitmapUtils;

	public NetWorkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 先显示默认图片，url 不为空时再加载网络图片。头像的调用方传的是视图 id（iv_header_network、
	 * uiv_photo）而不是图片，这时不换默认图片。
	 */
	public void setImageUrl(String url, int defaultResId) {
		// getResourceTypeName reports the kind of resource, so an id such as a view id skips the
		// reset and the current image stays shown; an unknown id makes it throw.
		if ("drawable".equals(getResources().getResourceTypeName(defaultResId))) {
			setImageResource(defaultResId);
		}
		if (!TextUtils.isEmpty(url)) {
			if (bitmapUtils == null) {
				bitmapUtils = new BitmapUtils(getContext());
			}
			bitmapUtils.display(this, url);
		}
	}
}
