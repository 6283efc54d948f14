/*
 * A drop-down menu with four text tabs shown below a parent view. While it is open, the anchorView
 * passed to the constructor is visible; PopupDismissListener hides it again on any dismissal. A
 * tab click turns that tab green and the others grey, notifies the OnItemClickListener, and then
 * closes the popup.
 */
package com.talsavik.slogisticssq.util;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;

public final class NavPopupWindow extends PopupWindow implements View.OnClickListener {

	private TextView homeTab;
	private TextView classifyTab;
	private TextView shopCarTab;
	private TextView mineTab;
	
	private OnItemClickListener listener;
	private View anchorView;
	private Activity activity;
	
	/**
	 * Leaves the content, tabs, anchor and activity unset, so show and onClick need the
	 * two-argument constructor.
	 */
	public NavPopupWindow() {
		
	}
	
	public NavPopupWindow(Activity context, View anchorView) {
		
		this.activity = context;
		this.anchorView = anchorView;
		
		// 加载布局
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.web_popup_window, null);
		setContentView(contentView);
		
		// 设置属性
		setWidth(DensityUtil.dpToPx(context, 120));
		setHeight(DensityUtil.dpToPx(context, 150));
		// Focusable together with outside-touchable lets a touch outside the popup close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.popwin_anim_style);
		this.setOnDismissListener(new PopupDismissListener(this, anchorView));
		update();

		// 设置背景
		setBackgroundDrawable(new BitmapDrawable());

		homeTab  = (TextView) contentView.findViewById(R.id.tv_home_page);
		classifyTab = (TextView) contentView.findViewById(R.id.tv_classify);
		shopCarTab = (TextView) contentView.findViewById(R.id.tv_shop_car);
		mineTab = (TextView) contentView.findViewById(R.id.tv_mine);
		
		homeTab.setOnClickListener(this);
		classifyTab.setOnClickListener(this);
		shopCarTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);

	}

	/**
	 * 显示popupWindow，已显示时关闭
	 */
	public final void show(View parent) {
		// Works as a toggle: a call while the popup is showing closes it instead. When opened, the
		// popup is shifted 100 dp left of the parent's left edge.
		if (!isShowing()) {
			// 以下拉方式显示popupwindow
			showAsDropDown(parent, -DensityUtil.dpToPx(activity, 100), 0);
			anchorView.setVisibility(View.VISIBLE);
		} else {
			this.dismiss();
		}
	}
	
	/**
	 * Must be set before any tab is clicked, since onClick calls the listener without a null
	 * check.
	 */
	public final void setOnItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void onClick(View v) {
		
		// All four tabs are greyed first so that only the clicked one ends up green.
		homeTab.setTextColor(activity.getResources().getColor(R.color.pop_light_grey));
		classifyTab.setTextColor(activity.getResources().getColor(R.color.pop_light_grey));
		shopCarTab.setTextColor(activity.getResources().getColor(R.color.pop_light_grey));
		mineTab.setTextColor(activity.getResources().getColor(R.color.pop_light_grey));
		
		switch (v.getId()) {
		
		case R.id.tv_home_page:
			homeTab.setTextColor(activity.getResources().getColor(R.color.pop_light_green));
			listener.onItemClick(v);
			break;
		case R.id.tv_classify:
			classifyTab.setTextColor(activity.getResources().getColor(R.color.pop_light_green));
			listener.onItemClick(v);
			break;
		case R.id.tv_shop_car:
			shopCarTab.setTextColor(activity.getResources().getColor(R.color.pop_light_green));
			listener.onItemClick(v);
			break;
		case R.id.tv_mine:
			mineTab.setTextColor(activity.getResources().getColor(R.color.pop_light_green));
			listener.onItemClick(v);
			break;
		
		}
		
		// Ids other than the four tabs skip the listener but still close the popup, which also
		// hides anchorView through the dismiss listener.
		dismiss();
	}
	
	public interface OnItemClickListener {
	
		void onItemClick(View v);
	
	}

}
