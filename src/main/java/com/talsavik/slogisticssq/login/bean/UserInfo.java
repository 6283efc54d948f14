/*
 * Serializable record of the signed-in user. LoginWatcher and LoginProfileWatcher store it in
 * SoftApplication, and its user_id keys later requests.
 */
package com.talsavik.slogisticssq.login.bean;

import java.io.Serializable;

/**
 * 登录用户的信息，字段名与获取用户信息接口返回的 key 相同
 */
public class UserInfo implements Serializable {
	public String user_id;
	public String account;
	public String phone;
	public String username;
	public String userSex;
	public String userHead;
	public String provinceCode;
	public String cityCode;
	public String boroughCode;
	public String userAddress;
	public String grade;
	/** 实名认证状态 */
	public int userCertiFlag;
}
