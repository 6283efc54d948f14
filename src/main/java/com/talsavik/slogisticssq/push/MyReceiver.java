/*
 * Handles JPush broadcasts by action. Registration and custom-message broadcasts are only logged.
 * A received notification adds one to the app-wide unsolved count, refreshes the launcher badge
 * and broadcasts "com.slogisticssq.countreceiver" so listeners refresh their counts. An opened
 * notification launches MyMsgActivity. Both notification paths read the "opt" key from the JSON in
 * the notification extras and act only on "1", "2" or "3". mContext is overwritten at the start of
 * each onReceive and used by every step after it.
 */
package com.talsavik.slogisticssq.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.mine.expresssend.MyMsgActivity;
import com.talsavik.slogisticssq.util.AppShortCutUtil;
import com.talsavik.slogisticssq.util.Logger;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

	/**
	 * Set at the start of each onReceive, so it holds the context of the current broadcast only.
	 */
	private Context mContext;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		Bundle bundle = intent.getExtras();
		Logger.debug("MyReceiver", "onReceive ---- " + intent.getAction());
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// registration broadcasts need no handling
		}
		else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Logger.debug("MyReceiver", "收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
		}
		else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Logger.info("MyReceiver", "收到了通知");
			// EXTRA_EXTRA is expected to be a JSON object string. If it is absent, is not valid
			// JSON or has no "opt" key, an exception ends this branch in the empty catch below,
			// and nothing is counted or broadcast.
			String map = bundle.getString(JPushInterface.EXTRA_EXTRA);
			try {
				JSONObject mapJson = new JSONObject(map);
				String opt = mapJson.getString("opt");
				// opt "1" and "3" both send the "getMsg" refresh, while "2" sends "takeExpress".
				// Each of the three adds one to AllunsolvedCount.
				if ("1".equals(opt)) {//消息
					Logger.debug("MyReceiver", "推送----------------消息");
					Intent i = new Intent("com.slogisticssq.countreceiver");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("which", "getMsg");
					mContext.sendBroadcast(i);//消息数量更新
					// The counter lives on the application singleton and is shared across all
					// notifications. The badge shows its new value as a string: a count of 4
					// becomes "5" after this step.
					SoftApplication.softApplication.AllunsolvedCount += 1;
					AppShortCutUtil.updateShortcutBadge(mContext,
							""
									+ SoftApplication.softApplication.AllunsolvedCount);
				}
				else if ("2".equals(opt)) {//快速取件
					Logger.debug("MyReceiver", "推送----------------快速取件");
					Intent i = new Intent("com.slogisticssq.countreceiver");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("which", "takeExpress");
					mContext.sendBroadcast(i);//推送取件成功
					SoftApplication.softApplication.AllunsolvedCount += 1;
					AppShortCutUtil.updateShortcutBadge(mContext,
							""
									+ SoftApplication.softApplication.AllunsolvedCount);
				}
				else if ("3".equals(opt)) {//聚盒消息
					Logger.debug("MyReceiver", "推送----------------聚盒消息");
					Intent i = new Intent("com.slogisticssq.countreceiver");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtra("which", "getMsg");
					mContext.sendBroadcast(i);//消息数量更新
					SoftApplication.softApplication.AllunsolvedCount += 1;
					AppShortCutUtil.updateShortcutBadge(mContext,
							""
									+ SoftApplication.softApplication.AllunsolvedCount);
				}
			} catch (Exception e) {
			}
		}
		else if (JPushInterface.ACTION_NOTIFICATION_OPENED
				.equals(intent.getAction())) {
			Logger.info("MyReceiver", "用户点击打开了通知");
			String map = bundle.getString(JPushInterface.EXTRA_EXTRA);
			try {
				JSONObject mapJson = new JSONObject(map);
				String opt = mapJson.getString("opt");
				if ("1".equals(opt)) {//消息
					Logger.debug("MyReceiver", "推送----------------消息");
					// Starting an activity from a receiver context needs FLAG_ACTIVITY_NEW_TASK,
					// which is set two lines below, because there is no calling task.
					Intent i = new Intent(mContext, MyMsgActivity.class);
					// "flag" is 1 for opt "1" and "2" and 2 for opt "3". MyMsgActivity reads this
					// value.
					i.putExtra("flag", 1);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(i);
					// After the launch, a "pushMsg" broadcast goes to the count receiver. For opt
					// "2" the broadcast is "pushTakeSucess", and opt "3" sends none.
					Intent countBroadcast = new Intent("com.slogisticssq.countreceiver");
					countBroadcast.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					countBroadcast.putExtra("which", "pushMsg");
					mContext.sendBroadcast(countBroadcast);//跳转提示更新
				}
				else if ("2".equals(opt)) {//快速取件
					Logger.debug("MyReceiver", "推送----------------快速取件");
					Intent i = new Intent(mContext, MyMsgActivity.class);
					i.putExtra("flag", 1);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(i);
					Intent countBroadcast = new Intent("com.slogisticssq.countreceiver");
					countBroadcast.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					countBroadcast.putExtra("which", "pushTakeSucess");
					mContext.sendBroadcast(countBroadcast);//跳转提示更新
				}
				else if ("3".equals(opt)) {//聚盒消息
					Logger.debug("MyReceiver", "推送----------------聚盒消息");
					Intent i = new Intent(mContext, MyMsgActivity.class);
					i.putExtra("flag", 2);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(i);
				}
			} catch (Exception e) {
			}
		}
		else {
			Logger.debug("MyReceiver", "Unhandled intent - " + intent.getAction());
		}
	}
}
