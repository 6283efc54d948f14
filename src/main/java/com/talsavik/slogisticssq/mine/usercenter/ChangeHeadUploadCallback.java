/*
 * Listens for the avatar image upload. Success keeps the progress dialog open and asks the
 * fragment to reload the user info. Failure only closes the dialog and shows no message.
 */
package com.talsavik.slogisticssq.mine.usercenter;

import com.talsavik.slogisticssq.framework.uploadimage.ImageUploadHelper;
import com.talsavik.slogisticssq.framework.uploadimage.PublishResponse;

final class ChangeHeadUploadCallback implements ImageUploadHelper.UploadListener {
    private final ChangeHeadFragment fragment;

    ChangeHeadUploadCallback(ChangeHeadFragment f) {
        fragment = f;
    }

    @Override
    public final void onSuccess(PublishResponse response) {
        fragment.loadUserInfo();
    }

    @Override
    public final void onFailure() {
        fragment.dismissProgressDialog();
    }
}
