/*
 * Filters the community list by the district picked in the district dialog, updates the district
 * label and closes the dialog.
 */
package com.talsavik.slogisticssq.main.activity;

import android.view.View;
import android.widget.AdapterView;

final class DistrictItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseCommunityActivity activity;

	DistrictItemClickListener(ChooseCommunityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the all-areas entry, so district indices are shifted by one: position 3
		// shows districts.get(2).
		if (position == 0) {
			activity.districtView.setText("全部地区");
			ChooseCommunityActivity.showCommunities(activity, activity.communities);
			ChooseCommunityActivity.refreshCommunityAdapter(activity);
		}
		else {
			activity.districtView.setText(activity.districts.get(position - 1).districtName);
			ChooseCommunityActivity.showCommunities(activity, activity.districts.get(position - 1).community);
			ChooseCommunityActivity.refreshCommunityAdapter(activity);
		}
		activity.districtDialog.dismiss();
	}
}
