/*
 * Minimal screen that inflates activity_my_order, hides the right area of the title bar and closes
 * itself when the left title-bar area is tapped. The hooks before and after initView do nothing.
 */
package com.talsavik.slogisticssq.mine.order;

import android.view.View;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;

public class MyOrderActivity extends BaseActivity {

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_my_order);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {

		findViewById(R.id.ll_left).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("");
		findViewById(R.id.ll_title_right).setVisibility(View.GONE);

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
		default:
			break;
		}

	}

}
