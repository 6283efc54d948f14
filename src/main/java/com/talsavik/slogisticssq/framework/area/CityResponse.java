/*
 * BaseResponse plus the city or county list read by CityParser.
 */
package com.talsavik.slogisticssq.framework.area;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class CityResponse extends BaseResponse {
	public List<City> cityList;

}
