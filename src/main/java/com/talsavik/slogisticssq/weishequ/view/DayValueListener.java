/*
 * Keeps DateTimePicker's day field in step with its day column, reading the column's value and
 * then notifying the picker.
 */
package com.talsavik.slogisticssq.weishequ.view;

import android.widget.NumberPicker;

final class DayValueListener implements NumberPicker.OnValueChangeListener{

	final DateTimePicker picker;
	
	DayValueListener(DateTimePicker dimePicker) {
		picker = dimePicker;
	}
	@Override
	public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
		picker.day = picker.dayPicker.getValue();
		DateTimePicker.notifyDateTimeChanged(picker);
	}
	
}
