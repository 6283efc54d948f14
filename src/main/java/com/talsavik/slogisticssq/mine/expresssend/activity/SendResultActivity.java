/*
 * Shows an order's QR image. It reads dimCode and flag from the launching intent, turns dimCode
 * into bytes with ImageCodec.decode, and displays them as a bitmap. flag "order" changes the title
 * from the success title to the order-view title. qrBytes must be set in dealLogicBeforeInitView
 * before initView reads its length.
 */
package com.talsavik.slogisticssq.mine.expresssend.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.codec.ImageCodec;
import com.talsavik.slogisticssq.util.Logger;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SendResultActivity extends BaseActivity {

	@ViewInject(R.id.ll_left)
	private LinearLayout backLayout;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.ll_title_right)
	private LinearLayout rightLayout;

	@ViewInject(R.id.iv_erweima)
	private ImageView qrImage;

	private String dimCode;
	private String flag;
	private byte[] qrBytes;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.express_send_result);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		backLayout.setOnClickListener(this);

		// getExtras() must be non-null, so callers always put dimCode and flag.
		dimCode = getIntent().getExtras().getString("dimCode");
		flag = getIntent().getExtras().getString("flag");
		Logger.debug("SendResultActivity", "!!!   " + dimCode);
		qrBytes = ImageCodec.decode(dimCode);

	}

	@Override
	public void initView() {
		titleView.setText("订单成功");
		if ("order".equals(flag)) {
			titleView.setText("订单查看");
		}
		rightLayout.setVisibility(View.GONE);

		// decodeByteArray returns null for bytes that are not a supported image, and
		// setImageBitmap(null) leaves the view empty.
		Bitmap qr = BitmapFactory.decodeByteArray(qrBytes, 0, qrBytes.length);
		qrImage.setImageBitmap(qr);

	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_left:
			finish();
			break;
		}
	}

}
