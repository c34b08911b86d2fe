/*
 * Plain data holder for one calendar day, read and written only through its getter and setter.
 */
package com.ixvevan.client.bean;

/**
 * A day that holds events or recordings; day is "yyyy-MM-dd".
 */
public class CalendarInfo {
    private String day;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
