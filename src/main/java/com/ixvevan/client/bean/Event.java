/*
 * Describes one recorded event: cloud and local ids, an image file id, a device id, start and end
 * times kept as strings, an event type code and a nested ExtendedProperties object. The accessors
 * read and write the fields directly with no checks. Because the class is Serializable, a non-null
 * nested ExtendedProperties must be Serializable as well, which it is.
 */
package com.ixvevan.client.bean;

import java.io.Serializable;

public class Event implements Serializable {

    /**
     * Codes for eventType. setEventType accepts any int, so these constants are the only named
     * values and are not enforced.
     */
    public final static int EVENT_TYPE_DAC = 1;
    public final static int EVENT_TYPE_PRESENCE = 2;
    public final static int EVENT_TYPE_EXCEPTION = 3;

    private String cloudEid;
    private String cloudImageFileId;
    /**
     * createTime and endTime are strings, so no ordering or format check happens here.
     */
    private String createTime;
    private String deviceId;
    private String endTime;
    private int eventType;
    private ExtendedProperties extendedProperties;
    private String localEid;

    public String getCloudEid() {
        return cloudEid;
    }

    public String getCloudImageFileId() {
        return cloudImageFileId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getEventType() {
        return eventType;
    }

    public ExtendedProperties getExtendedProperties() {
        return extendedProperties;
    }

    public String getLocalEid() {
        return localEid;
    }

    public void setCloudEid(String cloudEid) {
        this.cloudEid = cloudEid;
    }

    public void setCloudImageFileId(String cloudImageFileId) {
        this.cloudImageFileId = cloudImageFileId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setExtendedProperties(ExtendedProperties extendedProperties) {
        this.extendedProperties = extendedProperties;
    }

    public void setLocalEid(String localEid) {
        this.localEid = localEid;
    }
}
