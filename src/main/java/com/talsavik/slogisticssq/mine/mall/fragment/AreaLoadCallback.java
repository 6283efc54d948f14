package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AreaResponse;

/**
 * Stores the area list for one picker level and opens that level's dialog. areaLevel: 1 province,
 * 2 city, 3 area.
 */
final class AreaLoadCallback implements HttpRequestTask.ResponseCallback {
    final AddAddressFragment this$0;

    // 1 = province, 2 = city, 3 = area
    final int areaLevel;

    AreaLoadCallback(AddAddressFragment this$0, int areaLevel) {
        this.this$0 = this$0;
        this.areaLevel = areaLevel;
    }

    @Override
    public void onResult(Object obj, String responseBody) {
        AreaResponse areaResponse = (AreaResponse) obj;
        // Closed before any check, so the progress dialog goes away on success, error code and
        // null reply alike.
        this$0.dismissProgressDialog();
        if (areaResponse != null) {
            if (areaResponse.code == 0) {
                // Any other level stores nothing and opens no dialog.
                switch (areaLevel) {
                    case 1:
                        this$0.provinceList = areaResponse.areas;
                        this$0.showDistrictDialog();
                        this$0.showProvinceList();
                        break;
                    case 2:
                        this$0.cityList = areaResponse.areas;
                        this$0.showDistrictDialog();
                        this$0.showCityList();
                        break;
                    case 3:
                        this$0.areaList = areaResponse.areas;
                        this$0.showDistrictDialog();
                        this$0.showAreaList();
                        break;
                }
            } else {
                this$0.showToast(areaResponse.error);
            }
        } else {
            this$0.showToast("服务器连接错误!");
        }
    }
}
