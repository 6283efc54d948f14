/*
 * Response type that has no fields of its own beyond those inherited from BaseResponse.
 */
package com.talsavik.slogisticssq.mine.expresssend.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class DeleteReadMsgResponse extends BaseResponse {
	public DeleteReadMsgResponse() {
		super();
	}

}
