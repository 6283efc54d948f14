/*
 * Keeps DateTimePicker's year field in step with its year column and then notifies; the picker
 * adjusts the day range after this call.
 */
package com.talsavik.slogisticssq.weishequ.view;

import android.widget.NumberPicker;

final class YearValueListener implements NumberPicker.OnValueChangeListener{

	final DateTimePicker picker;
	
	YearValueListener(DateTimePicker dimePicker) {
		picker = dimePicker;
	}
	
	@Override
	public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
		picker.year = picker.yearPicker.getValue();
		DateTimePicker.notifyDateTimeChanged(picker);
	}
	
}
