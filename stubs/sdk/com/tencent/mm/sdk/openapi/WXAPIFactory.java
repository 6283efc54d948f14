// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): WXAPIFactory, which makes the IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Makes the IWXAPI. This is a billing service: WeChat is not there, so it registers the app but
 * takes no request (sendReq returns false) and nothing is paid. The last request it was sent is
 * kept for tests.
 */
public class WXAPIFactory {

    private static BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi();
    }

    /** For tests: the last request sent, or null. */
    public static synchronized BaseReq lastReq() {
        return lastReq;
    }

    private static final class StandInApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            synchronized (WXAPIFactory.class) {
                lastReq = req;
                return false;
            }
        }
    }
}
