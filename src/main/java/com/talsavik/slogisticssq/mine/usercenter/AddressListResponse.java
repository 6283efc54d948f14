/*
 * Response for an address request: the BaseResponse fields plus the returned AddressInfo list.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class AddressListResponse extends BaseResponse {

    public List<AddressInfo> addressList;

}
