package com.talsavik.slogisticssq.framework.bean;

/**
 * 只有 code 和 msg 的返回
 */
public class SubBaseResponse extends BaseResponse {
}
