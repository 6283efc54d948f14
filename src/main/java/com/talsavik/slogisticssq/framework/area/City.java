/*
 * One city or county entry, filled from JSON by CityParser.
 */
package com.talsavik.slogisticssq.framework.area;

public class City {
	public String id;
	public String name;
	public String code;
}
