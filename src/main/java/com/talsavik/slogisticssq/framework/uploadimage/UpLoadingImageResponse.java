/*
 * Response bean for an uploaded image; toString shows only head_url.
 */
package com.talsavik.slogisticssq.framework.uploadimage;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

/**
 * 上传图片的返回消息
 *
 */
public class UpLoadingImageResponse extends BaseResponse {

	public String head_url;
	 @Override
	  public String toString() {
	    return "UpLoadingImageResponse [head_url=" + head_url + "]";
	  }
}
