/*
 * Shows system notices for a logged-in user as an expandable list with one group per notice.
 * initData sets the title, removes the list's indicator and dividers, and installs itself as the
 * group-click listener. Only when logged in does it show a loading indicator and request the
 * about-us content, passing itself as the callback. onResult ends the loading indicator and, on
 * code 0, wraps the returned list in a new NotifyGroupAdapter. Each group shows a notice title and
 * expands to a single child holding that notice's detail text.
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
import com.talsavik.slogisticssq.framework.network.RequestInfo;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.usercenter.UserCenterActivity;
import com.talsavik.slogisticssq.mine.usercenter.bean.ContentInfo;
import com.talsavik.slogisticssq.mine.usercenter.bean.UsHelpResponse;
import com.talsavik.slogisticssq.util.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class USSystemNotifyFragment extends BaseFragment implements
		ExpandableListView.OnGroupClickListener,HttpRequestTask.ResponseCallback {
	@ViewInject(R.id.plv_list)
	private ExpandableListView listView;
	private UserCenterActivity userCenter;
	private NotifyGroupAdapter adapter;
	/**
	 * Passed unchanged as the type argument of getAboutUs; nothing in this class changes it.
	 */
	private int infoType = 3;

	@Override
	public final void onResult(Object response, String responseBody) {
		UsHelpResponse responses = ((UsHelpResponse) response);

		// The loading indicator is closed before the reply is checked, so it ends on success,
		// error code and null reply alike.
		userCenter.showProcessFinish();
		if (responses != null) {
			if (responses.code == 0) {
				List<ContentInfo> infoList = responses.InfoList;
			
				// Each successful reply builds a new adapter that replaces any earlier one, and
				// the adapter keeps the response's list by reference.
				adapter = new NotifyGroupAdapter(infoList);
				listView.setAdapter(adapter);

			} else {
				showToast(responses.msg);

			}

		}
		else
		{
			showToast("服务器连接错误");
		}
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View layout = inflater.inflate(R.layout.ushelp, null);
		// Binds the @ViewInject field listView from this layout; initData dereferences listView,
		// so it relies on this binding having run.
		ViewUtils.inject(this, layout);

		return layout;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		userCenter = (UserCenterActivity) getActivity();
		userCenter
				.setTitie(R.drawable.back, "关于我们", "系统通知", null, -1000);
		// Removing the default indicator leaves getGroupView's own arrow image as the only expand
		// marker.
		listView.setGroupIndicator(null);

		listView.setDivider(null);
		listView.setOnGroupClickListener(this);
		// When not logged in no request is sent, so the list never receives an adapter.
		if (isLogin()) {
			userCenter.showProcessLoad();
			RequestInfo requestInfo = ServerRequestFactory.getInstance().getAboutUs(
					SoftApplication.softApplication.getUserInfo().user_id, infoType);
			getNetWorkDate(requestInfo, this);
		} else {
			showToast("请先登录");
		}

	}

	@Override
	protected final void handleClick(View v) {

	}

	/**
	 * Maps each ContentInfo to one group with exactly one child, reading title and detail straight
	 * from the shared list.
	 */
	final class NotifyGroupAdapter extends BaseExpandableListAdapter {
		List<ContentInfo> groups;
	
		public NotifyGroupAdapter(List<ContentInfo> groups) {
			super();
			this.groups = groups;

		}

		@Override
		public final int getGroupCount() {
			return groups.size();
		}

		@Override
		public final int getChildrenCount(int groupPosition) {

			// Fixed at one child per group, the view that shows the whole detail of that notice.
			return 1;
		}

		@Override
		public final Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public final Object getChild(int groupPosition, int childPosition) {

			// No child object is needed because getChildView reads detailContent from groups
			// directly.
			return null;
		}

		@Override
		public final long getGroupId(int groupPosition) {
			// The position serves as the id; with hasStableIds false, ids are not expected to
			// survive data changes.
			return groupPosition;
		}

		@Override
		public final long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public final boolean hasStableIds() {

			return false;
		}

		@Override
		public final View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			// Fixes each header row at 60 dp, converted to pixels for the activity's density, so
			// every title row has the same height.
			params.height = DensityUtil.dip2px(userCenter, 60.0F);
			// A new view is inflated on every call and convertView is not reused.
			View layout_group = View.inflate(userCenter, R.layout.item_us_group,
					null);
			layout_group.setLayoutParams(params);
			TextView tv_group = (TextView) layout_group
					.findViewById(R.id.tv_group);
			// Titles are parsed as HTML, unlike the detail text, which only has line-break tags
			// replaced.
			tv_group.setText(Html.fromHtml(groups.get(groupPosition).titleContent));
			tv_group.setTextColor(getResources().getColor(R.color.black));

			ImageView iv_group_groups = (ImageView) layout_group
					.findViewById(R.id.iv_group);

			// The arrow follows the group state: down while collapsed, up while expanded.
			if (!isExpanded) {
				iv_group_groups.setImageResource(R.drawable.arrow_down);

			} else {
				iv_group_groups.setImageResource(R.drawable.arrow_up);

			}
			return layout_group;
		}

		@Override
		public final View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT,
					AbsListView.LayoutParams.WRAP_CONTENT);

			View layout_childs = View.inflate(userCenter, R.layout.item_us_child,
					null);
			layout_childs.setLayoutParams(params);

			TextView tv_child_group = (TextView) layout_childs
					.findViewById(R.id.tv_group);
			tv_child_group.setTextColor(getResources().getColor(R.color.gray));
			// Each literal "</br>" becomes a newline; any other markup in detailContent stays
			// visible as plain text.
			tv_child_group.setText(groups.get(groupPosition).detailContent
					.replace("</br>", "\n"));

			return layout_childs;

		}

		@Override
		public final boolean isChildSelectable(int groupPosition,
				int childPosition) {
			return false;
		}

	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false lets the list run its default expand or collapse when a group is
		// clicked.
		return false;
	}

}
