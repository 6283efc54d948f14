/*
 * Handles the reply that lists a city's communities. For a code of 0 it may refresh the cached
 * JSON, then parses the cached copy. It flattens every district's communities into one list and
 * builds the community list from it.
 */
package com.talsavik.slogisticssq.main.activity;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask.ResponseCallback;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.main.bean.CommunityResponse;
import com.talsavik.slogisticssq.main.bean.District;
import com.talsavik.slogisticssq.main.parser.CommunityParser;
import com.talsavik.slogisticssq.util.Logger;
import com.talsavik.slogisticssq.util.TextUtil;

final class CommunityLoadCallback implements ResponseCallback {
	final ChooseCommunityActivity activity;
	final String keyPrefix;

	CommunityLoadCallback(ChooseCommunityActivity activity, String keyPrefix) {
		this.activity = activity;
		this.keyPrefix = keyPrefix;
	}

	@Override
	public final void onResult(Object response, String jsonString) {
		CommunityResponse communityResponse = (CommunityResponse) response;
		// The progress dialog closes for failed and null replies too, and those replies change
		// nothing else.
		this.activity.dismissProgressDialog();
		if (communityResponse != null && communityResponse.code == 0) {
			// The cache is rewritten only when a local version is known and differs from the
			// reply's comtyVersion. The JSON is stored under the city name as key, and the version
			// under keyPrefix plus "comtyVersion".
			if (TextUtil.isNotBlank(this.activity.communityVersion)
					&& !this.activity.communityVersion.equals(communityResponse.comtyVersion)) {
				Logger.debug("ChooseCommunityActivity", "保存list数据");
				PreferenceHelper.getInstance();
				PreferenceHelper.putString(keyPrefix + "comtyVersion", communityResponse.comtyVersion);
				Logger.debug("ChooseCommunityActivity", "resultString:" + jsonString);
				PreferenceHelper.getInstance();
				PreferenceHelper.putString(this.activity.cityName, jsonString);
			}
			PreferenceHelper.getInstance();
			Logger.debug("ChooseCommunityActivity",
					"所有的社区json数据 ： " + PreferenceHelper.getString(this.activity.cityName, ""));
			PreferenceHelper.getInstance();
			// Parsing reads back from preferences, not from jsonString. So when the cache was not
			// rewritten, the list already stored under the city name is the one shown.
			this.activity.response =
					CommunityParser.parseDistricts(PreferenceHelper.getString(this.activity.cityName, ""));
			this.activity.communityName = this.activity.response.cityName;
			this.activity.districts = this.activity.response.districts;
			for (District district : this.activity.districts) {
				this.activity.communities.addAll(district.community);
			}
			ChooseCommunityActivity.initCommunityList(this.activity, this.activity.communities);

		}
	}
}
