/*
 * Holds one page of balance records, the paging counts and the current balance, all as strings;
 * MyBalanceParser fills it along with the bal_list rows.
 */
package com.talsavik.slogisticssq.mine.usercenter.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class MyBalanceResponse extends BaseResponse {

    public String success;
    public String error;
    public String pageCount;
    public String pages;
    public String member_bal;
    public List<BalanceStatement> bal_list;

    /**
     * Static, so fastjson can create each row through the implicit no-arg constructor without an
     * enclosing response instance.
     */
    public static class BalanceStatement {

        public String action;
        public String bal_value;
        public String date;
        public String status;
    }

}
