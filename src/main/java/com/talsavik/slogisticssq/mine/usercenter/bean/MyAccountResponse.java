/*
 * Holds account summary values as raw strings filled by MyAccountParser, so callers must convert
 * balance or points before doing arithmetic.
 */
package com.talsavik.slogisticssq.mine.usercenter.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

/**
 * 我的账户--查询
 *
 */
public class MyAccountResponse extends BaseResponse {

    public String success;//查询成功
    public String error;//报错信息
    public String member_bal;//余额
    public String member_integral;//积分
    public String member_grade;//等级

}
