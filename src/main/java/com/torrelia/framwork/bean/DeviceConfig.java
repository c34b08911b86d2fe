/*
 * Gathers one device's configuration: device info, camera, mic and DAC lists, app device config,
 * scenes with a current scene id, and current and default charge info with charge packages.
 * Getters for single objects create an empty object the first time the field is null and store it,
 * so later calls return that same instance and edits to it persist. Lists start empty and are
 * returned by reference, but setters may replace any field with null. Reading the DAC list also
 * changes it.
 */
package com.torrelia.framwork.bean;

import com.ixvevan.client.bean.AppDevCfg;
import com.ixvevan.client.bean.CameraInfo;
import com.ixvevan.client.bean.ChargeInfo;
import com.ixvevan.client.bean.ChargePackageInfo;
import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DeviceInfo;
import com.ixvevan.client.bean.MicInfo;
import com.ixvevan.client.bean.SceneInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceConfig {

    private DeviceInfo deviceInfo;
    /**
     * These lists are handed out directly, so a caller adding or removing items changes this
     * configuration.
     */
    private List<CameraInfo> cameraInfoList = new ArrayList<>();
    private List<MicInfo> micInfoList = new ArrayList<>();
    private List<DacInfo> dacInfoList = new ArrayList<>();
    private AppDevCfg appDevCfg;
    private List<SceneInfo> sceneInfoList = new ArrayList<>();
    /**
     * Defaults to 0 until setCurSceneId is called.
     */
    private int curSceneId;
    private ChargeInfo curChargeInfo;
    private ChargeInfo defaultChargeInfo;
    private List<ChargePackageInfo> chargePackageInfoList = new ArrayList<>();

    public AppDevCfg getAppDevCfg() {
        if (appDevCfg == null) {
            appDevCfg = new AppDevCfg();
        }
        return appDevCfg;
    }

    public List<CameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }


    public List<ChargePackageInfo> getChargePackageInfoList() {
        return chargePackageInfoList;
    }

    /**
     * Lazily creates and keeps a ChargeInfo. After setCurChargeInfo(null), the next call creates a
     * fresh empty one.
     */
    public ChargeInfo getCurChargeInfo() {
        if (curChargeInfo == null) {
            curChargeInfo = new ChargeInfo();
        }
        return curChargeInfo;
    }

    public int getCurSceneId() {
        return curSceneId;
    }

    /**
     * Filters the stored list in place on every call and returns that same list, or null if null
     * was set. For example, DAC types [0, 2, 0, 1] leave [2, 1] in the field itself, so those
     * entries are gone for every later reader.
     */
    public List<DacInfo> getDacInfoList() {
        if (dacInfoList != null && dacInfoList.size() > 0) {
            // Removal goes through the iterator because removing from the list during a for-each
            // loop would throw ConcurrentModificationException.
            Iterator<DacInfo> iterator = dacInfoList.iterator();
            while (iterator.hasNext()) {
                DacInfo dacInfo = iterator.next();
                // Any entry whose DAC type is 0 is dropped. All other types are kept in their
                // original order.
                if (dacInfo.getDacType() == 0) {
                    iterator.remove();
                }
            }
        }
        return dacInfoList;
    }

    public ChargeInfo getDefaultChargeInfo() {
        if (defaultChargeInfo == null) {
            defaultChargeInfo = new ChargeInfo();
        }
        return defaultChargeInfo;
    }

    /**
     * Same lazy pattern as getAppDevCfg: the created DeviceInfo is stored, so callers may fill it
     * in place.
     */
    public DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
        }
        return deviceInfo;
    }

    public List<MicInfo> getMicInfoList() {
        return micInfoList;
    }

    public List<SceneInfo> getSceneInfoList() {
        return sceneInfoList;
    }

    public void setAppDevCfg(AppDevCfg appDevCfg) {
        this.appDevCfg = appDevCfg;
    }

    public void setCameraInfoList(List<CameraInfo> cameraInfoList) {
        this.cameraInfoList = cameraInfoList;
    }

    public void setChargePackageInfoList(List<ChargePackageInfo> chargePackageInfoList) {
        this.chargePackageInfoList = chargePackageInfoList;
    }

    public void setCurChargeInfo(ChargeInfo curChargeInfo) {
        this.curChargeInfo = curChargeInfo;
    }

    public void setCurSceneId(int curSceneId) {
        this.curSceneId = curSceneId;
    }

    public void setDacInfoList(List<DacInfo> dacInfoList) {
        this.dacInfoList = dacInfoList;
    }

    public void setDefaultChargeInfo(ChargeInfo defaultChargeInfo) {
        this.defaultChargeInfo = defaultChargeInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setMicInfoList(List<MicInfo> micInfoList) {
        this.micInfoList = micInfoList;
    }

    public void setSceneInfoList(List<SceneInfo> sceneInfoList) {
        this.sceneInfoList = sceneInfoList;
    }
}
