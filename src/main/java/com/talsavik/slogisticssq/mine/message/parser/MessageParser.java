/*
 * Turns a raw JSON reply into a MsgResponse. parse delegates to parseResponse, which reads code,
 * msg and the two page fields, parses the msgList array into MessageInfo objects, and then stores
 * the raw msgList text through PreferenceHelper. Any exception is printed, and the caller gets
 * null instead of a partly filled response.
 */
package com.talsavik.slogisticssq.mine.message.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.framework.parser.BaseParser;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;
import com.talsavik.slogisticssq.mine.message.bean.MessageInfo;
import com.talsavik.slogisticssq.mine.message.bean.MsgResponse;

public final class MessageParser extends BaseParser {
    private static MsgResponse parseResponse(String message) {
        MsgResponse resp = null;
        try {
            resp = new MsgResponse();
            final JSONObject obj = JSONObject.parseObject(message);
            resp.code = obj.getIntValue("code");
            resp.msg = obj.getString("msg");
            resp.pageCount = obj.getString("pageCount");
            resp.pages = obj.getString("pages");
            // The array is read as text first, so the same string feeds both the typed parse and
            // the stored copy.
            String msg_list = obj.getString("msgList");
            resp.msgList = JSON.parseArray(msg_list, MessageInfo.class);
          // init is called before save on every parse.
          PreferenceHelper.init();
          PreferenceHelper.save("", msg_list);
        } catch (final Exception e) {
            e.printStackTrace();
            // A failure in any step, including the save, discards the response, so callers must
            // handle null.
            resp = null;
        }
        return resp;
    }

    @Override
    public final BaseResponse parse(final String result) {
        return parseResponse(result);
    }

}
