/*
 * Builds a WeChat Pay request from the server's prepay data and sends it through the WeChat SDK,
 * using the same app id for both. The singleton instance holds no state, and both methods are
 * static.
 */
package com.talsavik.slogisticssq.mine.wxpay;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付：用服务器返回的预支付订单生成支付请求，交给微信
 */
public final class WeixinPayHelper {

	/** 微信开放平台的AppID，与AppRegister注册的相同，由商户填写 */
	public static final String APP_ID = "YOUR_WEIXIN_APP_ID";

	private static final WeixinPayHelper INSTANCE = new WeixinPayHelper();

	private WeixinPayHelper() {
	}

	public static WeixinPayHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * 生成微信支付请求
	 */
	public static PayReq genPayReq(String prepayId, String nonceStr, String timeStamp, String sign) {
		PayReq req = new PayReq();
		req.appId = APP_ID;
		req.prepayId = prepayId;
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		// The package field is always Sign=WXPay; every other field comes unchanged from the
		// caller.
		req.packageValue = "Sign=WXPay";
		req.sign = sign;
		return req;
	}

	/**
	 * 发起微信支付；微信没有接受请求时订单仍未支付，提示支付失败
	 */
	public static void sendPayReq(Activity activity, PayReq req) {
		// A new API object is created and registered on every call. A false return from sendReq
		// shows a failure toast. A true return only means the request was handed over, not that
		// payment succeeded.
		IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
		api.registerApp(APP_ID);
		if (!api.sendReq(req)) {
			Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}
}
