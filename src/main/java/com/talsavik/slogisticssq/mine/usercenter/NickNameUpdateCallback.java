/*
 * Handles the reply to a nickname change. It closes the progress dialog and resets the fragment's
 * submit state before checking the result.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.content.Intent;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class NickNameUpdateCallback implements HttpRequestTask.ResponseCallback {
    private final NickNameFragment fragment;

    NickNameUpdateCallback(NickNameFragment f) {
        fragment = f;
    }
    
    @Override
    public final void onResult(final Object result, String responseBody) {
        SubBaseResponse baseResponse = (SubBaseResponse) result;
        fragment.dismissProgressDialog();
        NickNameFragment.resetSubmitState(fragment);
        if (baseResponse != null) {
            if (baseResponse.code == 0) {
                fragment.showToast("信息修改成功");
                // This step expects cached user info to exist, since it writes the fragment's
                // nickName into it unchecked. The screen is left first, and then
                // "Change_Nick_Name" with which=nickNameChanged is broadcast through the
                // fragment's stored context. A non-zero code shows the server's msg, and a null
                // result shows a fixed toast.
                SoftApplication.softApplication.getUserInfo().username = fragment.nickName;
                fragment.getActivity().onBackPressed();
                Intent intent = new Intent();
                intent.setAction("Change_Nick_Name");
                intent.putExtra("which", "nickNameChanged");
                fragment.context.sendBroadcast(intent);
            } else {
                fragment.showToast(baseResponse.msg);
            }
        } else {
            fragment.showToast("服务器连接错误");
        }
    }
}
