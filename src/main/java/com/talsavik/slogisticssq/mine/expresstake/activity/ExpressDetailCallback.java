/*
 * Fills the express pickup screen from the parcel detail reply, after closing the progress dialog
 * and showing the scroll view. On code 0 it stores expressDetailInfo on the activity and writes
 * the title, box name, address, SMS pickup code and, when inspectFlag is "2", the pickup time. It
 * then decodes the QR image, sets the follow button and copies the fee fields onto the activity. A
 * non-zero code or a null reply shows a toast and closes the screen.
 */
package com.talsavik.slogisticssq.mine.expresstake.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.codec.ImageCodec;
import com.talsavik.slogisticssq.framework.network.HttpRequestTask;
import com.talsavik.slogisticssq.mine.expresstake.bean.ExpressDetailResponse;
import com.talsavik.slogisticssq.util.Logger;

final class ExpressDetailCallback implements HttpRequestTask.ResponseCallback {
    final ExpressTakeActivity activity;

    ExpressDetailCallback(ExpressTakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj, String responseBody) {
        ExpressDetailResponse response = (ExpressDetailResponse) obj;
        this.activity.dismissProgressDialog();
        this.activity.scrollView.setVisibility(View.VISIBLE);
        if (response != null) {
            if (response.code == 0) {
                // msg starts empty, so a null smsCheckCode shows only the label with nothing after
                // it.
                String msg = "";
                Logger.info("ExpressTakeActivity", "详情成功");
                this.activity.expressDetail = response.expressDetailInfo;
                this.activity.titleView.setText(this.activity.expressCompanyName + "\n" + this.activity.expressNo);
                this.activity.nameView.setText(response.expressDetailInfo.boxName);
                this.activity.addressView.setText(response.expressDetailInfo.boxAddress);
                StringBuilder builder = new StringBuilder("短信取货码:");
                if (response.expressDetailInfo.smsCheckCode != null) {
                    msg = response.expressDetailInfo.smsCheckCode;
                }
                this.activity.msgView.setText(builder.append(msg).toString());
                // The pickup time line is set only when inspectFlag is "2"; otherwise takeTimeView
                // keeps the text it already had.
                if (this.activity.inspectFlag != null && "2".equals(this.activity.inspectFlag))
                    this.activity.takeTimeView.setText("取件时间: " + response.expressDetailInfo.pickupDate);
                Logger.debug("ExpressTakeActivity", "dimCode" + this.activity.expressDetail.dimCode);
                // ImageCodec.decode turns the dimCode string into image bytes for BitmapFactory. A
                // null dimCode leaves erweimaImage unchanged. If the bytes are not a decodable
                // image, BitmapFactory returns null and the image view is cleared.
                if (response.expressDetailInfo.dimCode != null) {

                    byte[] qrByte = ImageCodec.decode(response.expressDetailInfo.dimCode);
                    Bitmap qrBitmap = BitmapFactory.decodeByteArray(qrByte, 0, qrByte.length);
                    this.activity.erweimaImage.setImageBitmap(qrBitmap);
                }
                // A boxAtteFlag of "2" maps to focus_cancel and focusState 2. Any other value,
                // null included, maps to focus and state 1. FocusOnCallback and
                // CancelFocusCallback set the same pairs after a change succeeds.
                if ("2".equals(response.expressDetailInfo.boxAtteFlag)) {
                    this.activity.focusView.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.focus_cancel));
                    this.activity.focusState = 2;
                } else {
                    this.activity.focusView.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.focus));
                    this.activity.focusState = 1;
                }
                this.activity.overdueDays = this.activity.expressDetail.overDates;
                this.activity.unusedText = this.activity.expressDetail.payAmt;
                this.activity.overdueFee = this.activity.expressDetail.shouldAmt;
                // fee is 0 when shouldAmt is null or empty; otherwise it is parsed, so "3.50"
                // gives 3.5. A non-numeric string throws NumberFormatException out of this
                // callback.
                this.activity.fee = (this.activity.overdueFee == null || this.activity.overdueFee.isEmpty()) ? 0 : Double.parseDouble(this.activity.overdueFee);
                this.activity.unusedCode = this.activity.expressDetail.finishAmt;
                this.activity.takeFeeFlag = this.activity.expressDetail.freeFlag;
            } else {
                this.activity.showToast(response.msg);
                // Without a detail the screen cannot work, so a server error closes it as well as
                // showing the message.
                this.activity.finish();
            }
        } else {
            this.activity.showToast("服务器连接错误");
            this.activity.finish();
        }
    }
}
