/*
 * Fills in the area part of one row in the address list once that row's area lookup returns. On a
 * code-0 reply it builds a province-city-borough prefix and stores it in the fragment's shared
 * targetInfo. It then puts that prefix before the AddressInfo's address in areaName, and rewrites
 * the row's text if the row is still on screen.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresssend.bean.AreaResponse;
import com.talsavik.slogisticssq.util.Logger;

final class AddressAreaLabelCallback implements HttpRequestTask.ResponseCallback {
    final AddressListFragment fragment;
    final int position;
    final int defaultFlag;
    final AddressInfo info;
    
    /**
     * pos is the row's adapter position. A flag of 1 marks the default address, whose text gets
     * the "[默认]" prefix.
     */
    AddressAreaLabelCallback(AddressListFragment f, int pos, AddressInfo myInfo, int flag) {
        fragment = f;
        position = pos;
        info = myInfo;
        defaultFlag = flag;
    }
    
    @Override
    public final void onResult(final Object result, String responseBody) {
        final AreaResponse areaResponse = (AreaResponse) result;
        Logger.debug("AddressListFragment", "position:" + position + " " + responseBody);
        if (areaResponse != null) {
            Logger.debug("AddressListFragment", Integer.toString(areaResponse.code));
            if (areaResponse.code == 0) {
                // Each null or empty name becomes "", so the missing parts are simply left out;
                // for example, province "A", an empty city and borough "C" give "AC".
                fragment.targetInfo = (TextUtils.isEmpty(areaResponse.areaInfo.provinceName) ? "" :
                    areaResponse.areaInfo.provinceName) +
                            (TextUtils.isEmpty(areaResponse.areaInfo.cityName) ? "" :
                                areaResponse.areaInfo.cityName) +
                                        (TextUtils.isEmpty(areaResponse.areaInfo.boroughName) ?
                                                "" : areaResponse.areaInfo.boroughName);
                info.areaName = fragment.targetInfo + info.getAddress();
                int first = fragment.addressListView.getFirstVisiblePosition();
                // ListView children cover only the visible rows, so the adapter position is turned
                // into a child index: position 12 with first visible 10 gives child 2. A row that
                // has scrolled off gives null and is skipped.
                int wantedChild = position
                        - first;
                View view = fragment.addressListView.getChildAt(wantedChild);
                if (view != null) {
                    AddressListFragment.AddressViewHolder holder = (AddressListFragment.AddressViewHolder) view.getTag();
                    TextView infoText = holder.infoText;
                    if (defaultFlag == 1) {
                        infoText.setText("[默认]" + fragment.targetInfo
                                + info.getAddress());
                    } else {
                        infoText.setText(fragment.targetInfo
                                + info.getAddress());
                    }
                }
            }
        }
    }
    
}
