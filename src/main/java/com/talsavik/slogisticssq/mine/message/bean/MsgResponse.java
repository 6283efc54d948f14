/*
 * Message page reply: the code and msg from BaseResponse, plus page counters kept as strings and
 * the parsed message list.
 */
package com.talsavik.slogisticssq.mine.message.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class MsgResponse extends BaseResponse {

	public String pageCount;
	public String pages;
	public  List<MessageInfo> msgList;

}
