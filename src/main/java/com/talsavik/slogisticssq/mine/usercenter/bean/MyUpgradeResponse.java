/*
 * Carries the grade upgrade rule text and a list of level rows, filled by MyUpgradeParser.
 */
package com.talsavik.slogisticssq.mine.usercenter.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

/**
 * 我的等级--升级规则
 *
 */
public class MyUpgradeResponse extends BaseResponse {

    public String success;//查询
    public String error;//报错信息
    public String grade_rule;//等级提升规则
    public List<GradeRuleItem> grade_level_list;

    /**
     * Static, so fastjson can create each row through the no-arg constructor; level_interval stays
     * as text and is never split into bounds.
     */
    public static class GradeRuleItem {

        public String level_name;
        public String level_interval;
    }

}
