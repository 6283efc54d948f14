/*
 * Region list reply made of id and name pairs. AddAddressForOrderFragment uses this one shape for
 * the province, city and district levels alike.
 */
package com.talsavik.slogisticssq.mine.mall.bean;

import com.talsavik.slogisticssq.framework.bean.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class AreaResponse extends BaseResponse implements Serializable {

    public String error;

	public String success;
    public List<Area> areas;

    public static class Area {
        public String area_id;
        public String area_name;
    }

}
