/*
 * Handles the answer to a rename request. A zero code reloads the fingerprint list so the new name
 * comes from the server, other codes report a rename failure, and a null result a failed
 * connection. No progress dialog is closed here.
 */
package com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class FingerPrintRenameCallback implements HttpRequestTask.ResponseCallback {
    final FingerPrintFragment fragment;

    FingerPrintRenameCallback(FingerPrintFragment fingerPrintFragment) {
        fragment = fingerPrintFragment;
    }

    @Override
    public final void onResult(Object result, String responseBody) {
        SubBaseResponse response = (SubBaseResponse)result;
        if (response != null) {
            if (response.code == 0) {
                // 重命名完成重新加载指纹列表
                fragment.loadFingerList();
            } else {
                fragment.showToast("重命名失败");
            }
        } else {
            fragment.showToast("连接服务器失败");
        }
    }
}
