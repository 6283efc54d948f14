/*
 * Serializable record for one message, filled field by field when MessageParser parses the msgList
 * array; toString prints only a subset of the fields.
 */
package com.talsavik.slogisticssq.mine.message.bean;

import com.talsavik.slogisticssq.main.view.SlideView;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    public String  user_id;
    public String  message;
    public int     tag;
    public String  type;
    public String  id;
    public String  msgDate;
    public String  expressNo;
    public String  expressCompanyCode;
    public int     status;
    public int     flag = 0;
    public String  messageType;
    /**
     * Marked transient, so Java serialization skips the view and the field comes back null after
     * deserialization.
     */
    public transient SlideView mSlideView;
    @Override
    public String toString() {
        return "MessageInfo [message=" + message + ", type=" + type
                + ", msgDate=" + msgDate + ", expressNo=" + expressNo
                + ", status=" + status + ",messageType="+messageType+"]";
    }
}
