/*
 * Holds one address area as code and name pairs for province, city and borough, and is
 * serializable.
 */
package com.talsavik.slogisticssq.mine.expresssend.bean;

import java.io.Serializable;

public class AreaInfo implements Serializable {

	public String provinceCode;
	public String provinceName;
	public String cityCode;
	public String cityName;
	public String boroughCode;
	public String boroughName;
}
