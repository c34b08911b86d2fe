/*
 * Declares native command entry points, most keyed by a device id string. Every method here
 * returns an int from native code, and Java adds no checks or state. Any call made before the
 * native library that provides these methods is loaded throws UnsatisfiedLinkError.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.bean.DacSetting;

final class NativeCommand {

    public native int init();

    public native int getAllDACStatus(String devId);

    public native int getWifiList(String devId);

    public native int getDeviceLedStatus(String devId);

    public native int getNetworkInfoEx(String devId);

    public native int getSdCardInf(String devId);

    public native int getZoneAndTime(String devId);

    public native int getNetworkInfo(String devId);

    public native int getSoundList(String devId);

    public native int setWifiConfig(String devId, String ssid, String pwd);

    public native int setZoneAndTime(String devId, String szTimezone, int ntpMode, int summerTime);

    public native int switchDeviceCamera(String pszDevId);

    public native int switchCamTorch(String pszDevId, int cam, int openFlag);

    public native int switchScene(String pszDevId, int scene);

    /**
     * ptzContrl and ptzContrlStart take the same command, speed and preset values, while
     * ptzContrlStop carries only the device id and cmd.
     */
    public native int ptzContrl(String devId, int cmd, int speed, int preset);

    public native int ptzContrlStart(String devId, int cmd, int speed, int preset);

    public native int ptzContrlStop(String devId, int cmd);

    public native int playSound(String pszDevId, String pszSoundName);

    public native int sendCustomData(String pszDevId, String data, int dataLen);

    public native int setRmtDevWorkMode(String devId, int mode);

    public native int setRecordStreamType(String pszDevId, int cam, int type);

    public native int setRmtDevWaitSleepTime(String pszDevId, int waitTime);

    public native int rebootDevice(String pszDevId);

    public native int formatSdCard(String pszDevId);

    public native int removeAllDAC(String pszDevId);

    /**
     * These DAC methods address one item by an int scene plus a long dac, and addDAC also takes a
     * DacSetting.
     */
    public native int removeDAC(String pszDevId, int scene, long dac);

    public native int operateDAC(String pszDevId, int scene, long dac, int operate);

    public native int addDAC(String pszDevId, int scene, long dac, DacSetting setting);

    public native int deleteSound(String pszDevId, String pszSoundName);

    /**
     * 释放底层模块
     */
    public native int destroy();

}
