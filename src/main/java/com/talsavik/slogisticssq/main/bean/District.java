/*
 * Serializable district holding its code, its name and a list of nested Community entries. Each
 * Community carries an id, names, a coordinate string and a delete flag, all as strings.
 */
package com.talsavik.slogisticssq.main.bean;

import java.io.Serializable;
import java.util.List;

public class District implements Serializable {

	/** 地区code */
	public String districtCode;
	/** 地区名称 */
	public String districtName;
	/** 小区集合 */
	public List<Community> community;

	public static class Community implements Serializable {

		/** 小区唯一标识 */
		public String id;
		/** 小区名称 */
		public String comtyName;
		/**城市代号*/
		public String comtyNamePY;
		/**城市长名字*/
		public String comtLongName;
		/** 坐标 */
		public String comtyCoord;
		/** 删除标识 */
		public String delFlag;
		
	}
}
