/*
 * Keeps versionCode, versionURL and versionMsg as strings filled by UpdateInfoParser, so comparing
 * versions requires parsing versionCode first.
 */
package com.talsavik.slogisticssq.mine.usercenter.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

/**
 * 软件升级信息
 *
 */
public class UpdateInfoResponse extends BaseResponse {

    public String versionCode;
    public String versionURL;
    public String versionMsg;

}
