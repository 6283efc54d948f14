/*
 * Sets the count badge on the app's launcher icon by broadcasting a launcher-specific intent
 * chosen from Build.MANUFACTURER. Each of the three sender methods looks up this app's launcher
 * activity through getLauncherActivityName. It then turns badgeCount into the text or number its
 * launcher expects and sends one broadcast. Devices whose manufacturer matches none of the three
 * checks get no broadcast at all.
 */
package com.talsavik.slogisticssq.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

/**
 * 应用程序，添加角标公共类
 */
public final class AppShortCutUtil {

	/**
	 * badgeCount is a decimal string. The first matching check wins: the first two compare the
	 * whole manufacturer name ignoring case, while the third accepts any name containing the
	 * lowercase substring.
	 */
	public static void updateShortcutBadge(Context context, String badgeCount) {

		Logger.debug("AppShortCutUtil", "manufacturer=" + Build.MANUFACTURER);

		// xiaomi
		if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
			xiaoMiShortCut(context, badgeCount);
			return;
		}

		if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
			samsungShortCut(context, badgeCount);
			return;
		}

		if (Build.MANUFACTURER.toLowerCase().contains("sony")) {
			sonyShortCut(context, badgeCount);
			return;
		}
	}

	/**
	 * Returns the class name of the first MAIN/LAUNCHER activity whose package equals this app's
	 * package (ignoring case), or null when none matches or the query throws.
	 */
	private static String getLauncherActivityName(Context context) {

		PackageManager packageManager = context.getPackageManager();

		Intent intent = new Intent(Intent.ACTION_MAIN);

		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		try {

			List<ResolveInfo> appList = packageManager.queryIntentActivities(intent, 0);

			for (ResolveInfo info : appList) {

				if (info.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())) {

					return info.activityInfo.name;
				}
			}

		} catch (Exception e) {
			// nothing to do
		}

		return null;
	}

	private static void xiaoMiShortCut(Context context, String badgeCount) {

		String packageName = context.getPackageName();

		String launcherActivityName = getLauncherActivityName(context);

		Logger.debug("AppShortCutUtil", new StringBuilder().append("xiaoMiShortCut...PackageName:").append(packageName).toString());
		Logger.debug("AppShortCutUtil", new StringBuilder().append("xiaoMiShortCut...ActivityName:").append(launcherActivityName).toString());

		Intent shortCutIntent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");

		// The component is given as the package name and launcher activity name joined by a slash.
		shortCutIntent.putExtra("android.intent.extra.update_application_component_name", packageName + "/" + launcherActivityName);

		String badgeNum = "";

		// Null or empty badgeCount leaves the text empty. Otherwise "150" becomes "99+", "7" stays
		// "7", and "0" or "-3" becomes "0"; a non-numeric string throws NumberFormatException.
		if (TextUtils.isEmpty(badgeCount) == false) {

			int badge = Integer.valueOf(badgeCount);

			if (badge > 0) {

				if (badge > 99) {
					badgeNum = "99+";
				} else {
					badgeNum = badgeCount;
				}

			} else {
				badgeNum = "0";
			}

		}

		shortCutIntent.putExtra("android.intent.extra.update_application_message_text", badgeNum);
		context.sendBroadcast(shortCutIntent);

	}

	private static void samsungShortCut(Context context, String badgeCount) {

		// This sender parses badgeCount without an empty check, so null or empty input throws
		// NumberFormatException; counts at or below zero are replaced by "0".
		int badge = Integer.valueOf(badgeCount);

		if (badge <= 0) {
			badgeCount = "0";
		} else if (badge > 99) {
			badgeCount = "99+";
		}

		String packageName = context.getPackageName();

		String launcherActivityName = getLauncherActivityName(context);

		Logger.debug("AppShortCutUtil", new StringBuilder().append("samsungShortCut...PackageName:").append(packageName).toString());
		Logger.debug("AppShortCutUtil", new StringBuilder().append("samsungShortCut...ActivityName:").append(launcherActivityName).toString());

		Intent shortCutIntent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");

		// The count travels as an int extra here, whereas the other two senders put text in their
		// intents.
		shortCutIntent.putExtra("badge_count", Integer.parseInt(badgeCount));

		shortCutIntent.putExtra("badge_count_package_name", packageName);

		shortCutIntent.putExtra("badge_count_class_name", launcherActivityName);

		context.sendBroadcast(shortCutIntent);
	}

	private static void sonyShortCut(Context context, String badgeCount) {

		String launcherActivityName = getLauncherActivityName(context);

		// Without a launcher activity name there is nothing to address, so no broadcast is sent.
		if (launcherActivityName == null) {
			return;
		}

		Intent shortCutIntent = new Intent();

		boolean showMessage = false;

		String badgeNum = "";

		// showMessage becomes true only for positive counts; for example, "120" is shown as "99+".
		// Empty input or a count at or below zero sends an empty message with showMessage false.
		if (TextUtils.isEmpty(badgeCount) == false) {

			int badge = Integer.parseInt(badgeCount);

			if (badge <= 0) {

				badgeNum = "";

			} else if (badge > 99) {

				showMessage = true;
				badgeNum = "99+";
			} else {
				showMessage = true;
				badgeNum = badgeCount;
			}
		}

		String packageName = context.getPackageName();

		Logger.debug("AppShortCutUtil", new StringBuilder().append("sonyShortCut...PackageName:").append(packageName).toString());
		Logger.debug("AppShortCutUtil", new StringBuilder().append("sonyShortCut...ActivityName:").append(launcherActivityName).toString());

		shortCutIntent.putExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", showMessage);

		shortCutIntent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");

		shortCutIntent.putExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherActivityName);

		shortCutIntent.putExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE", badgeNum);

		shortCutIntent.putExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", packageName);

		context.sendBroadcast(shortCutIntent);
	}
}
