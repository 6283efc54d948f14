/*
 * Favorites-count response: the count arrives as a string, alongside success and error strings.
 */
package com.talsavik.slogisticssq.main.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

public class GetFavoritesNumResponse extends BaseResponse {
	/**
	 * 收藏数量
	 */
	public String favorites_num;
	/**
	 * 成功
	 */
	public String success;
	/**
	 * 失败
	 */
	public String error;
}
