/*
 * Serializable record of one shipping order: courier name and code, tracking number, both
 * addresses and names, two order-time strings, order state and dimCode.
 */
package com.talsavik.slogisticssq.mine.expresssend.bean;

import java.io.Serializable;

public class OrderInfo implements Serializable {

	public String expressCompanyName; //快递公司名称
	public String expressCompanyCode;//快递公司编码
	public String expressNo; // 快递单号
	public String senderAddress; // 寄件地址 
	public String receiverAddress; // 收件地址
	public String sendername; //寄件人姓名
	public String receiverName; // 收件人姓名
	public String orderDate; // 下单时间
	public String orderDime; // 下单时间
	public String orderState; // 订单状态
	public String dimCode;

	/**
	 * Prints most fields but leaves out expressCompanyCode and dimCode.
	 */
	@Override
	public String toString() {
		return "OrderInfo [expressCompanyName=" + expressCompanyName
				+ ", expressNo=" + expressNo + ", senderAddress="
				+ senderAddress + ", receiverAddress=" + receiverAddress
				+ ", sendername=" + sendername + ", receiverName="
				+ receiverName + ", orderDate=" + orderDate + ", orderDime="
				+ orderDime + ", orderState=" + orderState + "]";
	}


	
	
	
}
