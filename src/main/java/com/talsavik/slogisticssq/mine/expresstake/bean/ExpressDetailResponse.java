/*
 * Wraps the parsed ExpressDetailInfo with the code and msg that BaseResponse supplies.
 */
package com.talsavik.slogisticssq.mine.expresstake.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class ExpressDetailResponse extends BaseResponse {
    public ExpressDetailInfo expressDetailInfo;

    @Override
    public String toString() {
        return "ExpressDetailResponse [expressDetailInfo=" + expressDetailInfo
                + "]";
    }
}
