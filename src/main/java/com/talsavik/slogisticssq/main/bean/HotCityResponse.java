/*
 * Hot-city list response; HotCityCallback binds hotCitys to the list adapter.
 */
package com.talsavik.slogisticssq.main.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class HotCityResponse extends BaseResponse {
	/** 热门城市的集合 */
	public List<HotCityBean> hotCitys;
}
