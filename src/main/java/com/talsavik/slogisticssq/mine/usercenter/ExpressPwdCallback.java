/*
 * Handles the lookup of the user's express pickup password from the settings screen. Before
 * looking at the result, it closes the progress dialog and resets the fragment's submit state, so
 * both happen on success, error and a null reply alike.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresstake.activity.PwdSetActivity;
import com.talsavik.slogisticssq.mine.expresstake.bean.PwdResponse;
import com.talsavik.slogisticssq.mine.usercenter.fragment.FastTakePwdChangeFragment;

final class ExpressPwdCallback implements HttpRequestTask.ResponseCallback {
    final SettingsFragment fragment;

    ExpressPwdCallback(SettingsFragment f) {
        fragment = f;
    }
    
    @Override
    public final void onResult(final Object result, String responseBody) {
        PwdResponse response = (PwdResponse) result;
        fragment.dismissProgressDialog();
        SettingsFragment.resetSubmitState(fragment);
        if (response != null) {
            if (response.code == 0) {
                String pwd = response.expresspw;
                // With code 0, a null or empty expresspw means no password exists yet, so
                // PwdSetActivity starts with an empty "pwd" extra. Otherwise the current password
                // goes in a Bundle to FastTakePwdChangeFragment, which opens in the user center. A
                // non-zero code shows a fixed toast, and a null result shows a connection-error
                // toast.
                if (TextUtils.isEmpty(pwd)) {
                    /* 未设置密码，去设置 */
                    Intent intent = new Intent(fragment.context,
                            PwdSetActivity.class);
                    intent.putExtra("pwd", "");
                    fragment.startActivity(intent);
                } else {
                    /* 已有密码，去修改 */
                    Bundle bundle = new Bundle();
                    bundle.putString("pwd", pwd);
                    fragment.userCenter.openFragment(FastTakePwdChangeFragment.class.getName(), true, 
                            bundle);
                }
            } else {
                fragment.showToast("用户还没设置密码");
            }
                
        } else {
            fragment.showToast("服务器连接错误");
        }
    }
}
