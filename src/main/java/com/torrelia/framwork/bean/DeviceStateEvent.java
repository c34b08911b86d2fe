/*
 * Carries one state change for a device: its group id, device id and an integer state. It is built
 * either empty and filled through setters, or all at once through the three-argument constructor.
 */
package com.torrelia.framwork.bean;

public class DeviceStateEvent {
    private String deviceId;
    private String groupId;
    /**
     * Stays 0 when the no-argument constructor is used and no setter is called.
     */
    private int deviceState;

    public DeviceStateEvent() {

    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * groupId comes before deviceId here. Both are Strings, so swapped arguments still compile
     * without any warning.
     */
    public DeviceStateEvent(String groupId, String deviceId,int deviceState) {
        this.groupId = groupId;
        this.deviceId = deviceId;
        this.deviceState = deviceState;
    }
}
