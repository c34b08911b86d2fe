/*
 * Plain holder of a notice charge option: a support flag, a storage flag and a push mode code.
 * Unlike EventChargeInfo it has no day count, and its accessors store and return values directly.
 */
package com.ixvevan.client.bean;

public class NoticeChargeInfo {
    private boolean support;
    private boolean storageFlag;
    private int pushMode;

    public int getPushMode() {
        return pushMode;
    }

    public void setPushMode(int pushMode) {
        this.pushMode = pushMode;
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
}
