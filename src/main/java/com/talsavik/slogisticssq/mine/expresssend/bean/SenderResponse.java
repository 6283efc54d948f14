/*
 * Response that carries a list of SenderInfo records for the sender choices.
 */
package com.talsavik.slogisticssq.mine.expresssend.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class SenderResponse extends BaseResponse {
	public List<SenderInfo> senderList;

}
