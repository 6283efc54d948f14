/*
 * Handles a tap in the city location list. It saves the chosen community name, id and city to
 * preferences and records the id on the application. It then opens MainActivity with the name and
 * closes the location screen.
 */
package com.talsavik.slogisticssq.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.util.Logger;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityLocationActivity activity;

	CityItemClickListener(CityLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String communityName = (String) parent.getItemAtPosition(position);
		// The id and the city are read from alwaysNameList and alwaysCityList at the tapped
		// position, so both lists must line up index for index with the adapter's items.
		String communityId = activity.alwaysNameList.get(position);
		PreferenceHelper.getInstance();
		PreferenceHelper.putString("community_name", communityName);
		PreferenceHelper.getInstance();
		PreferenceHelper.putString("community_id", communityId);
		PreferenceHelper.getInstance();
		PreferenceHelper.putString("cityName", activity.alwaysCityList.get(position));
		activity.app.comtyId = communityId;
		Logger.info("CityLocationActivity", "communityName =" + communityName + "communityId ="
				+ communityId);
		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("comtyName", communityName);
		activity.startActivity(intent);
		activity.finish();

	}
}
