/*
 * Handles the answer to the login password change. On a zero code it stores the new password value
 * in preferences and in the application, broadcasts it within the app's own package and leaves the
 * fragment. Other codes show the server's message, and a null result a connection error.
 */
package com.talsavik.slogisticssq.mine.usercenter.fragment;

import android.content.Intent;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.framework.prefs.PreferenceHelper;

final class ChangePwdCallback implements HttpRequestTask.ResponseCallback {
    final ChangePwdFragment fragment;
    
    ChangePwdCallback(ChangePwdFragment changePwdFragment) {
        fragment=changePwdFragment;
    }
    @Override
    public final void onResult(Object result, String responseBody) {
        SubBaseResponse response = (SubBaseResponse) result;
        fragment.dismissProgressDialog();
        if (response != null) {
            if (response.code == 0) {
                fragment.showToast("密码修改成功");
                PreferenceHelper.getInstance();
                // newPwd is the value handleClick left on the fragment, which is the MD5 digest
                // after a successful hash, so the stored and broadcast value is that digest.
                PreferenceHelper.putString("user_password", fragment.newPwd);
                SoftApplication.getInstance().setPasswordWithMd5(fragment.newPwd);
                Intent intent = new Intent("change_pwd");
                // Setting the package limits delivery of the broadcast to receivers in this app.
                intent.setPackage(fragment.getActivity().getPackageName());
                intent.putExtra("username", SoftApplication.softApplication.getUserInfo().user_id);
                intent.putExtra("password_md5", fragment.newPwd);
                fragment.getActivity().sendBroadcast(intent);
                fragment.getActivity().onBackPressed();
            } else {
                fragment.showToast(response.msg);
            }
        } else {
            fragment.showToast("服务器连接错误");
        }
    }
}
