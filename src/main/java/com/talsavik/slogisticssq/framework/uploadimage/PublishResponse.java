package com.talsavik.slogisticssq.framework.uploadimage;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

/**
 * 上传图片的返回消息 
 */
public class PublishResponse extends BaseResponse {
}
