/*
 * Stand-in for com.haibin.calendarview.Calendar (calendarview 3.x, not served by Maven Central): one
 * day of the calendar, month 1-based. toString() gives "yyyyMMdd", the key of CalendarView's scheme
 * map; a day the CalendarView hands out knows whether it is a scheme (marked) day.
 */
package com.haibin.calendarview;

import java.util.Locale;

public class Calendar {
    private int year;
    private int month;
    private int day;
    /** Set by CalendarView from its scheme map. */
    boolean scheme;

    public Calendar() {
    }

    Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * Answers only from the flag CalendarView sets, while the library's Calendar answers from its
     * own scheme text and scheme list, which this class lacks.
     */
    public boolean hasScheme() {
        return scheme;
    }

    public boolean isCurrentDay() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1
                && day == now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    /** The day as a yyyyMMdd number, for ordering. */
    int key() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%d%02d%02d", year, month, day);
    }
}
