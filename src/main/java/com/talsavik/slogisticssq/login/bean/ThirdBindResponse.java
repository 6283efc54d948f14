/*
 * Reply that holds the QQ and Sina binding values as two strings.
 */
package com.talsavik.slogisticssq.login.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class ThirdBindResponse extends BaseResponse {
	public String QQtype;
	public String Sinatype;
}
