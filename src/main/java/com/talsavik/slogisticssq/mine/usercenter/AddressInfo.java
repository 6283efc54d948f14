/*
 * A serializable address record. The id, area, display text and default flag are public fields,
 * and name, phone and detail address sit behind accessors. isChecked reads the default flag.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import java.io.Serializable;

/**
 * 收发货地址（由收件人/发件人列表转换而来）
 */
public class AddressInfo implements Serializable {

	public String ID; // 地址ID
	public String area; // 地区代码
	public String areaName; // 地区名称+详细地址（列表显示用）
	public String defaultFlag; // "1"为默认地址

	private String userName; // 姓名
	private String phoneNum; // 电话
	private String address; // 详细地址

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDefaultFlag() {
		return defaultFlag;
	}

	public void setDefaultFlag(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	/**
	 * The id has only a setter; it is read through the public ID field.
	 */
	public void setId(String id) {
		this.ID = id;
	}

	/**
	 * 是否为默认地址
	 */
	public boolean isChecked() {
		// Only the exact string "1" counts as the default; null or any other value gives false.
		return "1".equals(defaultFlag);
	}
}
