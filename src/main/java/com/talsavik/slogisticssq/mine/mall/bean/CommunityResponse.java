/*
 * Reply carrying community entries, reusing the Community type nested in District rather than a
 * type of its own.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;
import com.talsavik.slogisticssq.main.bean.District;

import java.util.List;

public class CommunityResponse extends BaseResponse{
    public List<District.Community> communityList;
}
