/*
 * Calls the Alipay SDK's PayTask.pay on whichever thread runs it. The raw result string is posted
 * to the given handler as a message with what set to SDK_PAY_FLAG.
 */
package com.talsavik.slogisticssq.mine.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 调用支付宝支付，在子线程中运行(new Thread(task).start())，结果字符串通过handler发回主线程
 */
public final class AlipayTask implements Runnable {

	/** 支付结果的消息标识 */
	public static final int SDK_PAY_FLAG = 1;

	private final Activity activity;
	private final String payInfo;
	private final Handler handler;

	public AlipayTask(Activity activity, String payInfo, Handler handler) {
		this.activity = activity;
		this.payInfo = payInfo;
		this.handler = handler;
	}

	@Override
	public void run() {
		// 调用支付接口，获取支付结果
		String result = new PayTask(activity).pay(payInfo);
		Message msg = new Message();
		msg.what = SDK_PAY_FLAG;
		msg.obj = result;
		// The handler's thread receives msg.obj as the String that PayResult parses.
		handler.sendMessage(msg);
	}
}
