/*
 * Stand-in for com.haibin.calendarview.WeekBar: the row of weekday labels above the CalendarView's
 * days. A subclass (com.ixvevan.client.internal.CustomWeekBar) adds its own label views and overrides
 * onWeekStartChange/onDateSelected. weekStart is 1 for Sunday, 2 for Monday, 7 for Saturday.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;

public class WeekBar extends LinearLayout {

    /**
     * Adds no labels itself, so a bare WeekBar is empty until CalendarView gives it seven
     * TextViews, while the library's WeekBar inflates its own label layout.
     */
    public WeekBar(Context context) {
        super(context);
    }

    /** Called when a day is selected, by a tap (isClick) or by the code. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** Labels the children with the short weekday names, starting at weekStart. */
    protected void onWeekStartChange(int weekStart) {
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < getChildCount() && i < 7; i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setText(names[(weekStart - 1 + i) % 7 + 1]);
            }
        }
    }

    /** The column (0-6) of the calendar's weekday in a week starting at weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return (c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
    }
}
