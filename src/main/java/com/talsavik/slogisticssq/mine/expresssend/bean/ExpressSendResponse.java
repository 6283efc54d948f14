/*
 * Response for a send request that adds one dimCode string to the base response fields.
 */
package com.talsavik.slogisticssq.mine.expresssend.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class ExpressSendResponse extends BaseResponse {

	
	public String dimCode;

	public ExpressSendResponse() {
		super();
	}

}
