package com.talsavik.slogisticssq.main.bean;

import java.io.Serializable;

//盒子列表
public class BoxDetailInfo implements Serializable {

	/** 箱格编码 */
	public String subBoxCode;
	/**箱格状态*/
	public int subBoxStatus;
	/** 箱格规格 */
	public String subBoxStandard;
}
