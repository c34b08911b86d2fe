package com.ixvevan.client.bean;

import java.io.Serializable;

/**
 * Serializable holder for a dac's alarm, push, record, trace, SMS and sound settings, mostly as
 * plain ints. No setter limits its value, so a flag field can hold any int, not only 0 or 1.
 */
public class DacSetting implements Serializable {
    /**
     * The capitalised name carries into the accessors getSMSFlag and setSMSFlag.
     */
    private int SMSFlag;
    private int alarmFlag;
    private int humanTraceFlag;
    private int interval;
    private int openFlag;
    private int pushFlag;
    private int pushType;
    private int pushWavType;
    private int recordFlag;
    /**
     * Stored as given with no range check.
     */
    private int sensitive;
    /**
     * Kept as an int next to soundName; neither field is checked against the other.
     */
    private int soundLoopCount;
    private String soundName;

    public int getAlarmFlag() {
        return this.alarmFlag;
    }

    public int getHumanTraceFlag() {
        return this.humanTraceFlag;
    }

    public int getInterval() {
        return this.interval;
    }

    public int getOpenFlag() {
        return this.openFlag;
    }

    public int getPushFlag() {
        return this.pushFlag;
    }

    public int getPushType() {
        return this.pushType;
    }

    public int getPushWavType() {
        return this.pushWavType;
    }

    public int getRecordFlag() {
        return this.recordFlag;
    }

    public int getSMSFlag() {
        return this.SMSFlag;
    }

    public int getSensitive() {
        return this.sensitive;
    }

    public int getSoundLoopCount() {
        return this.soundLoopCount;
    }

    public String getSoundName() {
        return this.soundName;
    }

    public void setAlarmFlag(int alarmFlag) {
        this.alarmFlag = alarmFlag;
    }

    public void setHumanTraceFlag(int humanTraceFlag) {
        this.humanTraceFlag = humanTraceFlag;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setOpenFlag(int openFlag) {
        this.openFlag = openFlag;
    }

    public void setPushFlag(int pushFlag) {
        this.pushFlag = pushFlag;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public void setPushWavType(int pushWavType) {
        this.pushWavType = pushWavType;
    }

    public void setRecordFlag(int recordFlag) {
        this.recordFlag = recordFlag;
    }

    public void setSMSFlag(int SMSFlag) {
        this.SMSFlag = SMSFlag;
    }

    public void setSensitive(int sensitive) {
        this.sensitive = sensitive;
    }

    public void setSoundLoopCount(int soundLoopCount) {
        this.soundLoopCount = soundLoopCount;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }
}
