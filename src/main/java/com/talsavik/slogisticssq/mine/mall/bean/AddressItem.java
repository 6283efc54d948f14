/*
 * Serializable delivery address entry. Every field is a String except is_checked, a plain boolean
 * that starts false, so even is_default holds text rather than a boolean.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import java.io.Serializable;

/**
 * 收货地址Item
 */
public class AddressItem implements Serializable{

	public String address_id;
    public String terminal_name;
	public String member_name;
	public String province_id_n;
	public String area_info;
    public String area_id;
	public String city_id;
	public String address;
    public String true_name;
	public String tel_phone;
	public String mob_phone;
	public String is_default;
    public String community_id;
    public String community_name;
    public String dlyp_id;

    public boolean is_checked;
}
