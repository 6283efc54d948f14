/*
 * Serializable advertisement picture with an id, an image url, an extUrl and a name; toString
 * joins url, extUrl and picName with no separators between them.
 */
package com.talsavik.slogisticssq.main.bean;

import java.io.Serializable;

public class PicInfo implements Serializable{
	//广告id
	public String picid;
	//广告的图片地址
	public String url;
	//域名
	public String extUrl;
	//广告名字
	public String picName;

	@Override
	public String toString() {
		return "PicInfo [picid=" + picid + ", url=" + url + "" + extUrl + ""
				+ picName + "]";
	}
}
