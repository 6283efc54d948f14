/*
 * Holds the current grade, its two point values and a page of grade history rows, all as strings,
 * filled by MyGradeParser.
 */
package com.talsavik.slogisticssq.mine.usercenter.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

/**
 * 我的等级--查询
 *
 */
public class MyGradeResponse extends BaseResponse {

    public String success;
    public String error;
    public String pageCount;
    public String pages;
    public String member_grade;//当前用户等级
    public String grade_now_value;//当前用户等级积分
    public String grade_hot_value;//当前用户积累积分
    /**
     * MyGradeParser fills this from the JSON key grade_list, not from a key named integral_list.
     */
    public List<GradeItem> integral_list;

    /**
     * Static, so fastjson can create each row through the implicit no-arg constructor without an
     * enclosing response instance.
     */
    public static class GradeItem {

        public String action;
        public String date;
        public String grade_value;
    }

}
