/*
 * Reply carrying the user's addresses as a list of AddressItem entries, alongside success and
 * error strings.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

/**
 * 收货地址
 */
public class AddressListResponse extends BaseResponse{
    public String success;
	public List<AddressItem> address_list;
	public String error;
}
