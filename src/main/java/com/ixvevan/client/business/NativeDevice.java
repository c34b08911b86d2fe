/*
 * Declares native device-configuration calls. Most take a device id string and return an int,
 * while the info getters return beans or lists built in native code. Scene-level calls pair an int
 * scene id with a long item id, and a few methods are keyed by a platform id or take no id at all.
 * The class keeps no Java state and checks nothing, so null arguments and null or empty results
 * pass straight through.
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

final class NativeDevice {

    public native int init();

    /**
     * Returns an int rather than a boolean, so callers must interpret the value themselves.
     */
    public native int isSameLAN(String pszDevId);

    public native List<CameraInfo> getCamInfos(String pszDevId);

    public native List<MicInfo> getMicInfos(String pszDevId);

    public native int setDevicePushInterval(String pszDevId, int pushInterval);

    public native int awakeDevice(String pszDevId);

    /**
     * The add, update and remove scene-setting calls share the shape scene, dacType, long id, and
     * add and update also take a DacSetting.
     */
    public native int removeOneDACSettingFromScene(String pszDevId, int scene, int dacType, long pszDacId);

    public native int addOneDACSettingToScene(String pszDevId, int scene, int dacType, long pszDacId, DacSetting dacSetting);

    public native int addOneScene(String pszDevId, int scene);

    /**
     * Neither this nor clearLocalCache takes a device id. clearLocalCache picks what to clear with
     * an int cacheType.
     */
    public native int getLocalCacheSize();

    public native DeviceInfo getDeviceInfo(String pszDevId);

    public native int setSMSOpenFlag(String pszDevId, int smsOpenFlag);

    public native int setPushOpenFlag(String pszDevId, int pushOpenFlag);

    public native int setTimeRecordInfos(String pszDevId, int flag, List<TimeRecordInfo> timeRecordInfos);

    /**
     * Flags are passed as boolean here and in setDeviceOpenFlag, unlike most other setters in this
     * class, which take an int flag.
     */
    public native int setRecordAutoDelDays(String pszDevId, boolean recordAutoDelFlag, int recordAutoDelDays);

    public native int setDeviceVolume(String pszDevId, int devVolume);

    public native int setDeviceOpenFlag(String pszDevId, boolean devOpenFlag);

    public native int setDeviceCamScanFrequency(String pszDevId, int camIndex, int scanFrequency);

    public native int setDeviceCamAlarmRecordTime(String pszDevId, int camIndex, int alarmRecordTime);

    public native int setDACSound(String pszDevId, int sceneId, long dacId, String soundId);

    public native List<DacInfo> getDACInfo(String pszDevId);

    public native int getCurSceneId(String pszDevId);

    public native List<SceneInfo> getAllScenes(String pszDevId);

    public native int updateDeviceSettingToScene(String pszDevId, int sceneId, DeviceSetting deviceSetting);

    public native int updateOneDACSettingToScene(String pszDevId, int sceneId, int dacType, long dacId, DacSetting dacSetting);

    public native AppDevCfg getAppDevCfg(String pszDevId);

    public native int removeOneScene(String pszDevId, int scene);

    /**
     * These setDAC methods all take a scene id and a long item id. The value type varies from
     * String to int, two ints in setDACPushConfig, or a List of ScheduleInfo in setDACSchedule.
     */
    public native int setDACName(String szDevId, int sceneId, long szDAC, String pszName);

    /**
     * setCamRotateType, like setCamIRMode, takes a scene id but no camera or item id.
     */
    public native int setCamRotateType(String szDevId, int sceneId, int szRotateType);

    public native int setDACExternProp(String szDevId, int sceneId, long szDAC, String szDACExternProp);

    public native int setDACOpenFlag(String szDevId, int sceneId, long szDAC, int ucOpenFlag);

    public native int setDACAlarmInterval(String szDevId, int sceneId, long szDAC, int interval);

    public native int setDACSoundLoop(String szDevId, int sceneId, long szDAC, int uiLoop);

    public native int setDACSensitive(String szDevId, int sceneId, long szDAC, int sensitive);

    public native int setDACPushConfig(String szDevId, int sceneId, long szDAC, int pushFlag, int picFlag);

    public native int setDACSMSFlag(String szDevId, int sceneId, long szDAC, int ucSMSFlag);

    public native int setDACHumanTraceFlag(String szDevId, int sceneId, long szDAC, int ucHumanTraceFlag);

    public native int setDACAlarmFlag(String szDevId, int sceneId, long szDAC, int ucAlarmFlag);

    public native int setDACSchedule(String szDevId, int sceneId, long szDAC, List<ScheduleInfo> dacScheduleConfigs);

    public native int setDACPushWavType(String szDevId, int sceneId, long szDAC, int uiPushWavType);

    public native int setCamIRMode(String szDevId, int sceneId, int uiIrMode);

    public native int setDeviceBuzzerFlag(String szDevId, int buzzer);

    /**
     * Takes an InnerDACOption object instead of separate values.
     */
    public native int setInnerLedTimerStatus(String szDevId, InnerDACOption innerDACOption);

    public native int setDeviceLightAlarmFlag(String szDevId, int uiLightAlarmFlag);

    public native int setDeviceEnergySavingLevel(String szDevId, int energySavingLevel);

    public native int setDeviceLedBoolOpen(String szDevId, int ledOpenFlag);

    public native int setAudioOpenFlag(String szDevId, int audioOpenFlag);

    public native int setDeviceName(String szDevId, String szName);

    /**
     * The charge calls are keyed by a platform id, not a device id, and getOneChargePackageInfo
     * also picks a package by its int number.
     */
    public native ChargeInfo getCurChargeInfo(String szPlatFormId);

    public native ChargeInfo getDefaultChargeInfo(String szPlatFormId);

    public native List<ChargePackageInfo> getAllChargePackageInfo(String szPlatFormId);

    public native ChargePackageInfo getOneChargePackageInfo(String szPlatformId, int packageNo);

    public native int clearLocalCache(int cacheType);

    /**
     * 释放底层模块
     */
    public native int destroy();

}
