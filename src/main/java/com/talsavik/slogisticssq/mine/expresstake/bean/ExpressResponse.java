/*
 * Carries one page of the express list, as set by ExpressListParser, with page counts kept as
 * strings.
 */
package com.talsavik.slogisticssq.mine.expresstake.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class ExpressResponse extends BaseResponse {
    /** 快递列表 */
    public List<ExpressInfo> express_list;
    /** 总页数 */
    public String pageCount;
    /** 总数 */
    public String pages;
    
    @Override
    public String toString() {
        // Only the list is printed; both counts are left out.
        return "ExpressResponse [express_list=" + express_list + "]";
    }
}
