/*
 * Reads a software update reply into UpdateInfoResponse: code, msg and three version strings.
 * Unlike the My* parsers, failures are thrown rather than turned into null. parseObject runs
 * before the try, so malformed JSON escapes as fastjson's own exception, while a field read
 * failure, including the one caused by a null reply, becomes an IllegalStateException with the
 * cause attached. The response is returned only once all five fields are set.
 */
package com.talsavik.slogisticssq.mine.usercenter.parser;

import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.mine.usercenter.bean.UpdateInfoResponse;

/**
 * 更新软件升级信息
 *
 */
public final class UpdateInfoParser extends BaseParser {

    @Override
    public final BaseResponse parse(String response) {
        return parseUpdateInfo(response);
    }


    private static UpdateInfoResponse parseUpdateInfo(String response) {
        // Outside the try, so a syntax error is not wrapped in the IllegalStateException below.
        JSONObject jsonObject = JSONObject.parseObject(response);
        UpdateInfoResponse updateInfoResponse = new UpdateInfoResponse();
        try {
            // Fields fill in order; a failure is thrown to the caller.
            updateInfoResponse.code = jsonObject.getInteger("code");
            updateInfoResponse.msg = jsonObject.getString("msg");
            // versionCode stays a string even when the JSON holds a number, so comparisons must
            // parse it first.
            updateInfoResponse.versionCode = jsonObject.getString("versionCode");
            updateInfoResponse.versionURL = jsonObject.getString("versionURL");
            updateInfoResponse.versionMsg = jsonObject.getString("versionMsg");
        } catch (Exception e) {
            // The fixed message names the reply type, and the cause keeps the original error for
            // the stack trace.
            throw new IllegalStateException("Malformed update info response", e);
        }
        return updateInfoResponse;
    }


}
