/*
 * Login reply; LoginWatcher reads userinfo from it when code is 0.
 */
package com.talsavik.slogisticssq.login.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class LoginResponse extends BaseResponse {
	public UserInfo userinfo;
}
