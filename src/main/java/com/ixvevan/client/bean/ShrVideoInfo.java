/*
 * Plain data holder for one integer share flag, read and written through its getter and setter.
 */
package com.ixvevan.client.bean;

/**
 * Video sharing settings of a camera.
 */
public class ShrVideoInfo {
    private int shareFlag;

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }
}
