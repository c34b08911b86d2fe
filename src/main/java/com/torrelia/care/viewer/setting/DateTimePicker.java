/*
 * Holds a date and time seeded from the current calendar, which picker dialogs update through its
 * two listener fields. It formats the values into two TextViews.
 */
package com.torrelia.care.viewer.setting;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;

public class DateTimePicker {

    TextView dateView;

    TextView timeView;

    Context context;

    public int year;

    public int month;

    public int day;

    public int hour;

    public int minute;

    public DateTimePicker(Context context) {
        this.context = context;
        // Calendar.MONTH is zero-based, so month holds 0 for January, and hour uses the 24-hour
        // field.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
    }

    /**
     * Field initializers run before the constructor body, so these listeners exist as soon as the
     * object does.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

    public TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);

    /**
     * Must be called before updateTime or updateDate, because both write to these views and the
     * views are null until set.
     */
    public void setTextViews(TextView dateView, TextView timeView) {
        this.dateView = dateView;
        this.timeView = timeView;
    }

    public void updateTime() {
        // Formats as HH:mm:00, so hour 9 and minute 5 become "09:05:00".
        timeView.setText(new StringBuilder()
                .append(hour < 10 ? "0" + hour : hour)
                .append(":")
                .append(minute < 10 ? "0" + minute : minute).append(":")
                .append("00"));
    }

    public void updateDate() {
        // Formats as year-MM-dd and adds one to the zero-based month, so month 0 and day 7 produce
        // "01-07" after the year.
        dateView.setText(new StringBuilder().append(year).append("-")
                .append(((month + 1) < 10) ? ("0" + (month + 1)) : (month + 1))
                .append("-").append((day < 10) ? ("0" + day) : day));
    }

}
