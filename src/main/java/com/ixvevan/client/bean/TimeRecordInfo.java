/*
 * Pairs a camera channel number with the ScheduleInfo that drives timed recording on it.
 */
package com.ixvevan.client.bean;

/**
 * Function:定时录像信息
 */

public class TimeRecordInfo {
    /**
     * 摄像头通道号，对于单路就是0，IPC为编码通道号，DVR/NVR为摄像头索引。
     */
    private int cameraId;
    /**
     * 定时计划
     */
    private ScheduleInfo scheduleInfo;

    /**
     * 摄像头通道号，对于单路就是0，IPC为编码通道号，DVR/NVR为摄像头索引。
     */
    public int getCameraId() {
        return cameraId;
    }

    /**
     * 摄像头通道号，对于单路就是0，IPC为编码通道号，DVR/NVR为摄像头索引。
     */
    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * 定时计划
     */
    public ScheduleInfo getScheduleInfo() {
        // Null until setScheduleInfo is called, because no default is created.
        return scheduleInfo;
    }

    /**
     * 定时计划
     */
    public void setScheduleInfo(ScheduleInfo scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }

}
