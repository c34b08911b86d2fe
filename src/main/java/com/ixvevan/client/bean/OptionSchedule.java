/*
 * Pairs a day key with its ScheduleInfo.
 */
package com.ixvevan.client.bean;

public class OptionSchedule {

    private String  day;      //时间 星期一:hMon, 星期二:hTue, 星期三:hWed, 星期四:hThu,星期五:hFri, 星期六:hSat, 星期日:hSun
    private ScheduleInfo  scheduleInfo;

    public String getDay() {
        return day;
    }

    /**
     * Creates and stores an empty ScheduleInfo on the first read when none is set, so this never
     * returns null and edits made through the result stick.
     */
    public ScheduleInfo getScheduleInfo() {
        if (scheduleInfo == null) {
            scheduleInfo = new ScheduleInfo();
        }
        return scheduleInfo;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setScheduleInfo(ScheduleInfo scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }
}
