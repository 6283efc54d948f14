package com.talsavik.slogisticssq.main.bean;

import java.io.Serializable;

//箱格租赁情况
public class BoxRentInfo implements Serializable {

	/// 箱格编码
	public String subBoxCode;
	// 箱格规格
	public String subBoxStandard;
	// 箱格总数量
	public String rentTotal;
	// 剩余数量
	public String rentSurplus;

}
