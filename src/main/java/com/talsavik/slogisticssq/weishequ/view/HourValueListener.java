/*
 * Keeps DateTimePicker's hour field in step with its hour column, reading the column's value and
 * then notifying the picker.
 */
package com.talsavik.slogisticssq.weishequ.view;

import android.widget.NumberPicker;

final class HourValueListener implements NumberPicker.OnValueChangeListener{

	final DateTimePicker picker;
	
	HourValueListener(DateTimePicker dimePicker) {
		picker = dimePicker;
	}
	
	@Override
	public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
		picker.hour = picker.hourPicker.getValue();
		DateTimePicker.notifyDateTimeChanged(picker);
	}
	
}
