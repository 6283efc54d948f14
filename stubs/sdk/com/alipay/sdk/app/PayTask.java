// Stand-in for the Alipay mobile payment SDK (com.alipay.sdk.app): PayTask, which pays a signed order.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Pays one signed order string and answers Alipay's result string, resultStatus={..};memo={..};result={..}.
 * This is a billing service: Alipay is not there, so nothing is paid and every pay answers 6001 (not paid),
 * unless a test's own call of setPays(true) makes it answer 9000.
 */
public class PayTask {

    private static boolean pays;

    public PayTask(Activity activity) {
    }

    /** For tests: whether pays succeed. */
    public static synchronized void setPays(boolean paid) {
        pays = paid;
    }

    /** Pays the order; blocks the calling thread (never call it on the main thread) and answers the result. */
    public String pay(String payInfo) {
        synchronized (PayTask.class) {
            if (pays) {
                return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
            }
            return "resultStatus={6001};memo={支付未完成};result={}";
        }
    }
}
