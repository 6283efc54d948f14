/*
 * Serializable product entry whose data is all held in strings.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.mine.mall.view.SlideRedView;

import java.io.Serializable;

/**
 * 商品
 */
public class Product implements Serializable {

    public String fav_id;
    public String goods_id;
    public String goods_image;
	public String goods_name;
	public String goods_storage;
	public String goods_price;
	public String goods_state;
    public String goods_verify;
    public String store_id;
    public String goods_image_url;

    /**
     * Transient, so serialization skips the view; in a deserialized copy this field is null and
     * must be set again before use.
     */
    public transient SlideRedView mSlideView;
}
