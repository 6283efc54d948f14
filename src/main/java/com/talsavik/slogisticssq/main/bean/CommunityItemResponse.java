/*
 * Describes one community together with its city and district codes and names;
 * NearByCommunityResponse uses it as the element type of its list.
 */
package com.talsavik.slogisticssq.main.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class CommunityItemResponse extends BaseResponse{
	/** 小区唯一标识 */
	public String id;
	/** 小区名称 */
	public String comtyName;
	/** 城市code */
	public String cityCode;
	/** 城市名称 */
	public String cityName;
	/** 地区code */
	public String districtCode;
	
	/** 地区名称 */
	public String districtName;
	
	
}
