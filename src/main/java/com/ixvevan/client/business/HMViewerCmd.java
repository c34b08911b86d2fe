/*
 * Forwards device commands to one NativeCommand owned by this object and returns the native int
 * result unchanged; sendCustomData is the one method with a local check. HMViewer creates it,
 * calls init from setAuthInfo and calls destroy from its own destroy. Both of those methods are
 * package-private, so outside callers only see the command methods.
 */
package com.ixvevan.client.business;

import android.text.TextUtils;

import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.constant.HmError;

/**
 * 控制私有协议中的命令
 **/
public final class HMViewerCmd {

    /**
     * Created once in the constructor and never replaced, so init, destroy and every command act
     * on the same native wrapper.
     */
    private NativeCommand nativeCommand;

    /**
     * Package-private, so instances are built inside this package, as HMViewer does.
     */
    HMViewerCmd() {
        this.nativeCommand = new NativeCommand();
    }

    /**
     * 转动云台
     */
    public int PTZMoveCtrl(String devId, int channel, int ptzDirection, int speedSize) {
        // Arguments go to ptzContrl in the same order. The start and stop variants below use
        // ptzContrlStart and ptzContrlStop, and the stop variant takes only the device and
        // channel.
        return this.nativeCommand.ptzContrl(devId, channel, ptzDirection, speedSize);
    }

    /**
     * 云台开始转动
     */
    public int PTZStartMoveCtrl(String devId, int channel, int ptzDirection, int speedSize) {
        return this.nativeCommand.ptzContrlStart(devId, channel, ptzDirection, speedSize);
    }

    /**
     * 云台停止转动
     */
    public int PTZStopMoveCtrl(String devId, int channel) {
        return this.nativeCommand.ptzContrlStop(devId, channel);
    }

    void destroy() {
        // Called from HMViewer.destroy after the native client and the internal bridge have been
        // destroyed.
        this.nativeCommand.destroy();
    }

    public int addDAC(String devId, int channel, long beHeldDacId, DacSetting settings) {
        return this.nativeCommand.addDAC(devId, channel, beHeldDacId, settings);
    }

    void init() {
        // Called from HMViewer.setAuthInfo after the native client has received the auth info and
        // the internal bridge has been initialized.
        this.nativeCommand.init();
    }

    public int operatorDAC(String devId, int channel, long dacId, int operType) {
        // Public name operatorDAC maps to the native operateDAC; dacId and operType pass through
        // unchanged.
        return this.nativeCommand.operateDAC(devId, channel, dacId, operType);
    }

    public int getDeviceLedStatus(String devId) {
        return this.nativeCommand.getDeviceLedStatus(devId);
    }

    /**
     * 获取控制系统的传感器列表
     */
    public int getDACStatusList(String devId) {
        return this.nativeCommand.getAllDACStatus(devId);
    }

    public int getNetworkInfoEx(String devId) {
        return this.nativeCommand.getNetworkInfoEx(devId);
    }

    public int getNetWorkInfo(String devId) {
        return this.nativeCommand.getNetworkInfo(devId);
    }

    /**
     * 获取SD卡状态
     */
    public int getSDCardInfo(String devId) {
        return this.nativeCommand.getSdCardInf(devId);
    }

    /**
     * 获取声音列表
     */
    public int getSoundList(String devId) {
        return this.nativeCommand.getSoundList(devId);
    }

    /**
     * 获取系统中时区设置和时间
     */
    public int getTimeZone(String devId) {
        // getTimeZone reads through the native getZoneAndTime, and setTimeZone below writes
        // through setZoneAndTime.
        return this.nativeCommand.getZoneAndTime(devId);
    }

    /**
     * 获取家里路由器的wifi列表
     */
    public int getWiFiList(String devId) {
        return this.nativeCommand.getWifiList(devId);
    }

    /**
     * 移除某个传感器
     */
    public int removeDAC(String devId, int channel, long removeDACId) {
        return this.nativeCommand.removeDAC(devId, channel, removeDACId);
    }

    public int formatSDCard(String devId) {
        return this.nativeCommand.formatSdCard(devId);
    }

    public int deleteSound(String devId, String soundName) {
        return this.nativeCommand.deleteSound(devId, soundName);
    }

    /**
     * 切换摄像头补光灯
     */
    public int switchCamTorch(String devId, int channel, int torch) {
        return this.nativeCommand.switchCamTorch(devId, channel, torch);
    }

    /**
     * 远程重启某个设备
     */
    public int rebootDevice(String devId) {
        return this.nativeCommand.rebootDevice(devId);
    }

    /**
     * 移除系统中所有传感器
     */
    public int removeAllDACs(String devId) {
        return this.nativeCommand.removeAllDAC(devId);
    }

    /**
     * 发送自定义文本指令
     */
    public int sendCustomData(String devId, String customData) {
        // A null or empty payload returns HM_ERR without ever reaching the native layer.
        if (TextUtils.isEmpty(customData)) {
            return HmError.HM_ERR.intValue();
        }
        // The length passed is the byte count in the platform default charset, not the character
        // count. For example, "abc" gives 3, while a single "é" gives 2 under UTF-8, which is
        // Android's default.
        return this.nativeCommand.sendCustomData(devId, customData, customData.getBytes().length);
    }

    /**
     * 设置摄像头码流
     */
    public int setRecordStreamType(String devId, int streamType, int channel) {
        // The arguments are reordered here: the public order is (devId, streamType, channel), but
        // the native call takes (devId, channel, streamType). Keep both orders in mind when
        // changing either side.
        return this.nativeCommand.setRecordStreamType(devId, channel, streamType);
    }

    /**
     * 设置远程设备等待休眠时间
     */
    public int setRmtDevWaitSleepTime(String devId, int sleepTime) {
        return this.nativeCommand.setRmtDevWaitSleepTime(devId, sleepTime);
    }

    /**
     * 设置远程设备工作模式
     */
    public int setRmtDevWorkMode(String devId, int mode) {
        return this.nativeCommand.setRmtDevWorkMode(devId, mode);
    }

    /**
     * 设置控制系统时区时间
     */
    public int setTimeZone(String devId, String zone, int time, int isChangeTime) {
        // zone, time and isChangeTime reach setZoneAndTime unchanged, with no range or format
        // checks in this class.
        return this.nativeCommand.setZoneAndTime(devId, zone, time, isChangeTime);
    }

    /**
     * 设置家庭路由器SSID 密码
     */
    public int setWiFi(String devId, String ssid, String password) {
        return this.nativeCommand.setWifiConfig(devId, ssid, password);
    }

    /**
     * 播放声音
     */
    public int playSound(String devId, String audioType) {
        return this.nativeCommand.playSound(devId, audioType);
    }

    /**
     * 切换设备摄像头
     */
    public int switchDeviceCamera(String devId) {
        return this.nativeCommand.switchDeviceCamera(devId);
    }

    /**
     * 切换场景编号
     */
    public int switchScene(String devId, int sceneId) {
        return this.nativeCommand.switchScene(devId, sceneId);
    }
}
