/*
 * Stores the server's area list for one level of the address picker on AddAddressForOrderFragment,
 * then calls the fragment's dialog helper and its list helper for that level. The level given at
 * construction selects the target field and helper: 1 is province, 2 is city and 3 is area. The
 * progress dialog is dismissed before any result is examined.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.AreaResponse;

/**
 * 获取地区回调
 */
final class AddressAreaCallback implements HttpRequestTask.ResponseCallback {
    final AddAddressForOrderFragment fragment;
    /**
     * Only 1, 2 and 3 are handled.
     */
    final int level;

    AddressAreaCallback(AddAddressForOrderFragment fragment, int level) {
        this.fragment = fragment;
        this.level = level;
    }

    @Override
    public void onResult(Object bean, String responseBody) {
        // A null bean means there was no usable response, and it leads to the connection-error
        // toast.
        AreaResponse areaResponse = (AreaResponse) bean;
        fragment.dismissProgressDialog();
        if (null != areaResponse) {
            if (areaResponse.code == 0) {
                // A level outside 1 to 3 matches no case, so a successful response is then dropped
                // without any toast.
                switch (level) {
                    case 1:
                        // The list is stored on the fragment before the dialog and list helpers
                        // are called, and every branch keeps this order.
                        fragment.provinceAreas = areaResponse.areas;
                        AddAddressForOrderFragment.showDistrictDialog(fragment);
                        AddAddressForOrderFragment.showProvinceList(fragment);
                        break;
                    case 2:
                        fragment.cityAreas = areaResponse.areas;
                        AddAddressForOrderFragment.showDistrictDialog(fragment);
                        AddAddressForOrderFragment.showCityList(fragment);
                        break;
                    case 3:
                        fragment.areaList = areaResponse.areas;
                        AddAddressForOrderFragment.showDistrictDialog(fragment);
                        AddAddressForOrderFragment.showAreaList(fragment);
                        break;
                }


            } else {
                // Any code other than 0 is treated as a server failure, and its error text is
                // shown unchanged.
                fragment.showToast(areaResponse.error);
            }

        } else {
            fragment.showToast("服务器连接错误!");
        }
    }
}
