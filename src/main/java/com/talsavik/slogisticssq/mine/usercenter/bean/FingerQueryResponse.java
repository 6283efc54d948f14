/*
 * Carries the code, msg and fingerprint list that FingerQueryParser reads; the list stays null
 * when the reply has no fingerPrintList.
 */
package com.talsavik.slogisticssq.mine.usercenter.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

/**
 * 指纹查询
 *
 */
public class FingerQueryResponse extends BaseResponse {

    public List<FingerInfo> fingerPrintList;

}
