/*
 * One hot city as a name and code pair; HotCityResponse lists them.
 */
package com.talsavik.slogisticssq.main.bean;

import java.io.Serializable;

public class HotCityBean implements Serializable {
	/** 城市名 */
	public String name;
	/** 城市编码 */
	public String code;
}
