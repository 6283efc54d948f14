/*
 * Response that carries the list of saved receivers as ReceiverInfo records.
 */
package com.talsavik.slogisticssq.mine.expresssend.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class ReceiverResponse extends BaseResponse {
	public List<ReceiverInfo> receiverList;

}
