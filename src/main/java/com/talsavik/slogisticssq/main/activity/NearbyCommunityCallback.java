/*
 * Receives the nearby-community list for CityLocationActivity. On a non-null response with code 0
 * it stores the list on the activity and, when the list is non-empty, gives it to the adapter and
 * attaches that adapter to the list view. Failures are ignored without a message.
 */
package com.talsavik.slogisticssq.main.activity;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask.ResponseCallback;
import com.talsavik.slogisticssq.main.bean.NearByCommunityResponse;

/**
 * 获取附近小区
 * @ClassName: NearbyCommunityCallback 
 */
final class NearbyCommunityCallback implements ResponseCallback {
	final CityLocationActivity activity;
	NearbyCommunityCallback(CityLocationActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onResult(Object resObj, String msg) {
		NearByCommunityResponse response = (NearByCommunityResponse) resObj;
		if (null != response && 0 == response.code) {
			activity.nearCommunities = response.communityList;
			// An empty list still replaces nearCommunities but leaves the list view as it was.
			if (activity.nearCommunities.size() > 0) {
				activity.nearAdapter.setData(response.communityList);
				activity.nearCommunityList.setAdapter(activity.nearAdapter);
			}
		}
	}
}
