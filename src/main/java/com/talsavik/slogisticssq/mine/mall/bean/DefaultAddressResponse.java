/*
 * Reply holding one address entry in addr_info, plus success and error strings.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

/**
 * 默认地址
 */
public class DefaultAddressResponse extends BaseResponse{
    public String success;
    public AddressItem addr_info;
	public String error;
}
