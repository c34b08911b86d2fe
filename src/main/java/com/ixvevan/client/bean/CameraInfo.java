/*
 * Mutable holder for one camera's settings: its id and name, IR, lens, PTZ, rotation, scan,
 * recording and torch settings, plus shared-video info and two lists. Every accessor reads or
 * replaces a single field with no checks or copying, so the lists and the ShrVideoInfo are shared
 * with whoever set them. Unset object fields stay null.
 */
package com.ixvevan.client.bean;

import java.util.ArrayList;

public class CameraInfo {
    /**
     * The IR fields begin with capitals, and their accessors keep that spelling, as in getIRMode
     * and setIRSwitchType.
     */
    private int IRMode;
    private int IRSwitchType;
    private int IRWorkEnv;
    private int alarmRecordDuration;
    private int cameraId;
    private String cameraName;
    private int lensType;
    private int ptzMoveMode;
    private int recordStreamType;
    private int rotateMode;
    private int scanFrequency;
    /**
     * Unlike ChargeInfo's getters, this getter creates nothing, so it returns null until
     * setShrVideoInfo is called.
     */
    private ShrVideoInfo shrVideoInfo;
    /**
     * Stored separately from streamInfoList. Nothing here keeps this count equal to the list's
     * size.
     */
    private int streamCount;
    private ArrayList<StreamInfo> streamInfoList;
    private ArrayList<TimeRecordInfo> timeRecordInfoList;
    private int torchMode;

    public int getAlarmRecordDuration() {
        return this.alarmRecordDuration;
    }

    public int getCameraId() {
        return this.cameraId;
    }

    public String getCameraName() {
        return this.cameraName;
    }

    public int getIRMode() {
        return this.IRMode;
    }

    public int getIRSwitchType() {
        return this.IRSwitchType;
    }

    public int getIRWorkEnv() {
        return this.IRWorkEnv;
    }

    public int getLensType() {
        return this.lensType;
    }

    public int getPtzMoveMode() {
        return this.ptzMoveMode;
    }

    public int getRecordStreamType() {
        return this.recordStreamType;
    }

    public int getRotateMode() {
        return this.rotateMode;
    }

    public int getScanFrequency() {
        return this.scanFrequency;
    }

    public ShrVideoInfo getShrVideoInfo() {
        return this.shrVideoInfo;
    }

    public int getStreamCount() {
        return this.streamCount;
    }

    /**
     * Returns the stored list object itself, so adding to or removing from it changes this
     * camera's data.
     */
    public ArrayList<StreamInfo> getStreamInfoList() {
        return this.streamInfoList;
    }

    public ArrayList<TimeRecordInfo> getTimeRecordInfoList() {
        return this.timeRecordInfoList;
    }

    public int getTorchMode() {
        return this.torchMode;
    }

    public void setAlarmRecordDuration(int alarmRecordDuration) {
        this.alarmRecordDuration = alarmRecordDuration;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public void setIRMode(int IRMode) {
        this.IRMode = IRMode;
    }

    public void setIRSwitchType(int IRSwitchType) {
        this.IRSwitchType = IRSwitchType;
    }

    public void setIRWorkEnv(int IRWorkEnv) {
        this.IRWorkEnv = IRWorkEnv;
    }

    public void setLensType(int lensType) {
        this.lensType = lensType;
    }

    public void setPtzMoveMode(int ptzMoveMode) {
        this.ptzMoveMode = ptzMoveMode;
    }

    public void setRecordStreamType(int recordStreamType) {
        this.recordStreamType = recordStreamType;
    }

    public void setRotateMode(int rotateMode) {
        this.rotateMode = rotateMode;
    }

    public void setScanFrequency(int scanFrequency) {
        this.scanFrequency = scanFrequency;
    }

    public void setShrVideoInfo(ShrVideoInfo shrVideoInfo) {
        this.shrVideoInfo = shrVideoInfo;
    }

    public void setStreamCount(int streamCount) {
        this.streamCount = streamCount;
    }

    /**
     * Keeps a reference to the caller's list. Later changes the caller makes to that list show up
     * through the getter.
     */
    public void setStreamInfoList(ArrayList<StreamInfo> streamInfoList) {
        this.streamInfoList = streamInfoList;
    }

    public void setTimeRecordInfoList(ArrayList<TimeRecordInfo> timeRecordInfoList) {
        this.timeRecordInfoList = timeRecordInfoList;
    }

    public void setTorchMode(int torchMode) {
        this.torchMode = torchMode;
    }
}
