// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): PayReq, a payment request for WeChat.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The payment of one prepay order: the app's id, the prepay id from the server,
 * and the signed nonce and time stamp.
 */
public class PayReq extends BaseReq {

    public String appId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
