/*
 * Copies the date chosen in a DatePickerDialog into the shared DateTimePicker fields and redraws
 * its date label. The month arrives zero-based and is shifted only when displayed.
 */
package com.torrelia.care.viewer.setting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    private final DateTimePicker dateTimePicker;

    DateSetListener(DateTimePicker dateTimePicker) {
        this.dateTimePicker = dateTimePicker;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        dateTimePicker.year = year;
        dateTimePicker.month = month;
        dateTimePicker.day = day;
        dateTimePicker.updateDate();
    }
}
