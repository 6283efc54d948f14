/*
 * Reply whose agreement field carries the user agreement text.
 */
package com.talsavik.slogisticssq.login.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class UserAgreeMentResponse extends BaseResponse {
	public String agreement;
}
