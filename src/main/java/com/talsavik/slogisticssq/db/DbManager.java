/*
 * Lazily creates one DbManager; getDbUtils asks DbUtils for a database bound to the application
 * object, so the Application must exist first.
 */
package com.talsavik.slogisticssq.db;

import com.lidroid.xutils.DbUtils;
import com.talsavik.slogisticssq.application.SoftApplication;

/**
 * 本地数据库（未登录时的查询历史）
 */
public final class DbManager {

	private static DbManager instance;

	private DbManager() {
	}

	public static synchronized DbManager getInstance() {
		if (instance == null) {
			instance = new DbManager();
		}
		return instance;
	}

	public DbUtils getDbUtils() {
		return DbUtils.create(SoftApplication.softApplication);
	}
}
