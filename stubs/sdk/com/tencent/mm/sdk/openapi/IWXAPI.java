// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): IWXAPI, the app's link to WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The link to WeChat: register the app's id, then send requests such as a PayReq.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    /** Returns whether WeChat took the request. */
    boolean sendReq(BaseReq req);
}
