/*
 * Handles clicks in the payment choice dialog for one order id. The two rows act as a radio pair,
 * and confirm starts the chosen payment. Confirm and cancel both close the dialog and set
 * fragment.payDialog to null. Every branch reads that field, so it has to be set again before this
 * listener can act again.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.application.SoftApplication;
import com.talsavik.slogisticssq.framework.network.ServerRequestFactory;
import com.talsavik.slogisticssq.mine.mall.view.ChoosePayDialog;

/**
 * 全部订单中选择支付方式对话框的点击监听
 */
final class PayTypeListener implements ChoosePayDialog.PayChoiceListener {
    final AllOrderListFragment fragment;
    final String orderId;

    PayTypeListener(AllOrderListFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onPayChoice(View v) {
        switch (v.getId()) {
            // Tapping a row checks its own box and unchecks the other one.
            case R.id.ll_weixin:
                fragment.payDialog.cb_weixin.setChecked(true);
                fragment.payDialog.cb_alipay.setChecked(false);
                break;
            case R.id.ll_alipay:
                fragment.payDialog.cb_weixin.setChecked(false);
                fragment.payDialog.cb_alipay.setChecked(true);
                break;
            case R.id.ok:
                // When the WeChat box is checked, the first-step request goes out with the user's
                // id, MD5 password and order id. Otherwise the app setting can_alipay decides: "0"
                // requests pay info for "alipay", and any other value, null included, queries the
                // payment result.
                if (fragment.payDialog.cb_weixin.isChecked()) {// 微信支付
                    fragment.showProgressDialog();
                    fragment.getNetWorkDate(ServerRequestFactory.getInstance().buyWxStep1(
                            SoftApplication.getInstance().getUserInfo().user_id,
                            SoftApplication.getInstance().getPasswordWithMd5(), orderId),
                            new AllOrderWeixinPayCallback(fragment));
                } else if ("0".equals(SoftApplication.softApplication.getAppInfo().can_alipay)) {
                    fragment.requestPayInfo(orderId, "alipay");
                } else {// 支付宝支付
                    fragment.queryPayResult(orderId);
                }
                fragment.payDialog.dismiss();
                fragment.payDialog = null;
                break;
            case R.id.cancel:
                fragment.payDialog.dismiss();
                fragment.payDialog = null;
                break;
        }
    }
}
