/*
 * Response carrying a single integer count on top of BaseResponse.
 */
package com.talsavik.slogisticssq.main.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class MsgCountResponse extends BaseResponse {

	public int count;
}
