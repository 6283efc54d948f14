/*
 * Compound view that inflates the datedialog layout and fills five NumberPickers with the current
 * year, month, day, hour and minute. Each column has a listener object that copies the column's
 * value into the matching package-private int field and then calls notifyDateTimeChanged. The year
 * and month columns wrap their listener with a call to updateDayRange, so the day column's maximum
 * follows the chosen month and year.
 */
package com.talsavik.slogisticssq.weishequ.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.talsavik.slogisticssq.R;

import java.util.Calendar;

public class DateTimePicker extends FrameLayout {

	final NumberPicker hourPicker;
	final NumberPicker minutePicker;
	final NumberPicker yearPicker;
	final NumberPicker monthPicker;
	final NumberPicker dayPicker;
	private Calendar calendar;

	int year;
	int month;
	int day;
	int hour;
	int minute;

	private NumberPicker.OnValueChangeListener yearListener = new YearValueListener(this);
	private NumberPicker.OnValueChangeListener monthListener = new MonthValueListener(this);
	private NumberPicker.OnValueChangeListener dayListener = new DayValueListener(this);
	private NumberPicker.OnValueChangeListener hourListener = new HourValueListener(this);
	private NumberPicker.OnValueChangeListener minuteListener = new MinuteValueListener(this);
	/**
	 * Stored by setOnDateTimeChangedListener and read by notifyDateTimeChanged.
	 */
	OnDateTimeChangedListener listener;

	// Called by the column listeners after one of the values changed
	static void notifyDateTimeChanged(DateTimePicker picker) {
		if (picker.listener != null) {
			OnDateTimeChangedListener current = picker.listener;
			int year = picker.year;
			int month = picker.month;
			int day = picker.day;
			int hour = picker.hour;
			int minute = picker.minute;
		}
	}

	public DateTimePicker(Context context) {
		super(context);
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to match the 1 to 12 range of monthPicker.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		inflate(context, R.layout.datedialog, this);
		yearPicker = (NumberPicker) findViewById(R.id.np_year);
		yearPicker.setMinValue(0);
		// Any year from 0 to Integer.MAX_VALUE can be chosen.
		yearPicker.setMaxValue(Integer.MAX_VALUE);
		yearPicker.setValue(year);
		yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// The year field must be updated before updateDayRange reads it.
				yearListener.onValueChange(picker, oldVal, newVal);
				updateDayRange();
			}
		});

		monthPicker = (NumberPicker) findViewById(R.id.np_mounth);
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		monthPicker.setValue(month);
		monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				monthListener.onValueChange(picker, oldVal, newVal);
				updateDayRange();
			}
		});

		dayPicker = (NumberPicker) findViewById(R.id.np_day);
		dayPicker.setMinValue(1);
		// The day range follows the length of the chosen month and year.
		dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		dayPicker.setValue(day);
		dayPicker.setOnValueChangedListener(dayListener);

		hourPicker = (NumberPicker) findViewById(R.id.np_hour);
		// Hour runs from 0 to 23 to match Calendar.HOUR_OF_DAY.
		hourPicker.setMaxValue(23);
		hourPicker.setMinValue(0);
		hourPicker.setValue(hour);
		hourPicker.setOnValueChangedListener(hourListener);

		minutePicker = (NumberPicker) findViewById(R.id.np_minute);
		minutePicker.setMaxValue(59);
		minutePicker.setMinValue(0);
		minutePicker.setValue(minute);
		minutePicker.setOnValueChangedListener(minuteListener);

	}

	/**
	 * Finds the number of days in the chosen month of the chosen year and caps the day column at
	 * that; for February this gives 29 in a leap year and 28 otherwise.
	 */
	private void updateDayRange() {
		Calendar c = Calendar.getInstance();
		// Clearing removes the current time fields, and day 1 is valid in every month, so the
		// month is not rolled over.
		c.clear();
		// The month field counts from 1, while Calendar months count from 0.
		c.set(year, month - 1, 1);
		dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
		// NumberPicker lowers its value when the maximum drops below it: day 31 becomes 30 on
		// switching to a 30-day month, so the day field is read back. No change is reported for
		// this.
		day = dayPicker.getValue();
	}

	public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
		this.listener = listener;
	}

	public interface OnDateTimeChangedListener {
	}

}
