package com.ixvevan.client.bean;

/**
 * Carries a device id and a group id as public fields that are read and written directly.
 */
public class DeviceIdBySsidInfo {
    /**
     * 设备id
     */
    public String deviceId;
    public String groupId;
}
