/*
 * Shows the name of each HotCityBean from the base adapter's item list in a row inflated from
 * hotcity_item. A ViewHolder stored as the row's tag caches the row's TextView, so recycled rows
 * skip findViewById.
 */
package com.talsavik.slogisticssq.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.adapter.BaseListAdapter;
import com.talsavik.slogisticssq.main.bean.HotCityBean;

public final class HotCityAdapter extends BaseListAdapter<HotCityBean>
{
	/**
	 * constructor
	 */
    public HotCityAdapter(Context context)
    {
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
			// A recycled row carries the holder set when it was first inflated, so this cast
			// holds.
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads the item by position from getItems(), so position must lie inside that list.
		holder.hotCity.setText(getItems().get(position).name);
		return convertView;
	}

	public static class ViewHolder {
		public TextView hotCity;
	}
}
