/*
 * Keeps one DeviceConfig per device id. loadDeviceConfig builds it from a series of HMViewerDevice
 * reads, and getDeviceConfig serves it from memory afterwards. Loading also writes settings back:
 * NOTENABLE push or SMS flags of DACs whose type is below MOTION are opened before the config is
 * cached, and SceneDacManager then completes the scene settings. The refresh methods re-read one
 * part of a config, and only when that device is already cached. A per-device int map and a server
 * status are held alongside and are not touched by config loading.
 */
package com.torrelia.framwork.device;

import android.text.TextUtils;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.ServerStatus;
import com.torrelia.framwork.bean.DeviceConfig;
import com.torrelia.framwork.device2.SceneDacManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存设备配置信息，用于快速获取设备配置
 */
public class DeviceConfigCache {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static DeviceConfigCache instance;
    /**
     * Keyed by device id. ConcurrentHashMap rejects null keys and values, so get, remove or put
     * with a null id, or putDeviceConfig with a null config, throws NullPointerException.
     */
    private Map<String, DeviceConfig> deviceConfigs = new ConcurrentHashMap<>();
    /**
     * Independent of deviceConfigs. Neither loading nor clearDeviceConfigs touches it, and
     * clearDeviceIntValues leaves the configs in place.
     */
    private Map<String, Integer> deviceIntValues = new ConcurrentHashMap<>();

    private ServerStatus serverStatus;

    private HMViewerDevice viewerDevice;

    /**
     * Takes the HMViewerDevice once, so HMViewer must already be usable when getInstance first
     * runs. Every later read and write goes through this same object.
     */
    private DeviceConfigCache() {
        viewerDevice = HMViewer.getInstance().getHmViewerDevice();
    }

    public static DeviceConfigCache getInstance() {
        if(instance == null){
            instance = new DeviceConfigCache();
        }
        return instance;
    }

    /**
     * Never returns null. A cached id returns the stored object, and an unknown id is loaded and
     * cached. An empty id skips the cache and yields a fresh, empty DeviceConfig that is not
     * stored, so repeated calls build a new one each time.
     */
    public DeviceConfig getDeviceConfig(String deviceId) {
        DeviceConfig deviceConfig = null;

        if(!TextUtils.isEmpty(deviceId)) {
            deviceConfig = deviceConfigs.get(deviceId);
        }

        if(deviceConfig == null){
            deviceConfig = loadDeviceConfig(deviceId);
        }

        return deviceConfig;
    }

    /**
     * 加载设备信息
     * @param deviceId 设备id
     */
    public DeviceConfig loadDeviceConfig(String deviceId) {
        // Always builds a new DeviceConfig and replaces any cached one, so callers holding the
        // previous object keep stale data. Calling this directly forces a full reload and repeats
        // the write-backs below.
        DeviceConfig deviceConfig = new DeviceConfig();

        if(!TextUtils.isEmpty(deviceId)) {
            //获取App端缓存的设置项
            deviceConfig.setAppDevCfg(viewerDevice.getAppDeviceSetting(deviceId));

            //获取设备信息
            DeviceInfo deviceInfo = viewerDevice.getDeviceInfo(deviceId);
            deviceConfig.setDeviceInfo(deviceInfo);

            // Runs on every load, so each load can send a buzzer write while the device reports
            // NOTENABLE.
            applyDeviceBuzzer(deviceInfo);

            //获取摄像机信息
            deviceConfig.setCameraInfoList(viewerDevice.getCameraInfos(deviceId));

            //获取麦克风信息
            deviceConfig.setMicInfoList(viewerDevice.getMicInfos(deviceId));

            //获取普通套餐
            deviceConfig.setDefaultChargeInfo(viewerDevice.getDefaultChargeInfo(deviceId));

            //获取当前套餐
            deviceConfig.setCurChargeInfo(viewerDevice.getCurChargeInfo(deviceId));

            //获取DAC设备列表
            List<DacInfo> allDacInfo = viewerDevice.getDACList(deviceId);
            deviceConfig.setDacInfoList(allDacInfo);

            // The same write-back step that refreshDacList repeats, applied to the list just
            // fetched.
            applyDacSettings(deviceId, allDacInfo);

            //场景列表
            deviceConfig.setSceneInfoList(viewerDevice.getAllScenes(deviceId));

            //套餐包列表
            deviceConfig.setChargePackageInfoList(viewerDevice.getAllChargePackageInfo(deviceId));

            //当前场景
            deviceConfig.setCurSceneId(viewerDevice.getCurSceneId(deviceId));

            deviceConfigs.put(deviceId, deviceConfig);

            // Each scene gets an entry for each sensor once both lists are cached.
            SceneDacManager.getInstance().completeSceneDacSettings(deviceId);
        }

        return deviceConfig;
    }

    /**
     * Like every refresh method here, this does nothing for a device that is not yet cached. It
     * never loads the config, so call getDeviceConfig first.
     */
    public void refreshAppDevCfg(String deviceId) {
        DeviceConfig deviceConfig = deviceConfigs.get(deviceId);
        if (deviceConfig != null) {
            deviceConfig.setAppDevCfg(viewerDevice.getAppDeviceSetting(deviceId));
        }
    }

    public void refreshDeviceInfo(String deviceId) {
        DeviceConfig deviceConfig = deviceConfigs.get(deviceId);
        if (deviceConfig != null) {
            DeviceInfo deviceInfo = viewerDevice.getDeviceInfo(deviceId);
            deviceConfig.setDeviceInfo(deviceInfo);
        }
    }

    public void refreshCameraInfos(String deviceId) {
        DeviceConfig deviceConfig = deviceConfigs.get(deviceId);
        if (deviceConfig != null) {
            deviceConfig.setCameraInfoList(viewerDevice.getCameraInfos(deviceId));
        }
    }

    public void refreshMicInfos(String deviceId) {
        DeviceConfig deviceConfig = deviceConfigs.get(deviceId);
        if (deviceConfig != null) {
            deviceConfig.setMicInfoList(viewerDevice.getMicInfos(deviceId));
        }
    }

    public void refreshDefaultChargeInfo(String deviceId) {
        DeviceConfig deviceConfig = deviceConfigs.get(deviceId);
        if (deviceConfig != null) {
            deviceConfig.setDefaultChargeInfo(viewerDevice.getDefaultChargeInfo(deviceId));
        }
    }

    public void refreshCurChargeInfo(String deviceId) {
        DeviceConfig deviceConfig = deviceConfigs.get(deviceId);
        if (deviceConfig != null) {
            deviceConfig.setCurChargeInfo(viewerDevice.getCurChargeInfo(deviceId));
        }
    }

    /**
     * Keeps the load order: store the list, apply the push and SMS write-backs, then let
     * SceneDacManager complete the scene settings.
     */
    public void refreshDacList(String deviceId) {
        DeviceConfig deviceConfig = deviceConfigs.get(deviceId);
        if (deviceConfig != null) {
            List<DacInfo> allDacInfo = viewerDevice.getDACList(deviceId);
            deviceConfig.setDacInfoList(allDacInfo);

            applyDacSettings(deviceId, allDacInfo);

            SceneDacManager.getInstance().completeSceneDacSettings(deviceId);
        }
    }

    public void refreshScenes(String deviceId) {
        DeviceConfig deviceConfig = deviceConfigs.get(deviceId);
        if (deviceConfig != null) {
            deviceConfig.setSceneInfoList(viewerDevice.getAllScenes(deviceId));

            deviceConfig.setCurSceneId(viewerDevice.getCurSceneId(deviceId));
            // The scenes keep the flags the device reports; only missing sensor entries are added.
            SceneDacManager.getInstance().completeSceneDacSettings(deviceId);
        }
    }

    public void refreshChargePackages(String deviceId) {
        DeviceConfig deviceConfig = deviceConfigs.get(deviceId);
        if (deviceConfig != null) {
            deviceConfig.setChargePackageInfoList(viewerDevice.getAllChargePackageInfo(deviceId));
        }
    }

    /**
     * The next getDeviceConfig for this id reloads it from HMViewerDevice.
     */
    public void removeDeviceConfig(String deviceId) {
        deviceConfigs.remove(deviceId);
    }

    /**
     * Only replaces an existing entry. An empty id, or one that is not yet cached, is ignored, so
     * this method cannot add a device.
     */
    public void putDeviceConfig(String deviceId, DeviceConfig deviceConfig) {
        if(!TextUtils.isEmpty(deviceId) && deviceConfigs.containsKey(deviceId)){
            deviceConfigs.put(deviceId, deviceConfig);
        }
    }

    public void clearDeviceIntValues() {
        deviceIntValues.clear();
    }

    /**
     * Returns the live map, so changes made by callers alter the cache directly.
     */
    public Map<String, Integer> getDeviceIntValues() {
        return deviceIntValues;
    }

    public ServerStatus getServerStatus() {
        return serverStatus;
    }

    public void putDeviceIntValue(String deviceId, int value) {
        deviceIntValues.put(deviceId, value);
    }

    public void setServerStatus(ServerStatus serverStatus) {
        this.serverStatus = serverStatus;
    }

    public void clearDeviceConfigs() {
        deviceConfigs.clear();
    }

    /**
     * 将未启用推送通知或短信通知的DAC设备改为打开状态
     * @param deviceId
     * @param allDacInfo 所有的DAC设备
     */
    private void applyDacSettings(String deviceId, List<DacInfo> allDacInfo) {
        // For each DAC whose type is below MOTION and that has settings, a NOTENABLE push flag and
        // a NOTENABLE SMS flag are each set to OPEN by separate calls. For example, pushFlag
        // NOTENABLE with smsFlag OPEN sends only the push call. A null or empty list returns at
        // once.
        if(allDacInfo == null || allDacInfo.size() == 0){
            return;
        }
        for(DacInfo dacInfo : allDacInfo){
            long dacId = dacInfo.getDacId();
            int dacType = dacInfo.getDacType();
            if(dacType >= DACDevice.MOTION.intValue()) continue;

            DacSetting dacSetting = dacInfo.getDacSetting();

            if(dacSetting == null) continue;

            dacSetting.getAlarmFlag();

            //推送开关
            int pushFlag = dacSetting.getPushFlag();
            //短信开关
            int smsFlag = dacSetting.getSMSFlag();

            if(pushFlag == DACSwitchStatus.NOTENABLE.intValue()){
                // Reuses the current push type from the settings as the last argument.
                viewerDevice.setDACPushConfig(deviceId, dacType, dacId, DACSwitchStatus.OPEN.intValue(),
                        dacInfo.getDacSetting().getPushType());
            }

            if(smsFlag == DACSwitchStatus.NOTENABLE.intValue()){
                viewerDevice.setDACSMSFlag(deviceId, dacInfo.getDacType(), dacInfo.getDacId(),
                        DACSwitchStatus.OPEN.intValue());
            }

        }

    }

    /**
     * 将设备蜂鸣器设置为打开状态
     */
    private void applyDeviceBuzzer(DeviceInfo deviceInfo){
        // With no device info there is no buzzer write.
        if(deviceInfo == null) {
            return;
        }

        // Only NOTENABLE is switched to OPEN when the config loads; a buzzer the user closed is
        // kept.
        if(deviceInfo.getBuzzerFlag() == DACSwitchStatus.NOTENABLE.intValue()){
            viewerDevice.setDeviceBuzzerFlag(deviceInfo.getDeviceId(), DACSwitchStatus.OPEN.intValue());
        }

    }

}
