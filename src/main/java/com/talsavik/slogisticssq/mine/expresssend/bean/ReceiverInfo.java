/*
 * Read-only record of one saved receiver: id, name, phone, area code, address and a default flag.
 */
package com.talsavik.slogisticssq.mine.expresssend.bean;

public class ReceiverInfo {
	
	
	/**
	 * Fields are private and only getters are declared, so nothing outside this class can write
	 * them directly.
	 */
	private String id;	   //收件人id
	private String receiverName; //收件人名字
	private String receiverPhone; //收件人电话
	private String receiverAreaCode;//收件人地区
	private String receiverAddress; //收件人地址
	private String defaultFlag;
	/**
	 * Getters are final, so subclasses cannot override them; toString includes all six fields.
	 */
	public final String getDefaultFlag() {
		return defaultFlag;
	}
	public final String getReceiverName() {
		return receiverName;
	}
	public final String getReceiverPhone() {
		return receiverPhone;
	}
	public final String getReceiverAreaCode() {
		return receiverAreaCode;
	}
	public final String getReceiverAddress() {
		return receiverAddress;
	}
	public final String getId() {
		return id;
	}
	
	@Override
	public String toString() {
		return "ReceiverInfo [id=" + id + ", receiverName=" + receiverName
				+ ", receiverPhone=" + receiverPhone + ", receiverAreaCode="
				+ receiverAreaCode + ", receiverAddress=" + receiverAddress
				+ ", defaultFlag=" + defaultFlag + "]";
	}

}
