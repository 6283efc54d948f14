/*
 * Loading indicator built from the process layout: an animated image and a hint text, hidden at
 * creation. showMyProcess makes it visible and either starts the frame animation with a loading
 * hint or stops it with a finish or error hint. setVisiableHeight resizes the control.
 */
package com.talsavik.slogisticssq.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.util.Logger;

/**
 * 继承了RelativeLayout，首选在xml对此类进行声明，然后给它一个id值便可在Activity里找到本控件的实例
 * 
 */
public class MyProcessView extends RelativeLayout {

	/** 当前控件上下文 */
	private Context context;

	/** 填充后的布局视图 */
	private View layoutView;

	/** 动画 */
	private AnimationDrawable animationDrawable;

	/** 提示文本 */
	private TextView hintTextView;

	/** 动画图片 */
	private ImageView animImageView;

	/**
	 * State codes accepted by showMyProcess. Any other value leaves visibility, animation and text
	 * unchanged.
	 */
	public static final int PRO_NORMAL = 0;
	public static final int PRO_FINISH = 1;
	public static final int PRO_ERROR = 2;

	/**
	 * 构造器，初始化控件信息，根据id找到提示文本和动画图片控件
	 * 
	 * @param context
	 *            控件的上下文
	 * @param attrs
	 *            控件的属性值
	 */
	public MyProcessView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// 根据资源id填充布局文件
		layoutView = inflate(context, R.layout.process, this);
		// Starts hidden. Only showMyProcess changes the visibility, and it only ever sets it to
		// VISIBLE.
		setVisibility(View.GONE);
		hintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		animImageView = (ImageView) findViewById(R.id.iv_anim);
		// The image's drawable in the layout must be an AnimationDrawable or this cast throws.
		// start and stop in showMyProcess act on this one instance.
		animationDrawable = (AnimationDrawable) animImageView.getDrawable();
	}

	/**
	 * 设置动画显示的方法
	 * 
	 * @param state
	 *            进度条状态
	 */
	public void showMyProcess(int state) {
		switch (state) {
		case PRO_NORMAL:

			Logger.info("MyProcessView", "STATE_NORMAL");
			setVisibility(View.VISIBLE);
			animationDrawable.start();
			hintTextView.setText(R.string.xlistview_header_hint_loading);
			break;
		case PRO_FINISH:
			Logger.info("MyProcessView", "STATE_READY");
			setVisibility(View.VISIBLE);
			animationDrawable.stop();
			hintTextView.setText(R.string.xlistview_footer_finish);
			break;
		case PRO_ERROR:
			setVisibility(View.VISIBLE);
			animationDrawable.stop();
			hintTextView.setText(R.string.xlistview_header_hint_error);
			Logger.info("MyProcessView", "STATE_REFRESHING");
			break;

		default:
			break;
		}
	}

	/**
	 * 设置布局视图的可见高度，小于0时按0处理
	 * 
	 * @param height
	 *            高度
	 */
	public void setVisiableHeight(int height) {
		// Negative heights become 0. Because inflate with a root returns that root, layoutView is
		// this view, so the whole control is resized. Its params are cast to
		// RelativeLayout.LayoutParams, so the parent must supply that type.
		if (height < 0)
			height = 0;

		// 获取布局视图的LayoutParams对象
		LayoutParams lp = (LayoutParams) layoutView.getLayoutParams();
		// 再根据传进来的高度值设置给LayoutParams对象
		lp.height = height;
		// 把LayoutParams对象设置回布局视图
		layoutView.setLayoutParams(lp);
	}
}
