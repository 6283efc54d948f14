// Stand-in for the Alipay mobile payment SDK (com.alipay.sdk.app): PayTask, which pays a signed order.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Pays one signed order string and answers Alipay's result string, resultStatus={..};memo={..};result={..}.
 * This is a billing service: Alipay is not there, so nothing is paid and every pay answers 6001 (not paid).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String payInfo) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
