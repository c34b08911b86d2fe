/*
 * Copies the hour and minute chosen in a TimePickerDialog into the shared DateTimePicker and
 * redraws its time label. hourOfDay runs from 0 to 23, and seconds always show as 00.
 */
package com.torrelia.care.viewer.setting;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    private final DateTimePicker dateTimePicker;

    TimeSetListener(DateTimePicker dateTimePicker) {
        this.dateTimePicker = dateTimePicker;
    }


    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        dateTimePicker.hour = hourOfDay;
        dateTimePicker.minute = minute;
        dateTimePicker.updateTime();
    }
}
