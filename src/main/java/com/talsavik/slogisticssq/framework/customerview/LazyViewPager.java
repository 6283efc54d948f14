/*
 * ViewPager subclass that adds a record type for page positions and a parcelable saved-state type.
 */
package com.talsavik.slogisticssq.framework.customerview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 分页控件，页面按位置排序（PageOrderComparator），状态由 SavedState 保存
 */
public class LazyViewPager extends ViewPager {

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 一个页面和它的位置，按 PageOrderComparator 排序 */
	static class PageItem {
		int position;
	}

	/** 保存的页面状态，父状态用 parcel 的 ClassLoader 读回 */
	public static class SavedState extends View.BaseSavedState {
		/**
		 * Parcelable requires this static CREATOR; ParcelableCompat wraps SavedStateCreator so
		 * that the parcel's ClassLoader reaches the constructor below.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
				.newCreator(new SavedStateCreator());

		SavedState(Parcel in, ClassLoader loader) {
			super(in, loader);
		}
	}
}
