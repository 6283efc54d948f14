/*
 * Response that carries the list of courier companies, each as an ExpressCompanyInfo.
 */
package com.talsavik.slogisticssq.mine.expresssend.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class ExpressCompanyResponse extends BaseResponse {
	public List<ExpressCompanyInfo> companyList;

}
