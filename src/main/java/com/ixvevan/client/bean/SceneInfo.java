/*
 * Serializable holder for one scene: an integer id, a name, one DeviceSetting and a list of
 * per-channel SceneDacSetting entries. Serializing an instance also serializes deviceSetting and
 * each list element, so their types must be Serializable as well.
 */
package com.ixvevan.client.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Function:场景信息
 */

public class SceneInfo implements Serializable {
    /**
     * 场景ID
     */
    private int sceneId;
    /**
     * 场景名称
     */
    private String sceneName;
    /**
     * 布防时间表，使用总开关
     */
    private DeviceSetting deviceSetting;
    /**
     * DAC通道详细值
     */
    private ArrayList<SceneDacSetting> sceneDacSettingList = new ArrayList<>(0);

    /**
     * 场景ID
     */
    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    /**
     * 场景名称
     */
    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    /**
     * 布防时间表，使用总开关，为空时创建默认设置
     */
    public DeviceSetting getDeviceSetting() {
        // The getter never returns null: it lazily creates and stores a default DeviceSetting, so
        // later calls return that same object.
        if (deviceSetting == null) {
            deviceSetting = new DeviceSetting();
        }
        return deviceSetting;
    }

    public void setDeviceSetting(DeviceSetting deviceSetting) {
        this.deviceSetting = deviceSetting;
    }

    /**
     * DAC通道详细值
     */
    public ArrayList<SceneDacSetting> getSceneDacSettingList() {
        // Returns the live list, not a copy, so callers may add entries directly.
        return sceneDacSettingList;
    }


    public void setSceneDacSettingList(ArrayList<SceneDacSetting> sceneDacSettingList) {
        // Accepts null, after which the getter returns null, unlike getDeviceSetting.
        this.sceneDacSettingList = sceneDacSettingList;
    }
}
