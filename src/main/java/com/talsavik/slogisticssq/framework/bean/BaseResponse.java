package com.talsavik.slogisticssq.framework.bean;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code 为 0 表示成功，msg 为服务器的提示信息
 */
public class BaseResponse implements Serializable {
	public int code;
	public String msg;
}
