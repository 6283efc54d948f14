/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast, without checking
 * the intent's action.
 */
package com.talsavik.slogisticssq.mine.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		// 将该app注册到微信
		api.registerApp("YOUR_WEIXIN_APP_ID");
	}

}
