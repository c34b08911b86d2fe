/*
 * Records one device's membership in a group: its device id, a join time kept as a string and a
 * cached device state code, each with a plain getter and setter.
 */
package com.ixvevan.client.bean;

public class GrpMemDevice {
    private int   cacheDevState;
    private String   deviceId;
    private String   joinTime;

    public int getCacheDevState() {
        return cacheDevState;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setCacheDevState(int cacheDevState) {
        this.cacheDevState = cacheDevState;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }
}
