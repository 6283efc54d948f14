package com.talsavik.slogisticssq.mine.expresssend.bean;

/**
 * One saved sender address from the "sendList" reply; the twin of ReceiverInfo. The fields are
 * public so that fastjson fills them.
 */
public class SenderInfo {

	public String id;	   //寄件人id
	public String senderName; //寄件人名字
	public String senderPhone; //寄件人电话
	public String senderAreaCode;//寄件人地区
	public String senderAddress; //寄件人地址
	public String defaultFlag;
	public final String getDefaultFlag() {
		return defaultFlag;
	}
	public final String getSenderName() {
		return senderName;
	}
	public final String getSenderPhone() {
		return senderPhone;
	}
	public final String getSenderAreaCode() {
		return senderAreaCode;
	}
	public final String getSenderAddress() {
		return senderAddress;
	}
	public final String getId() {
		return id;
	}

}
