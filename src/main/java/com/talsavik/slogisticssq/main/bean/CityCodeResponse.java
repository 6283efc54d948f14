/*
 * Response carrying one city code on top of BaseResponse.
 */
package com.talsavik.slogisticssq.main.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class CityCodeResponse extends BaseResponse{
	/**城市CODE*/
	public String cityCode;
}
