package com.talsavik.slogisticssq.mine.expresssend.bean;

/**
 * The fields are public so that fastjson fills them from the receiver list; getters are final.
 */
public class ReceiverInfo {
	
	
	public String id;	   //收件人id
	public String receiverName; //收件人名字
	public String receiverPhone; //收件人电话
	public String receiverAreaCode;//收件人地区
	public String receiverAddress; //收件人地址
	/**
	 * Readable through getDefaultFlag and included in toString.
	 */
	public String defaultFlag;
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
