/*
 * Paged reply of favourite products. It uses the package's top-level Product class, not
 * CartResponse.Product; counts and page numbers arrive as strings.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.util.List;

public class FavoritesResponse extends BaseResponse {

    public String total_count;

    public String cur_page;

	public String error;

    public String page_total;

    public String success;
	
    public List<Product> favorites_list;
	
}
