/*
 * List of nearby communities; NearbyCommunityCallback shows it when code is 0 and the list is
 * non-empty.
 */
package com.talsavik.slogisticssq.main.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class NearByCommunityResponse extends BaseResponse{
	/** 附近多个小区位置集合*/
	public List<CommunityItemResponse> communityList;
}
