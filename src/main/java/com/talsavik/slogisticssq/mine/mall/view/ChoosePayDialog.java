/*
 * Presents a choice between two payment methods, forwarding clicks on either payment row and on
 * the ok and cancel buttons to a PayChoiceListener. The check boxes get no listener of their own,
 * and their public fields let the callback read or set them after a row click. All views are found
 * in onCreate, so they are null before the dialog is first shown.
 */
package com.talsavik.slogisticssq.mine.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.talsavik.slogisticssq.R;

public class ChoosePayDialog extends Dialog implements View.OnClickListener {

	/** Context */
	private Context context;
	/** 回调函数对象 */
	private PayChoiceListener listener;
	/** 取消 */
	private Button cancelButton;
	/** 确定 */
	private Button okButton;
	/** 微信支付 */
	public CheckBox cb_weixin;
	/** 支付宝支付 */
	public CheckBox cb_alipay;
	/** 微信支付布局 */
	private LinearLayout weixinLayout;
	/** 支付宝支付布局 */
	private LinearLayout alipayLayout;

	/**
	 * This constructor leaves context and listener unset.
	 */
	public ChoosePayDialog(Context context) {
		super(context);
	}

	/**
	 * @param listener
	 *            回调函数对象
	 */
	public ChoosePayDialog(Context context, int theme,	PayChoiceListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_pay_way);
		cancelButton = (Button) findViewById(R.id.cancel);
		okButton = (Button) findViewById(R.id.ok);
		
		cb_weixin = (CheckBox) findViewById(R.id.cb_weixin);
		cb_alipay = (CheckBox) findViewById(R.id.cb_alipay);
		
		weixinLayout =(LinearLayout) findViewById(R.id.ll_weixin);
		alipayLayout =(LinearLayout) findViewById(R.id.ll_alipay);
		
		weixinLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The callback receives the clicked view and can identify it by id, such as R.id.ll_weixin
		// or R.id.ok.
		listener.onPayChoice(v);
	}
	/**
	 * 选择支付方式回调接口
	 */
	public interface PayChoiceListener{
		public void onPayChoice(View v);
	}
}
