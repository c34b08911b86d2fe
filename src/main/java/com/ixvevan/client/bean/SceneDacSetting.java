/*
 * Serializable record of one DAC entry in a scene: a long id, a type code and its DacSetting.
 */
package com.ixvevan.client.bean;

import java.io.Serializable;

public class SceneDacSetting implements Serializable {
    private long dacId;
    private DacSetting dacSetting;
    private int dacType;

    public long getDacId() {
        return dacId;
    }

    /**
     * Creates and keeps a new DacSetting when the field is null, so callers always get a non-null
     * object they can modify in place.
     */
    public DacSetting getDacSetting() {
        if (dacSetting == null) {
            dacSetting = new DacSetting();
        }
        return dacSetting;
    }

    public int getDacType() {
        return dacType;
    }

    public void setDacId(long dacId) {
        this.dacId = dacId;
    }

    public void setDacSetting(DacSetting dacSetting) {
        this.dacSetting = dacSetting;
    }

    public void setDacType(int dacType) {
        this.dacType = dacType;
    }
}
