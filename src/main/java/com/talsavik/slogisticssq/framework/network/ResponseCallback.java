package com.talsavik.slogisticssq.framework.network;

/**
 * 网络请求的回调，即 HttpRequestTask.ResponseCallback
 */
public interface ResponseCallback extends HttpRequestTask.ResponseCallback<Object> {
}
