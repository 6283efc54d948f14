/*
 * Delivers pickup-point lists in two modes chosen by type. With "1" the list becomes the nearby
 * terminals, which are shown only when the list is non-empty, and the page layout is made visible.
 * Any other type stores the list as terminalList and opens the district dialog with that list. The
 * progress dialog is closed first, and failures show a generic toast.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.mall.bean.TerminalResponse;

final class TerminalResponseCallback implements HttpRequestTask.ResponseCallback {
    final AddAddressFragment fragment;
    /**
     * "1" selects the nearby-list mode; any other value, including null, selects the dialog mode.
     */
    final String type;

    TerminalResponseCallback(AddAddressFragment fragment, String type) {
        this.fragment = fragment;
        this.type = type;
    }

    /**
     * 自提点获取成功之后，列表并更新ui
     */
    @Override
    public void onResult(Object object, String responseBody) {
        TerminalResponse response = (TerminalResponse) object;
        fragment.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                if ("1".equals(type)) {
                    fragment.terminals = response.terminals;
                    if (fragment.terminals.size() > 0) {
                        fragment.showNearTerminals();
                    }
                    // The page is made visible whether or not any terminals came back.
                    fragment.pageLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.terminalList = response.terminals;
                    fragment.showDistrictDialog();
                    fragment.showTerminalList();
                }
            } else {
                fragment.showToast("访问服务器失败");
            }
        } else {
            fragment.showToast("访问服务器失败");
        }
    }
}
