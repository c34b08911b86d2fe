/*
 * Keeps the message fragment's year and month labels in step with the calendar view. Each month
 * change writes both numbers as plain decimal text with no padding.
 */
package com.torrelia.care.viewer.message;

import android.util.Log;

import com.haibin.calendarview.CalendarView;

class MonthChangeListener implements CalendarView.OnMonthChangeListener {
    final MessageFragment fragment;

    MonthChangeListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMonthChange(int year, int month) {
        Log.i(MessageFragment.TAG, "onMonthChange: " + year + "," + month);
        this.fragment.yearText.setText(String.valueOf(year));
        this.fragment.monthText.setText(String.valueOf(month));
    }
}
