/*
 * Splits the raw string at ';' and keeps the text inside the braces of the resultStatus and result
 * entries. memo and unknown entries are skipped, and null or empty input leaves both fields null.
 */
package com.talsavik.slogisticssq.mine.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果：解析 resultStatus={..};memo={..};result={..}
 * resultStatus 为 "9000" 代表支付成功，"8000" 代表支付结果确认中，其他为支付失败
 */
public final class PayResult {

	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus=")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result=")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// Example: "resultStatus={9000}" has a prefix 14 long and its last '}' at 18, so
		// substring(14, 18) gives "9000". With no '}', end is -1 and the result is null; "{}"
		// right after the prefix gives "".
		int end = content.lastIndexOf("}");
		if (end < prefix.length()) {
			return null;
		}
		return content.substring(prefix.length(), end);
	}
}
