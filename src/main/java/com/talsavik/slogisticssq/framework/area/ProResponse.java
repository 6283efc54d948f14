/*
 * BaseResponse plus the province list read by ProParser.
 */
package com.talsavik.slogisticssq.framework.area;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class ProResponse extends BaseResponse {
	public List<Pro> proList;
}
