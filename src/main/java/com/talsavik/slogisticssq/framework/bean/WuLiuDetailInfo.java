/*
 * Plain value object whose three public fields are set together by the constructor.
 */
package com.talsavik.slogisticssq.framework.bean;

/**
 * 物流详情的一条记录：时间、内容、是否最新一条
 */
public class WuLiuDetailInfo {
	public String time;
	public String content;
	public boolean isLatest;

	public WuLiuDetailInfo(String time, String content, boolean isLatest) {
		this.time = time;
		this.content = content;
		this.isLatest = isLatest;
	}
}
