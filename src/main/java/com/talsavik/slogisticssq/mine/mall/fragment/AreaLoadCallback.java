/*
 * Handles the reply to one level of the province, city and area lookup for AddAddressFragment. The
 * areaLevel given at construction picks which fragment list receives the returned areas. The
 * district dialog is then shown and filled with that level's list. A nonzero code or a null reply
 * gives a toast instead.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AreaResponse;

final class AreaLoadCallback implements HttpRequestTask.ResponseCallback {
    final AddAddressFragment fragment;

    // 1 = province, 2 = city, 3 = area
    final int areaLevel;

    AreaLoadCallback(AddAddressFragment fragment, int areaLevel) {
        this.fragment = fragment;
        this.areaLevel = areaLevel;
    }

    @Override
    public void onResult(Object obj, String responseBody) {
        AreaResponse areaResponse = (AreaResponse) obj;
        fragment.dismissProgressDialog();
        if (areaResponse != null) {
            if (areaResponse.code == 0) {
                // A level outside 1 to 3 matches no case, so a successful reply is dropped with
                // only the progress dialog closed.
                switch (areaLevel) {
                    case 1:
                        fragment.provinceList = areaResponse.areas;
                        // In each case showDistrictDialog runs before the matching show call for
                        // that level, so the dialog is opened before its list is filled.
                        fragment.showDistrictDialog();
                        fragment.showProvinceList();
                        break;
                    case 2:
                        fragment.cityList = areaResponse.areas;
                        fragment.showDistrictDialog();
                        fragment.showCityList();
                        break;
                    case 3:
                        fragment.areaList = areaResponse.areas;
                        fragment.showDistrictDialog();
                        fragment.showAreaList();
                        break;
                }
            } else {
                fragment.showToast(areaResponse.error);
            }
        } else {
            fragment.showToast("服务器连接错误!");
        }
    }
}
