/*
 * Describes the header view a pull-down list drives: its layout and height, plus setters for the
 * arrow, progress bar, hint and last-update text, keyed to four refresh states.
 */
package com.talsavik.slogisticssq.mine.mall.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Visibility arguments go to View.setVisibility in ElasticRefreshHeader, so they take
 * View.VISIBLE, View.INVISIBLE or View.GONE.
 */
public interface IPullDownElastic {

	/*
	 * 下拉刷新 
	 */
	public static final int PULL_To_REFRESH = 1;
	
	
	/*
	 * 松开刷新
	 */
	public static final int RELEASE_To_REFRESH = 0;
	
	
	/*
	 * 正在刷新 
	 */
	public static final int REFRESHING = 2;
	
	
	/*
	 * 刷新完成 
	 */
	public static final int DONE = 3;
	
	
	/*
	 * 下拉刷新的布局
	 */
	public abstract View getElasticLayout();
	
	
	/*
	 * 下拉刷新的高度
	 */
	public abstract int getElasticHeight();
	
	
	/*
	 * 改变状态刷新状态
	 */
	public abstract void changeElasticState(int paramInt1, boolean paramBoolean);
	
	
	/*
	 * 是否显示拉拉纵图标
	 */
	public abstract void showArrow(int visibility);
	
	public abstract void startAnimation(Animation animation);
	
	public abstract void clearAnimation();
	
	/*
	 * 是否显示进度条
	 */
	public abstract void showProgressBar(int visibility);
	
	
	/*
	 * 设置提示
	 */
	public abstract void setTips(String tips);
	
	
	/*
	 * 是否显示最近更新
	 */
	public abstract void showLastUpdate(int visibility);
	
	
	/*
	 * 设置最近更新
	 */
	public abstract void setLastUpdateText(String text);
}
