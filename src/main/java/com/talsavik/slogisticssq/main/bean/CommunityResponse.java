/*
 * Community data for one city: a data version string, province and city codes and names, and the
 * city's districts, each holding its communities.
 */
package com.talsavik.slogisticssq.main.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class CommunityResponse extends BaseResponse{
	/**小区数据版本*/
	public String comtyVersion;
	/** 省Code */
	public String proviceCode;
	/** 省名称 */
	public String proviceName;
	/** 城市code */
	public String cityCode;
	/** 城市名称 */
	public String cityName;
	/** 地区集合 */
	public List<District> districts;
}
