/*
 * Holds the current points total and one page of point statement rows, all as strings, filled by
 * MyScoreParser.
 */
package com.talsavik.slogisticssq.mine.usercenter.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

/**
 * 我的积分--查询
 *
 */
public class MyScoreResponse extends BaseResponse {

    public String success;
    public String error;
    public String pageCount;
    public String pages;
    public String member_integral;//当前用户积分
    public List<ScoreStatement> integral_list;

    /**
     * Static, so fastjson can create each row through the no-arg constructor; rows map by the
     * action, date and integral_value keys.
     */
    public static class ScoreStatement {

        public String action;
        public String date;
        public String integral_value;
    }

}
