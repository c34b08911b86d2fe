/*
 * Plain data holder for the two ends of a slice; both are kept as the raw strings given and are
 * never parsed here.
 */
package com.ixvevan.client.bean;

/**
 * A stretch of recorded video; times are "yyyy-MM-dd HH:mm:ss".
 */
public class MediaSlice {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
