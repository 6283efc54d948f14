/*
 * Shows an order-cancellation dialog whose two buttons and three check boxes all forward their
 * clicks to one caller-supplied listener, which tells them apart by view id and decides what each
 * tap means. The views are looked up only in onCreate, so the public view fields stay null until
 * the dialog is first shown.
 */
package com.talsavik.slogisticssq.mine.mall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.talsavik.slogisticssq.R;

public class CancelOrderDialog extends Dialog implements View.OnClickListener {

	public Button ok;
	public Button cancel;
	public Context context;
	public CancelClickListener listener;
	public String reason;
	public CheckBox cb_other_product ;
	public CheckBox cb_other_store ;
	public CheckBox cb_other_reason ;

	/**
	 * Receives every click from the dialog, including check box taps, with the clicked view as its
	 * argument.
	 */
	public interface CancelClickListener {
		public void onOrderClick(View view);
	}

	public CancelOrderDialog(Context context, int theme,CancelClickListener listener) {
		super(context, theme);
		this.context = context;
		this.listener = listener;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_delete_order);
		ok = ((Button) findViewById(R.id.ok));
		cancel = ((Button) findViewById(R.id.cancel));
		
		cb_other_product = (CheckBox) findViewById(R.id.cb_other_product);
		cb_other_store = (CheckBox) findViewById(R.id.cb_other_store);
		cb_other_reason = (CheckBox) findViewById(R.id.cb_other_reason);
		

		// A check box toggles itself before its click listener runs, so the callback already sees
		// the new checked state.
		cb_other_product.setOnClickListener(this);
		cb_other_store.setOnClickListener(this);
		cb_other_reason.setOnClickListener(this);
		ok.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		listener.onOrderClick(v);
	}

}
