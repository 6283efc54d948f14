/*
 * Stores a picked community as three values (name, id and city name), each written with a trailing
 * comma to its own private file.
 */
package com.talsavik.slogisticssq;

import android.content.Context;

import com.talsavik.slogisticssq.util.PrivateFileStorage;

/**
 * 记录选过的社区（常用小区），CityLocationActivity 从同名的三个文件按位置读回
 */
public final class CommunitySelectionStore {

	public static void saveCommunity(Context context, String name, String id, String cityName) {
		PrivateFileStorage storage = new PrivateFileStorage(context);
		try {
			storage.writeFile("always_community.txt", name + ",");
			storage.writeFile("always_community_id.txt", id + ",");
			storage.writeFile("always_community_cityname.txt", cityName + ",");
		} catch (Exception e) {
			// A failed write is only printed, and writes made before it are kept.
			e.printStackTrace();
		}
	}
}
