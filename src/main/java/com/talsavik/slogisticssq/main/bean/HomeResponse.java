/*
 * Home response holding the list of advertisement pictures as PicInfo entries.
 */
package com.talsavik.slogisticssq.main.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class HomeResponse extends BaseResponse{

	public List<PicInfo> picList;
}
