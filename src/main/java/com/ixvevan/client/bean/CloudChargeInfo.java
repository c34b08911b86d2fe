package com.ixvevan.client.bean;

/**
 * Holds a cloud storage plan as a support flag, a day count and a mode. A default instance, as
 * ChargeInfo's getter creates, reports false, 0 and 0.
 */
public class CloudChargeInfo {
    private int storageDay;
    private int storageMode;
    private boolean support;

    public int getStorageDay() {
        return this.storageDay;
    }

    public int getStorageMode() {
        return this.storageMode;
    }

    public boolean isSupport() {
        return this.support;
    }

    public void setStorageDay(int storageDay) {
        this.storageDay = storageDay;
    }

    public void setStorageMode(int storageMode) {
        this.storageMode = storageMode;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }
}
