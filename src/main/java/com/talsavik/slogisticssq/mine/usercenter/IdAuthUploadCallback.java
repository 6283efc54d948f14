/*
 * Handles the result of uploading ID verification images. Both outcomes close the progress dialog
 * first.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import android.content.Intent;

import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.uploadimage.ImageUploadHelper;
import com.talsavik.slogisticssq.framework.uploadimage.PublishResponse;

final class IdAuthUploadCallback implements ImageUploadHelper.UploadListener {

    private final IDAuthFragment fragment;

    IdAuthUploadCallback(IDAuthFragment i) {
        fragment = i;
    }

    @Override
    public final void onSuccess(PublishResponse response) {
        fragment.dismissProgressDialog();
        // A non-zero code only shows a toast. On code 0 the cached user info, if there is any,
        // gets userCertiFlag 0; then a "User_ID_Auth" broadcast goes out and the screen is left.
        if (response.code != 0) {
            fragment.showToast("上传服务器失败");
        } else {
            fragment.showToast("上传成功,等待审核");
            if (SoftApplication.softApplication.getUserInfo() != null) {
                SoftApplication.softApplication.getUserInfo().userCertiFlag = 0;
            }
            Intent intent = new Intent();
            intent.setAction("User_ID_Auth");
            fragment.context.sendBroadcast(intent);
            fragment.getActivity().onBackPressed();
        }
    }

    @Override
    public final void onFailure() {
        // A failed upload only shows a toast and keeps the screen open.
        fragment.dismissProgressDialog();
        fragment.showToast("上传失败");
    }

}
