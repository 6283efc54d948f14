/*
 * Reply that carries third-party authorization data in info, beside the BaseResponse fields.
 */
package com.talsavik.slogisticssq.login.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class AuthorizeResponse extends BaseResponse {
	public Authorizeinfo info;
}
