/*
 * Adds a header above the scroll view's content once the layout is inflated, and lets callers show
 * a hint text in it. The header's arrow and progress bar are hidden here and not shown again in
 * this class.
 */
package com.talsavik.slogisticssq.mine.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 购物车的滚动容器(ps_refresh_root)：内容上方是下拉刷新头(ElasticRefreshHeader)，显示上次刷新时间
 */
public class ElasticScrollView extends ScrollView {

	private IPullDownElastic refreshHeader;

	public ElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ElasticRefreshHeader header = new ElasticRefreshHeader(getContext());
		header.showArrow(View.GONE);
		header.showProgressBar(View.GONE);
		refreshHeader = header;
		// 刷新头放在唯一子布局(纵向LinearLayout)的最上面
		((LinearLayout) getChildAt(0)).addView(header.getElasticLayout(), 0);
	}

	/**
	 * 设置刷新头的提示(上次刷新时间)
	 */
	public void setRefreshHint(String hint) {
		// Works only after onFinishInflate has set refreshHeader. Each call also makes the
		// last-update line visible.
		refreshHeader.showLastUpdate(View.VISIBLE);
		refreshHeader.setLastUpdateText(hint);
	}
}
