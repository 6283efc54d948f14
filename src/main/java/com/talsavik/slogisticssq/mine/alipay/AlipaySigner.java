/*
 * Builds the Alipay order string and signs it. buildOrderInfo joins key="value" pairs with '&',
 * with every value in double quotes. sign creates an SHA1withRSA signature of that text with the
 * PKCS#8 key, Base64-encodes it without line breaks and URL-encodes the result.
 */
package com.talsavik.slogisticssq.mine.alipay;

import android.util.Base64;

import com.talsavik.slogisticssq.application.SoftApplication;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 支付宝订单信息的拼接与RSA签名。商户的PID、收款账号和私钥由商户填写，这里不带。
 */
public final class AlipaySigner {

	/** 商户PID */
	public static final String PARTNER = "";
	/** 商户收款账号 */
	public static final String SELLER = "";
	/** 商户私钥，pkcs8格式 */
	public static final String RSA_PRIVATE = "";

	private static final AlipaySigner INSTANCE = new AlipaySigner();

	private AlipaySigner() {
	}

	public static AlipaySigner getInstance() {
		return INSTANCE;
	}

	/**
	 * 创建订单信息
	 */
	public static String buildOrderInfo(String subject, String body, String price) {
		StringBuilder orderInfo = new StringBuilder();
		// 签约合作者身份ID
		orderInfo.append("partner=\"").append(PARTNER).append("\"");
		// 签约卖家支付宝账号
		orderInfo.append("&seller_id=\"").append(SELLER).append("\"");
		// 商户网站唯一订单号
		orderInfo.append("&out_trade_no=\"").append(getOutTradeNo()).append("\"");
		// subject, body and price are inserted as given; for example, price "12.50" yields
		// &total_fee="12.50".
		orderInfo.append("&subject=\"").append(subject).append("\"");
		orderInfo.append("&body=\"").append(body).append("\"");
		orderInfo.append("&total_fee=\"").append(price).append("\"");
		// 服务器异步通知页面路径
		orderInfo.append("&notify_url=\"").append(SoftApplication.softApplication.getAppInfo().wapAddress)
				.append("mobile/api/payment/alipay/notify_url.php").append("\"");
		orderInfo.append("&service=\"mobile.securitypay.pay\"");
		orderInfo.append("&payment_type=\"1\"");
		orderInfo.append("&_input_charset=\"utf-8\"");
		// 未付款交易的超时时间
		orderInfo.append("&it_b_pay=\"30m\"");
		// wapAddress is joined directly to the notify path, so it must end with '/' for the URL to
		// be valid.
		return orderInfo.toString();
	}

	/**
	 * 对订单信息进行RSA签名，返回URL编码后的签名；私钥不可用时返回null
	 */
	public static String sign(String content) {
		try {
			// The key text is Base64 decoded into DER bytes, which PKCS8EncodedKeySpec then
			// parses.
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
			PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(privateKey);
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line, and URL encoding turns the Base64
			// characters '+', '/' and '=' into percent escapes.
			return URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			// Any failure, such as a key that does not parse, is logged and the method returns
			// null, so callers must check for null.
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 商户订单号：时间加随机数
	 */
	private static String getOutTradeNo() {
		// MMddHHmmss gives 10 digits, and nextInt adds 0 to 99999 without padding, so the number
		// has 11 to 15 digits.
		String key = new SimpleDateFormat("MMddHHmmss", Locale.getDefault()).format(new Date());
		return key + new Random().nextInt(100000);
	}
}
