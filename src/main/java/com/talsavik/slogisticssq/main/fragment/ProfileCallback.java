/*
 * Response callback for a profile request tied to a MineNewFragment; onResult casts the parsed
 * object to ProfileResponse and reads its userinfo, so a result of another type throws
 * ClassCastException.
 */
package com.talsavik.slogisticssq.main.fragment;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.login.bean.ProfileResponse;
import com.talsavik.slogisticssq.login.bean.UserInfo;

final class ProfileCallback implements HttpRequestTask.ResponseCallback {

    final MineNewFragment fragment;

    ProfileCallback(MineNewFragment mainnewfragment) {
        fragment = mainnewfragment;
    }

    @Override
    public final void onResult(Object obj, String responseBody) {
        UserInfo userinfo = ((ProfileResponse) obj).userinfo;
    }
}
