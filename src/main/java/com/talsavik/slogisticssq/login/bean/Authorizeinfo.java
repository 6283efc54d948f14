/*
 * Serializable holder for a third-party account: its user code, QQ and Sina ids and tokens, a
 * password and the account type.
 */
package com.talsavik.slogisticssq.login.bean;

import java.io.Serializable;

/**
 * 第三方（QQ、新浪）授权信息，放在 Intent 里传给绑定手机页面
 */
public class Authorizeinfo implements Serializable {
	public String userCode;
	public String qqAccessToken;
	public String qqId;
	public String sinaAccessToken;
	public String password;
	public String sinaid;
	/** 第三方账号类型 */
	public String type;
}
