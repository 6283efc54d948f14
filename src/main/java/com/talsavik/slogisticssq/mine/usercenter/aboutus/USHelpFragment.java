/*
 * Lists help topics as an expandable list, with one answer under each title. initData configures
 * the list and, for a logged-in user, requests the topics with the user id and type. onResult then
 * builds a HelpAdapter from the reply's InfoList, or shows a toast with the server message or a
 * connection error. Group rows carry their own up/down arrow, so the built-in indicator is
 * removed.
 */
package com.talsavik.slogisticssq.mine.usercenter.aboutus;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.fragment.BaseFragment;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.bean.ContentInfo;
import com.talsavik.slogisticssq.mine.usercenter.bean.UsHelpResponse;
import com.talsavik.slogisticssq.util.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class USHelpFragment extends BaseFragment implements
		ExpandableListView.OnGroupClickListener, HttpRequestTask.ResponseCallback {
	@ViewInject(R.id.plv_list)
	private ExpandableListView expandableList;

	private UserCenterActivity activity;
	private HelpAdapter adapter;
	private String[] groupKeys = {"a", "b", "c", "d", "e", "f"};

	/**
	 * Each ContentInfo is one group: its title comes from titleContent and its single child shows
	 * detailContent, both parsed as HTML.
	 */
	final class HelpAdapter extends BaseExpandableListAdapter {
		List<ContentInfo> items;

		public HelpAdapter(List<ContentInfo> items) {
			this.items = items;
		}

		@Override
		public int getGroupCount() {
			return items.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// One child per group, because the whole detail text sits in a single row.
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return items.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// convertView is ignored and a row is inflated on every call, so the params set here
			// are applied to each new view.
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			// 60 dp converted to pixels for the current screen density, e.g. 120 px at a density
			// of 2.0.
			params.height = DensityUtil.dip2px(activity, 60.0F);
			View view = View.inflate(activity, R.layout.item_us_group, null);
			view.setLayoutParams(params);
			TextView groupView = (TextView) view.findViewById(R.id.tv_group);
			groupView.setText(Html.fromHtml(items.get(groupPosition).titleContent));
			ImageView arrowView = (ImageView) view.findViewById(R.id.iv_group);
			// The arrow points down while the group is collapsed and up while it is expanded; the
			// list calls getGroupView again after a toggle, which redraws it.
			if (isExpanded == false) {
				arrowView.setImageResource(R.drawable.arrow_down);
			} else {
				arrowView.setImageResource(R.drawable.arrow_up);
			}
			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			View view = View.inflate(activity, R.layout.item_us_child, null);
			view.setLayoutParams(params);
			TextView textView = (TextView) view.findViewById(R.id.tv_group);
			textView.setTextColor(getResources().getColor(R.color.green));
			// Null detail text shows an empty child instead of reaching Html.fromHtml.
			if (items.get(groupPosition).detailContent != null) {
				textView.setText(Html.fromHtml(items.get(groupPosition)
						.detailContent));
			} else {
				textView.setText("");
			}
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.ushelp, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData(Bundle savedInstance) {
		activity = (UserCenterActivity) getActivity();
		activity.setTitie(0, "关于我们", "用户帮助", null,
				-1000);
		// Removing the default indicator and divider leaves the arrow from item_us_group as the
		// only expand cue.
		expandableList.setGroupIndicator(null);
		expandableList.setDivider(null);
		expandableList.setOnGroupClickListener(this);
		// Without a login no request is sent, and the list is left without an adapter.
		if (!isLogin()) {
			showToast("请先登录");
		} else {
			activity.showProcessLoad();
			getNetWorkDate(
					ServerRequestFactory.getInstance().getAboutUs(
							SoftApplication.softApplication.getUserInfo().user_id,type),
					this);
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false lets ExpandableListView perform its default expand or collapse on the
		// tap.
		return false;
	}

	@Override
	protected void handleClick(View v) {
	}

	/**
	 * Sent as the second argument of getAboutUs; this class only ever holds 1 here.
	 */
	private int type = 1;

	@Override
	public void onResult(Object object, String responseBody) {
		UsHelpResponse response = (UsHelpResponse) object;
		// The progress indicator is closed before the result is inspected, so it goes away on
		// success, on an error code and on a null reply alike.
		activity.showProcessFinish();
		if (response != null) {
			// Code 0 is the only success case, and each success replaces the adapter with a new
			// one over the received list.
			if (response.code == 0) {
				List<ContentInfo> infoList = response.InfoList;
				adapter = new HelpAdapter(infoList);
				expandableList.setAdapter(adapter);
			} else {
				showToast(response.msg);
			}
		} else {
			showToast("服务器连接错误");
		}
	}

}
