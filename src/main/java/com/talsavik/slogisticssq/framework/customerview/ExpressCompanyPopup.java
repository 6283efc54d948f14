/*
 * Popup list of express companies: showDropDownList places it below an anchor with rows sized to
 * the anchor, and showCentered centers it with an explanatory header. Both replace the company
 * list, create the adapter on first use or refresh it afterwards, and show the popup only if it is
 * not already showing. The header is added only when showCentered creates the adapter, so which
 * method runs first decides whether the header ever appears. Rows are new TextViews whose click
 * listener dismisses the popup and reports the chosen company.
 */
package com.talsavik.slogisticssq.framework.customerview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.mine.expresssend.bean.ExpressCompanyInfo;
import com.talsavik.slogisticssq.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public final class ExpressCompanyPopup extends PopupWindow {

	public interface ExpressCompanySelectListener {
		void onCompanySelected(ExpressCompanyInfo info);
	}

	final class ExpressCompanyAdapter extends BaseAdapter {

		// 所属的弹窗，供列表项点击监听使用
		final ExpressCompanyPopup popup = ExpressCompanyPopup.this;
		private String prefix = "";
		/**
		 * Stays 0 until a show method sets it before the adapter is attached.
		 */
		private int itemHeight;

		@Override
		public final int getCount() {
			return companies.size();
		}

		@Override
		public final Object getItem(int position) {
			// Returns the position itself, not the company object.
			return position;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View view, ViewGroup parent) {
			// The recycled view is ignored; a new TextView is built on every call.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
			TextView tv = new TextView(context);
			tv.setLayoutParams(params);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			// The left padding of 15 is in raw pixels.
			tv.setPadding(15, 0, 0, 0);
			tv.setTextColor(context.getResources().getColor(R.color.gray));
			// An empty prefix shows the company name alone.
			tv.setText(TextUtils.isEmpty(prefix) ? companies.get(position).expressCompanyName : prefix + "     " + companies.get(position).expressCompanyName);
			// setTextSize takes sp, so the pixel dimension is converted before use.
			tv.setTextSize(DensityUtil.px2sp(context, context.getResources().getDimensionPixelSize(R.dimen.textsize_common)));
			tv.setBackgroundResource(R.drawable.common_selector);
			// Each row carries its own click listener bound to its position, so clicks do not pass
			// through the ListView's item click.
			tv.setOnClickListener(new ExpressCompanyClickListener(this, position));
			return tv;
		}

		public final void setItemHeight(int itemHeight) {
			this.itemHeight = itemHeight;
		}

		public final void setPrefix(String prefix) {
			this.prefix = prefix;
		}

	}

	/**
	 * Replaced by reference on every show, and the adapter and click listeners read the current
	 * list.
	 */
	protected List<ExpressCompanyInfo> companies;
	ExpressCompanySelectListener listener;
	private Context context;
	private ExpressCompanyAdapter adapter;
	private ListView listView;
	/**
	 * Starting height in pixels, used until a show method sets the real size.
	 */
	private float defaultHeight = 100;// 背景高
	private int padding;

	public ExpressCompanyPopup(Context context, ExpressCompanySelectListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		companies = new ArrayList<ExpressCompanyInfo>();
		this.listView = new ListView(context);
		setContentView(listView);
		setBackgroundDrawable(new BitmapDrawable());
		// Zero width until a show method supplies one.
		setWidth(0);
		setHeight((int) defaultHeight);
		listView.setDivider(null);
		listView.requestDisallowInterceptTouchEvent(false);
		setOutsideTouchable(true);
		// 10 dp converted to pixels for the header padding.
		padding = DensityUtil.dip2px(context, 10);
	}

	/**
	 * @param popupwidth
	 *            contentView宽
	 * @param defaultheight
	 *            contentView高
	 * */
	public final void showDropDownList(View anchor, int popupwidth, int defaultheight, List<ExpressCompanyInfo> companies, String prefix) {
		setWidth(popupwidth);
		// The popup height is twice the given value, e.g. 60 gives 120 pixels.
		setHeight(defaultheight * 2);
		this.companies = companies;
		if (adapter == null) {
			adapter = new ExpressCompanyAdapter();
			// Rows take the anchor's current height, which is 0 if the anchor has not been laid
			// out yet.
			adapter.setItemHeight(anchor.getHeight());
			adapter.setPrefix(prefix);
			listView.setAdapter(adapter);
		} else {
			adapter.setItemHeight(anchor.getHeight());
			adapter.setPrefix(prefix);
			// Redraws the rows with the new list, height and prefix.
			adapter.notifyDataSetChanged();
		}
		if (!isShowing()) {
			showAsDropDown(anchor);
		}
	}

	/**
	 * @param popupwidth
	 *            contentView宽
	 * @param defaultheight
	 *            contentView高
	 * */
	public final void showCentered(View anchor, int popupwidth, int defaultheight, List<ExpressCompanyInfo> companies, String prefix) {
		setWidth(popupwidth);
		// Four times the given height, e.g. 60 gives 240 pixels with 60-pixel rows.
		setHeight(defaultheight * 4);
		this.companies = companies;
		int itemheight = defaultheight;
		if (adapter == null) {
			adapter = new ExpressCompanyAdapter();
			adapter.setItemHeight(itemheight);

			AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView tv = new TextView(context);
			tv.setLayoutParams(params);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setText("您好,您的快递单号可能有以下快递公司同时运行,请选择您所需的快递公司");
			tv.setTextColor(context.getResources().getColor(R.color.black));
			tv.setTextSize(DensityUtil.px2sp(context, context.getResources().getDimensionPixelSize(R.dimen.textsize_common)));
			tv.setBackgroundResource(R.drawable.popquery_bg);
			tv.setPadding(padding, padding * 2, padding, padding * 2);

			// The header is added before setAdapter, as older ListView versions require, and only
			// once because this branch runs only when the adapter is first created.
			listView.addHeaderView(tv);

			adapter.setPrefix(prefix);
			listView.setAdapter(adapter);
		} else {
			adapter.setItemHeight(itemheight);
			adapter.setPrefix(prefix);
			adapter.notifyDataSetChanged();
		}
		if (!isShowing()) {
			// Centers the popup in the window that contains the anchor.
			showAtLocation(anchor, Gravity.CENTER, 0, 0);
		}
	}

}
