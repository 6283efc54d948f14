/*
 * Keeps DateTimePicker's minute field in step with its minute column, reading the column's value
 * and then notifying the picker.
 */
package com.talsavik.slogisticssq.weishequ.view;

import android.widget.NumberPicker;

final class MinuteValueListener implements NumberPicker.OnValueChangeListener{

	final DateTimePicker picker;
	
	MinuteValueListener(DateTimePicker dimePicker) {
		picker = dimePicker;
	}
	
	@Override
	public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
		picker.minute = picker.minutePicker.getValue();
		DateTimePicker.notifyDateTimeChanged(picker);
	}
	
}
