/*
 * Keeps DateTimePicker's month field in step with its month column and then notifies; the picker
 * adjusts the day range after this call.
 */
package com.talsavik.slogisticssq.weishequ.view;

import android.widget.NumberPicker;

final class MonthValueListener implements NumberPicker.OnValueChangeListener{

	final DateTimePicker picker;
	
	MonthValueListener(DateTimePicker dimePicker) {
		picker = dimePicker;
	}
	
	@Override
	public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
		picker.month = picker.monthPicker.getValue();
		DateTimePicker.notifyDateTimeChanged(picker);
	}
	
}
