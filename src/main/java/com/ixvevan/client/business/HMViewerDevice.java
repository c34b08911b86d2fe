/*
 * Device management facade. Each public method forwards to one NativeDevice owned by this object,
 * with its arguments in the same order. Settings calls return the native int result, and queries
 * return whatever beans or lists NativeDevice builds, such as DeviceInfo or a List of SceneInfo.
 * Several methods map to native names that differ from their own, for example getCacheSize to
 * getLocalCacheSize and setIRMode to setCamIRMode. HMViewer constructs it, runs init from
 * setAuthInfo and runs destroy from its own destroy.
 */
package com.ixvevan.client.business;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.ChargeInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.bean.InnerDACOption;
import com.ixvevan.client.bean.MicInfo;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.bean.ScheduleInfo;
import com.ixvevan.client.bean.TimeRecordInfo;

import java.util.List;

/**
 * 设备管理
 **/
public final class HMViewerDevice {

    /**
     * The single native wrapper, created in the constructor and shared by init, destroy and every
     * call.
     */
    private NativeDevice nativeDevice;

    HMViewerDevice() {
        this.nativeDevice = new NativeDevice();
    }

    void destroy() {
        // Package-private. HMViewer.destroy calls it after the user facade's destroyNative and
        // before the command facade's destroy.
        this.nativeDevice.destroy();
    }

    public int addOneDACSettingToScene(String devId, int sceneId, int dacType, long dacId, DacSetting setting) {
        return this.nativeDevice.addOneDACSettingToScene(devId, sceneId, dacType, dacId, setting);
    }

    public int addOneScene(String devId, int sceneId) {
        return this.nativeDevice.addOneScene(devId, sceneId);
    }

    public int awakeDevice(String devId) {
        return this.nativeDevice.awakeDevice(devId);
    }

    void init() {
        // Package-private. HMViewer.setAuthInfo calls it after the user facade's initNative and
        // before the command facade's init.
        this.nativeDevice.init();
    }

    /**
     * 验证设备和手机在同一局域网
     */
    public int checkSameLAN(String devId) {
        // Returns the int from the native isSameLAN unchanged rather than converting it to a
        // boolean.
        return nativeDevice.isSameLAN(devId);
    }

    public int clearLocalCache(int cacheType) {
        // cacheType goes straight to the native clearLocalCache. getCacheSize below reads the size
        // through getLocalCacheSize.
        return this.nativeDevice.clearLocalCache(cacheType);
    }

    public List<ChargePackageInfo> getAllChargePackageInfo(String devId) {
        // The query methods do no copying or null checks here, so an empty or null result from
        // NativeDevice reaches the caller as it is.
        return this.nativeDevice.getAllChargePackageInfo(devId);
    }

    public List<SceneInfo> getAllScenes(String devId) {
        return this.nativeDevice.getAllScenes(devId);
    }

    public AppDevCfg getAppDeviceSetting(String devId) {
        return this.nativeDevice.getAppDevCfg(devId);
    }

    public int getCacheSize() {
        return this.nativeDevice.getLocalCacheSize();
    }

    public List<CameraInfo> getCameraInfos(String devId) {
        return this.nativeDevice.getCamInfos(devId);
    }

    public ChargeInfo getCurChargeInfo(String devId) {
        return this.nativeDevice.getCurChargeInfo(devId);
    }

    public int getCurSceneId(String devId) {
        return this.nativeDevice.getCurSceneId(devId);
    }

    public List<DacInfo> getDACList(String devId) {
        return this.nativeDevice.getDACInfo(devId);
    }

    public ChargeInfo getDefaultChargeInfo(String devId) {
        return this.nativeDevice.getDefaultChargeInfo(devId);
    }

    public DeviceInfo getDeviceInfo(String devId) {
        return this.nativeDevice.getDeviceInfo(devId);
    }

    public List<MicInfo> getMicInfos(String devId) {
        return this.nativeDevice.getMicInfos(devId);
    }

    public ChargePackageInfo getOneChargePackageInfo(String devId, int packName) {
        return this.nativeDevice.getOneChargePackageInfo(devId, packName);
    }

    public int removeOneDACSettingFromScene(String devId, int sceneId, int dacId, long activityId) {
        // Identifiers are matched by position, not by name. Here the int is named dacId and the
        // long is named activityId, while addOneDACSettingToScene takes an int dacType and a long
        // dacId in the same slots.
        return this.nativeDevice.removeOneDACSettingFromScene(devId, sceneId, dacId, activityId);
    }

    public int removeOneScene(String devId, int activityId) {
        return this.nativeDevice.removeOneScene(devId, activityId);
    }

    public int setDACAlarmFlag(String devId, int dacId, long activityId, int flag) {
        // The per-DAC setters share the shape (devId, int dacId, long activityId, value) and
        // forward it unchanged to the native setter of the same or a near-identical name.
        return this.nativeDevice.setDACAlarmFlag(devId, dacId, activityId, flag);
    }

    public int setDACAlarmInterval(String devId, int dacId, long activityId, int interval) {
        return this.nativeDevice.setDACAlarmInterval(devId, dacId, activityId, interval);
    }

    public int setDACExternProp(String devId, int dacId, long activityId, String devExType) {
        return this.nativeDevice.setDACExternProp(devId, dacId, activityId, devExType);
    }

    public int setDACHumanTraceFlag(String devId, int dacId, long dacActivity, int traceFlag) {
        return nativeDevice.setDACHumanTraceFlag(devId, dacId, dacActivity, traceFlag);
    }

    /**
     * 设置传感器名称
     */
    public int setDACName(String devId, int dacId, long activityId, String name) {
        return this.nativeDevice.setDACName(devId, dacId, activityId, name);
    }

    public int setDACOpenFlag(String devId, int dacId, long activityId, int openFlag) {
        return this.nativeDevice.setDACOpenFlag(devId, dacId, activityId, openFlag);
    }

    public int setDACPushConfig(String devId, int dacId, long activityId, int type, int flag) {
        return this.nativeDevice.setDACPushConfig(devId, dacId, activityId, type, flag);
    }

    public int setDACPushWavType(String devId, int dacId, long activityId, int wavId) {
        return this.nativeDevice.setDACPushWavType(devId, dacId, activityId, wavId);
    }

    public int setDACSMSFlag(String devId, int dacId, long activityId, int flag) {
        return this.nativeDevice.setDACSMSFlag(devId, dacId, activityId, flag);
    }

    public int setDACSchedules(String devId, int dacCategory, long dacId, List<ScheduleInfo> schedules) {
        // Unlike the per-DAC setters, this one takes an int dacCategory and a long dacId, and
        // hands the whole list to the singular native setDACSchedule.
        return this.nativeDevice.setDACSchedule(devId, dacCategory, dacId, schedules);
    }

    public int setDACSensitive(String devId, int dacId, long activityId, int sensitive) {
        return this.nativeDevice.setDACSensitive(devId, dacId, activityId, sensitive);
    }

    public int setDACSound(String devId, int activityId, long dacId, String dacValue) {
        // Here the int slot is named activityId and the long slot dacId, the reverse of
        // setDACSoundLoop below. Both are passed through by position.
        return this.nativeDevice.setDACSound(devId, activityId, dacId, dacValue);
    }

    public int setDACSoundLoop(String devId, int dacId, long activityId, int loopTime) {
        return this.nativeDevice.setDACSoundLoop(devId, dacId, activityId, loopTime);
    }

    public int setDeviceAudioFlag(String devId, int flag) {
        // Three device-level flags use differently named native setters: audio goes to
        // setAudioOpenFlag, push to setPushOpenFlag and SMS to setSMSOpenFlag.
        return this.nativeDevice.setAudioOpenFlag(devId, flag);
    }

    public int setDeviceBuzzerFlag(String devId, int flag) {
        return this.nativeDevice.setDeviceBuzzerFlag(devId, flag);
    }

    public int setDeviceCamAlarmRecordTime(String devId, int flag, int flag2) {
        // flag and flag2 are forwarded in order without checks, as are the two ints of
        // setDeviceCamScanFrequency, setIRMode and setRotateType.
        return this.nativeDevice.setDeviceCamAlarmRecordTime(devId, flag, flag2);
    }

    public int setDeviceCamScanFrequency(String devId, int flag, int frequency) {
        return this.nativeDevice.setDeviceCamScanFrequency(devId, flag, frequency);
    }

    public int setDeviceEnergySavingLevel(String devId, int flag) {
        return this.nativeDevice.setDeviceEnergySavingLevel(devId, flag);
    }

    public int setDeviceLedBoolOpen(String devId, int flag) {
        return this.nativeDevice.setDeviceLedBoolOpen(devId, flag);
    }

    public int setDeviceLightAlarmFlag(String devId, int flag) {
        return this.nativeDevice.setDeviceLightAlarmFlag(devId, flag);
    }

    public int setDeviceName(String devId, String newDevName) {
        return this.nativeDevice.setDeviceName(devId, newDevName);
    }

    public int setDeviceOpenFlag(String devId, boolean openDefend) {
        // Takes a boolean, unlike the int flags of the neighbouring setters, and passes it to the
        // native side as a boolean.
        return this.nativeDevice.setDeviceOpenFlag(devId, openDefend);
    }

    public int setDevicePushFlag(String devId, int openFlag) {
        return this.nativeDevice.setPushOpenFlag(devId, openFlag);
    }

    public int setDevicePushInterval(String devId, int interval) {
        return this.nativeDevice.setDevicePushInterval(devId, interval);
    }

    public int setDeviceSMSFlag(String devId, int flag) {
        return this.nativeDevice.setSMSOpenFlag(devId, flag);
    }

    public int setDeviceVolume(String devId, int flag) {
        return this.nativeDevice.setDeviceVolume(devId, flag);
    }

    public int setIRMode(String devId, int flag, int flag2) {
        return this.nativeDevice.setCamIRMode(devId, flag, flag2);
    }

    public int setInnerLedTimerStatus(String devId, InnerDACOption option) {
        return this.nativeDevice.setInnerLedTimerStatus(devId, option);
    }

    public int setRecordAutoDel(String devId, boolean isAutoDel, int limitDay) {
        // isAutoDel and limitDay go together to setRecordAutoDelDays, and limitDay is forwarded
        // even when isAutoDel is false.
        return this.nativeDevice.setRecordAutoDelDays(devId, isAutoDel, limitDay);
    }

    public int setRotateType(String devId, int flag, int rotateState) {
        return this.nativeDevice.setCamRotateType(devId, flag, rotateState);
    }

    /**
     * 设置设备录像时间
     */
    public int setTimeRecordInfo(String devId, int channel, List<TimeRecordInfo> timeRecordInfos) {
        // The channel and the whole list are forwarded to the plural native setTimeRecordInfos.
        return this.nativeDevice.setTimeRecordInfos(devId, channel, timeRecordInfos);
    }

    public int updateDeviceSettingToScene(String devId, int sceneId, DeviceSetting setting) {
        // Scene updates take a DeviceSetting for the device as a whole. The next method takes a
        // DacSetting for one DAC, identified by dacType and dacId.
        return this.nativeDevice.updateDeviceSettingToScene(devId, sceneId, setting);
    }

    public int updateOneDACSettingToScene(String devId, int sceneId, int dacType, long dacId, DacSetting setting) {
        return this.nativeDevice.updateOneDACSettingToScene(devId, sceneId, dacType, dacId, setting);
    }

}
