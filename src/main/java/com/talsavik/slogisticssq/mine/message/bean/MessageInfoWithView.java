/*
 * Pairs a MessageInfo with the SlideView that displays it; the constructor stores both references
 * as given, with no null checks.
 */
package com.talsavik.slogisticssq.mine.message.bean;

import com.talsavik.slogisticssq.main.view.SlideView;

/**
 * 带有slideView的消息对象
 * 
 */
public class MessageInfoWithView {
    public MessageInfo msgInfo;
    public SlideView   slideView;

    public MessageInfoWithView(MessageInfo msgInfo, SlideView slideView) {
        super();
        this.msgInfo = msgInfo;
        this.slideView = slideView;
    }
}
