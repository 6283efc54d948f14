/*
 * Handles the server's answer to a fingerprint delete request. The progress dialog is closed
 * first. A zero code reloads the list from the server, other codes show a delete failure, and a
 * null result is treated as a failed connection.
 */
package com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager;

import com.talsavik.slogisticssq.framework.bean.SubBaseResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class FingerPrintDeleteCallback implements HttpRequestTask.ResponseCallback {
    final FingerPrintFragment fragment;

    FingerPrintDeleteCallback(FingerPrintFragment fingerPrintFragment) {
        fragment = fingerPrintFragment;
    }

    @Override
    public final void onResult(Object result, String responseBody) {
        SubBaseResponse response = (SubBaseResponse)result;
        fragment.dismissProgressDialog(); // 隐藏删除进度条
        if (response != null) {
            if (response.code == 0) {
                // 删除完成重新加载指纹列表
                fragment.loadFingerList();
            } else {
                fragment.showToast("删除失败");
            }
        } else {
            fragment.showToast("连接服务器失败");
        }
    }
}
