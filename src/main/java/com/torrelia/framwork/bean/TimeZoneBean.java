/*
 * Immutable value built for each listed zone by DensityUtils.getTimeZones. All three fields are
 * set in the constructor and there are no setters.
 */
package com.torrelia.framwork.bean;

/**
 * One entry of the time-zone list: display name, "GMT+08:00" label and raw offset in
 * milliseconds as text.
 */
public class TimeZoneBean {
    private String name;
    private String time;
    /**
     * This is text such as "-18000000" (minus five hours), so it must be parsed before any
     * arithmetic.
     */
    private String rawoffset;

    public TimeZoneBean(String name, String time, String rawoffset) {
        this.name = name;
        this.time = time;
        this.rawoffset = rawoffset;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getRawoffset() {
        return rawoffset;
    }
}
