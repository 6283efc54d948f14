/*
 * Receives the reloaded profile after an avatar change. It closes the progress dialog in every
 * case. Only on a code-0 reply does it store the new userinfo in the application, broadcast
 * "Change_Head_Image" with which=loginSucess and leave the screen. A null or failed reply leaves
 * the screen open without a message.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.content.Intent;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.login.bean.ProfileResponse;

final class ChangeHeadProfileCallback implements HttpRequestTask.ResponseCallback {
    private final ChangeHeadFragment fragment;

    ChangeHeadProfileCallback(ChangeHeadFragment f) {
        fragment = f;
    }

    @Override
    public final void onResult(final Object result, final String responseBody) {
        ProfileResponse profile = (ProfileResponse) result;
        fragment.dismissProgressDialog();
        if (profile != null && profile.code == 0) {
            SoftApplication.softApplication.setUserInfo(profile.userinfo);
            Intent intent = new Intent();
            intent.setAction("Change_Head_Image");
            intent.putExtra("which", "loginSucess");
            fragment.context.sendBroadcast(intent);
            fragment.getActivity().onBackPressed();
        }
    }
}
