/*
 * Serializable pair of an int open flag and a boolean setting flag, each read and written directly
 * through its getter and setter.
 */
package com.ixvevan.client.bean;

import java.io.Serializable;

public class DeviceSetting implements Serializable {
    private int openFlag;
    private boolean settingFlag;

    public int getOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    public boolean isSettingFlag() {
        return settingFlag;
    }

    public void setSettingFlag(boolean settingFlag) {
        this.settingFlag = settingFlag;
    }
}
