/*
 * Handles the answer to the fingerprint list query. The activity's progress indicator is finished
 * first, and on a zero code the returned list is stored on the fragment and shown. Any other code,
 * and a null result, give the same connection-failure toast and leave the stored list unchanged.
 */
package com.talsavik.slogisticssq.mine.usercenter.fingerprintmanager;

import com.talsavik.slogisticssq.mine.usercenter.bean.FingerQueryResponse;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;

final class FingerPrintQueryCallback implements HttpRequestTask.ResponseCallback {
    final FingerPrintFragment fragment;

    FingerPrintQueryCallback(FingerPrintFragment fingerPrintFragment) {
        fragment = fingerPrintFragment;
    }

    @Override
    public final void onResult(Object result, String msg) {
        FingerQueryResponse response = (FingerQueryResponse)result;
        fragment.userCenter.showProcessFinish();
        if (response != null) {
            if (response.code == 0) {  // 请求成功
                fragment.fingerInfos = response.fingerPrintList;
                // 先关闭进度条，再加载页面
                fragment.showFingerList(fragment.fingerInfos);
            } else {
                fragment.showToast("连接服务器失败");
            }
        } else {
            fragment.showToast("连接服务器失败");
        }
    }
}
