/*
 * Shows the comtyName of each CommunityItemResponse from the base adapter's list, reusing the
 * hotcity_item row layout and its tv_hotcity TextView. A ViewHolder kept as the view tag caches
 * that TextView, so recycled rows skip findViewById.
 */
package com.talsavik.slogisticssq.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.main.bean.CommunityItemResponse;

public final class NearCommunityAdapter extends BaseListAdapter<CommunityItemResponse>
{
	/**
	 * constructor
	 */
	public NearCommunityAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
    	System.out.println("getView "+position+" "+convertView);
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.hotcity_item, null);
			holder = new ViewHolder();
			holder.hotCity = (TextView) convertView.findViewById(R.id.tv_hotcity);
			convertView.setTag(holder);
		} else {
			// A recycled row carries the holder set when it was first inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.hotCity.setText(getItems().get(position).comtyName);
		return convertView;
	}

	public static class ViewHolder {
		public TextView hotCity;
	}
}
