/*
 * Carries the points rule text plus success and error strings, filled by MyScoreRuleParser.
 */
package com.talsavik.slogisticssq.mine.usercenter.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

/**
 * 我的积分--积分规则
 *
 */
public class MyScoreRuleResponse extends BaseResponse {

    public String success;//查询
    public String error;//报错信息
    public String integral_rule;//积分规则

}
