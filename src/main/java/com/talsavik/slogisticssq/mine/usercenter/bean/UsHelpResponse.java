/*
 * Wraps the ContentInfo list that UsHelpParser reads from the capitalised InfoList key; the list
 * is null when that key is absent.
 */
package com.talsavik.slogisticssq.mine.usercenter.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

/**
 * 关于我们和帮助
 *
 */
public class UsHelpResponse extends BaseResponse {

    public List<ContentInfo> InfoList;

}
