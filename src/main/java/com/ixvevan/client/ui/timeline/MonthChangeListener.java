/*
 * Keeps the timeline's year and month labels in step with the month the calendar view shows. Each
 * number is written as plain text with no padding.
 */
package com.ixvevan.client.ui.timeline;

import android.util.Log;

import com.haibin.calendarview.CalendarView;

class MonthChangeListener implements CalendarView.OnMonthChangeListener {
    final HMTimeLineViewBase timeLine;

    MonthChangeListener(HMTimeLineViewBase timeLineViewBase) {

        timeLine = timeLineViewBase;
    }

    @Override
    public void onMonthChange(int year, int month) {
        Log.i(HMTimeLineViewBase.TAG, "onMonthChange: " + year + "," + month);
        timeLine.calendar_year_text.setText(String.valueOf(year));
        timeLine.calendar_month_text.setText(String.valueOf(month));
    }
}
