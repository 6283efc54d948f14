/*
 * Server response that adds one area record to the fields inherited from BaseResponse.
 */
package com.talsavik.slogisticssq.mine.expresssend.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class AreaResponse extends BaseResponse{

	public AreaInfo areaInfo;
	
}
