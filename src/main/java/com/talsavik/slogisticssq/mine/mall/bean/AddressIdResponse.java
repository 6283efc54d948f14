/*
 * Reply to an address request, holding the new address_id plus success and error strings.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class AddressIdResponse extends BaseResponse{
    public String address_id;
    public String success;
	public String error;

}
