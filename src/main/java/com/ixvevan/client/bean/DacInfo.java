package com.ixvevan.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds one dac's long id, name, type, enable flag, power level, an extra property string, its
 * DacSetting and a list of ScheduleInfo. It implements java.io.Serializable with no declared
 * serialVersionUID, so the runtime derives one from the class shape and changes to the fields
 * alter it. Serializing an instance also writes the DacSetting and every ScheduleInfo in the list,
 * and each of those must be serializable at runtime.
 */
public class DacInfo implements Serializable {
    /**
     * A long, unlike the int ids elsewhere, and matched by DacStatus, which uses the same type.
     */
    private long dacId;
    private String dacName;
    private DacSetting dacSetting;
    private int dacType;
    private boolean enableFlag;
    private String externProp;
    private int powerLevel;
    /**
     * Stored and returned as the same list object, with null until it is set.
     */
    private ArrayList<ScheduleInfo> scheduleInfoList;

    public long getDacId() {
        return this.dacId;
    }

    public String getDacName() {
        return this.dacName;
    }

    public DacSetting getDacSetting() {
        return this.dacSetting;
    }

    public int getDacType() {
        return this.dacType;
    }

    public String getExternProp() {
        return this.externProp;
    }

    public int getPowerLevel() {
        return this.powerLevel;
    }

    public ArrayList<ScheduleInfo> getScheduleInfoList() {
        return this.scheduleInfoList;
    }

    public boolean isEnableFlag() {
        return this.enableFlag;
    }

    public void setDacId(long dacId) {
        this.dacId = dacId;
    }

    public void setDacName(String dacName) {
        this.dacName = dacName;
    }

    public void setDacSetting(DacSetting dacSetting) {
        this.dacSetting = dacSetting;
    }

    public void setDacType(int dacType) {
        this.dacType = dacType;
    }

    public void setEnableFlag(boolean enableFlag) {
        this.enableFlag = enableFlag;
    }

    public void setExternProp(String externProp) {
        this.externProp = externProp;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }

    public void setScheduleInfoList(ArrayList<ScheduleInfo> scheduleInfoList) {
        this.scheduleInfoList = scheduleInfoList;
    }
}
