/*
 * Detail of one box: its name, address, code, coordinate and introduction, plus rental counts per
 * size (BoxRentInfo) and the individual sub-boxes with their status (BoxDetailInfo).
 */
package com.talsavik.slogisticssq.main.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class BoxDetailResponse extends BaseResponse {

	/** 鼎箱名称 */
	public String boxName;
	/** 鼎箱地址 */
	public String boxAddress;
	/** 鼎箱编码 */
	public String boxCode;
	/** 鼎箱坐标 */
	public String boxCoordinate;
	/** 鼎箱介绍 */
	public String boxIntroduce;
	/** 箱格列表 */
	public List<BoxRentInfo> rentList;
	/**盒子列表集合*/
	public List<BoxDetailInfo> subBoxList;
}
