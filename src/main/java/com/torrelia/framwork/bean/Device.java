/*
 * A serializable record of one device's group, owner and ownership flag, whose identity rests on
 * deviceId alone. Both equals and hashCode read only deviceId, so two instances with the same
 * deviceId but different groups or owners count as the same key in sets and maps.
 */
package com.torrelia.framwork.bean;

import java.io.Serializable;

public class Device implements Serializable {
    /**
     * These three IDs start as empty strings, so their getters return non-null until a setter
     * stores null.
     */
    private String groupId = "";
    private String deviceId = "";
    private String ownerId = "";
    private String groupName;

    private boolean isOwner;



    /**
     * Equality compares only deviceId. If this object's deviceId is null, it equals nothing, not
     * even itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (deviceId != null && obj != null) {
            if (deviceId.equals(((Device)obj).getDeviceId())) {
                return true;
            }
            return false;
        }
        return false;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * The hash is the constant 527 (17 * 31) plus the deviceId's hash. It depends on the same
     * single field as equals, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return 17 * 31 + deviceId.hashCode();
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }
}
