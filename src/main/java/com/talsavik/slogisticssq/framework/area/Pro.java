/*
 * One province entry, filled from JSON by ProParser.
 */
package com.talsavik.slogisticssq.framework.area;

public class Pro {
	public String name;
	public String id;
	public String code;
}
