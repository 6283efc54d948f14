/*
 * Serializable community record with an id, a name and a coordinate string; toString prints all
 * three fields in bracketed form.
 */
package com.talsavik.slogisticssq.main.bean;

import java.io.Serializable;

public class CommityAndDistanceBean implements Serializable {
	public String id;
	public String comtyName;
	public String comtyCoord;

	@Override
	public String toString() {
		return "CommityAndDistanceBean [id=" + id + ", comtyName=" + comtyName
				+ ", comtyCoord=" + comtyCoord + "]";
	}
}
