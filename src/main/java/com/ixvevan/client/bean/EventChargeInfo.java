/*
 * Plain holder of an event charge option: whether it is supported, a storage flag, a storage day
 * count and an event mode code, each with a direct getter and setter.
 */
package com.ixvevan.client.bean;

public class EventChargeInfo {
    private boolean support;
    private boolean storageFlag;
    /**
     * Stored as given; a zero or negative day count is not rejected.
     */
    private int storageDay;
    private int eventMode;

    public int getEventMode() {
        return eventMode;
    }

    public void setEventMode(int eventMode) {
        this.eventMode = eventMode;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public boolean isStorageFlag() {
        return storageFlag;
    }

    public void setStorageFlag(boolean storageFlag) {
        this.storageFlag = storageFlag;
    }

    public int getStorageDay() {
        return storageDay;
    }

    public void setStorageDay(int storageDay) {
        this.storageDay = storageDay;
    }
}
