/*
 * Handles a tap in the community list. It looks up the tapped community by its display name, saves
 * its name and id to preferences and the application, and opens MainActivity. It also records the
 * choice in CommunitySelectionStore and closes the chooser.
 */
package com.talsavik.slogisticssq.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talsavik.slogisticssq.CommunitySelectionStore;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;

/**
 * 社区列表单击
 */
final class CommunityItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseCommunityActivity activity;

    CommunityItemClickListener(ChooseCommunityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = activity.communityNames.get(position);
        // communityMap is keyed by the display name at this position, so a name missing from the
        // map throws NullPointerException here.
        String comtyId = activity.communityMap.get(name).id;
        String comtyName = activity.communityMap.get(name).comtyName;
        PreferenceHelper.getInstance();
        PreferenceHelper.putString("community_name", comtyName);
        PreferenceHelper.getInstance();
        PreferenceHelper.putString("community_id", comtyId);
        activity.app.comtyId = comtyId;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("comtyName", comtyName);
        activity.startActivity(intent);
        CommunitySelectionStore.saveCommunity(activity, comtyName, comtyId, activity.communityName);
        activity.finish();
    }
}
