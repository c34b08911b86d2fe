/*
 * Keeps each device's per-scene on/off settings, for the device itself and for each dac entry, in
 * step between the cached device config and the HMViewerDevice. Reads walk the cached SceneInfo
 * list and match by scene id, and dac entries also by dac id and type. Writes change that list in
 * place, send each added or removed dac entry to the viewer device, and then set the list back on
 * the config. Default flags come from two tables keyed by scene id and dac type. One instance is
 * shared, but only getInstance is synchronized.
 */
package com.torrelia.framwork.device2;

import com.ixvevan.client.bean.DacInfo;
import com.ixvevan.client.bean.DacSetting;
import com.ixvevan.client.bean.DeviceSetting;
import com.ixvevan.client.bean.SceneDacSetting;
import com.ixvevan.client.bean.SceneInfo;
import com.ixvevan.client.business.HMViewer;
import com.ixvevan.client.business.HMViewerDevice;
import com.ixvevan.client.constant.DACDevice;
import com.ixvevan.client.constant.DACSwitchStatus;
import com.ixvevan.client.constant.SceneID;
import com.torrelia.framwork.device.DeviceConfigCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneDacManager {
    /**
     * Taken once from HMViewer when the instance is built; every add or remove is mirrored through
     * it, and getCurrentSceneInfo reads the current scene id from it.
     */
    private HMViewerDevice viewerDevice;
    
    private final String tag = SceneDacManager.class.getSimpleName();

    private static SceneDacManager instance;

    private SceneDacManager() {
        viewerDevice = HMViewer.getInstance().getHmViewerDevice();
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static SceneDacManager getInstance() {
        if (instance == null) {
            instance = new SceneDacManager();
        }
        return instance;
    }

    /**
     * 获取当前情景模式ID
     * @param strDeviceId 设备ID
     */
    private int getCurSceneId2(String strDeviceId){
        // Reads the scene id from the cached config rather than from viewerDevice, which is where
        // getCurrentSceneInfo reads it. The config returned for the device is used without a null
        // check.
        int curSenceId = DeviceConfigCache.getInstance().getDeviceConfig(strDeviceId).getCurSceneId();
        return curSenceId;
    }

    /**
     * 当前安防情景模式下防区是否为未启用状态
     *
     * @param strDeviceId 设备ID
     * @param dacId       防区ID
     * @param dacType     防区类型
     */
    public boolean isDacDisabled(String strDeviceId, long dacId, int dacType) {
        int curSenceId = getCurSceneId2(strDeviceId);

        // Only HOME, AWAY and SLEEP are looked up; any other scene id returns false without a
        // lookup.
        if (curSenceId == SceneID.HOME.intValue() || curSenceId == SceneID.AWAY.intValue() || curSenceId == SceneID.SLEEP.intValue()) {
            DacSetting dacSetting = getDacSetting(strDeviceId, curSenceId, dacId, dacType);
            // A missing setting counts as enabled, so true needs both a matching entry and a
            // NOTENABLE flag.
            if (dacSetting != null && dacSetting.getOpenFlag() == DACSwitchStatus.NOTENABLE.intValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前安防情景模式下设备设置是否为未启用状态
     *
     * @param strDeviceId 设备ID
     */
    public boolean isDeviceSettingDisabled(String strDeviceId) {
        int curSenceId = getCurSceneId2(strDeviceId);

        // The same three-scene gate as isDacDisabled, applied to the scene's device-level setting.
        if (curSenceId == SceneID.HOME.intValue() || curSenceId == SceneID.AWAY.intValue() || curSenceId == SceneID.SLEEP.intValue()) {
            DeviceSetting deviceSetting = getDeviceSetting(strDeviceId, curSenceId);
            if (deviceSetting != null && deviceSetting.getOpenFlag() == DACSwitchStatus.NOTENABLE.intValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据当前strDeviceId判断是否为安防场景
     *
     * @param strDeviceId 设备ID
     */
    public boolean isSecurityScene(String strDeviceId) {
        int curSenceId = getCurSceneId2(strDeviceId);

        if (curSenceId == SceneID.HOME.intValue() || curSenceId == SceneID.AWAY.intValue() || curSenceId == SceneID.SLEEP.intValue()) {
            return true;
        }
        return false;
    }

    /**
     * 为各情景模式补全缺少的防区设置
     * @param strDeviceId 设备ID
     */
    public void completeSceneDacSettings(String strDeviceId) {
        //得到该设备已有场景
        List<SceneInfo> sceneInfoList = getSceneInfoList2(strDeviceId);
        // The device's dac list is the reference; each scene is compared with it, and missing
        // entries get that scene's default flag.
        List<DacInfo> dacInfoList = DeviceConfigCache.getInstance().getDeviceConfig(strDeviceId).getDacInfoList();
        // Reused for every scene and refilled at the clear below, so it holds only the current
        // scene's unmatched zones.
        List<DacInfo> temp = new ArrayList<>(0);
        if (dacInfoList != null && dacInfoList.size() > 0) {
            if (sceneInfoList != null && sceneInfoList.size() > 0) {
                for (SceneInfo sceneInfo : sceneInfoList) {
                    int sceneId = sceneInfo.getSceneId();
                    // NO_MODE scenes are never completed, which matches updateDacOpenFlag.
                    if (sceneId == SceneID.NO_MODE.intValue()) {
                        continue;
                    }
                    ArrayList<SceneDacSetting> sceneDacSettingList = sceneInfo.getSceneDacSettingList();//得到该设备已有场景的防区设置信息
                    int dacSize = dacInfoList.size();
                    // Only scenes with fewer entries than there are zones are touched. A null
                    // list, or one with an equal or larger count, is left alone even if its
                    // entries name other zones. For example, with 3 zones and 3 entries for
                    // different zones, nothing is added.
                    if (sceneDacSettingList != null && sceneDacSettingList.size() < dacSize) {
                        // An empty list needs no matching, so every zone is appended directly.
                        if (sceneDacSettingList.size() == 0) {
                            for (DacInfo dacInfo : dacInfoList) {
                                addDacSettingToScene(strDeviceId, sceneId, dacInfo.getDacId(), dacInfo.getDacType(),sceneDacSettingList);
                            }
                        } else {
                            // Copies all zones, then removes each one that matches an entry on
                            // both id and type. For example, zones (1,PIR) and (2,DOOR_SWITCH)
                            // against one entry (1,PIR) leave only (2,DOOR_SWITCH) to add.
                            temp.clear();
                            temp.addAll(dacInfoList);
                            for (SceneDacSetting sceneDacSetting : sceneDacSettingList) {
                                // An explicit iterator lets matched zones be removed from temp
                                // while it is traversed.
                                Iterator<DacInfo> next = temp.iterator();
                                while (next.hasNext()) {
                                    DacInfo dacInfo = next.next();
                                    if (dacInfo.getDacId() == sceneDacSetting
                                            .getDacId()
                                            && dacInfo.getDacType() == sceneDacSetting
                                            .getDacType()) {
                                        next.remove();
                                    }
                                }
                            }
                            for (DacInfo dacInfo : temp) {
                                addDacSettingToScene(strDeviceId, sceneId, dacInfo.getDacId(), dacInfo.getDacType(),sceneDacSettingList);
                            }
                        }
                        // Writes the list back after each scene that changed. The additions were
                        // already made on the list returned by getSceneInfoList2.
                        DeviceConfigCache.getInstance().getDeviceConfig(strDeviceId).setSceneInfoList(sceneInfoList);
                    }
                }
            }
        }
    }

    /**
     * 按情景模式重新设置设备与防区的默认开关状态,
     * 并保存到当前DeviceConfig
     *
     * @param strDeviceId 设备ID
     */
    public void refreshSceneOpenFlags(String strDeviceId) {
        // Overwrites every scene's device flag and every dac flag with the defaults, NO_MODE
        // scenes included. Only the cache is updated, and nothing is sent to viewerDevice.
        List<SceneInfo> sceneInfoList = getSceneInfoList2(strDeviceId);
        if (sceneInfoList != null && sceneInfoList.size() > 0) {
            for (SceneInfo sceneInfo : sceneInfoList) {
                int sceneId = sceneInfo.getSceneId();
                DeviceSetting deviceSetting = sceneInfo.getDeviceSetting();
                // The device setting is used without a null check, so each scene is expected to
                // have one.
                deviceSetting.setOpenFlag(getSceneOpenFlag(sceneId));
                List<SceneDacSetting> sceneDacSettingList = sceneInfo.getSceneDacSettingList();
                for (SceneDacSetting sceneDacSetting : sceneDacSettingList) {
                    int dacType = sceneDacSetting.getDacType();
                    DacSetting dacSetting = sceneDacSetting.getDacSetting();
                    // The new flag depends only on the scene id and the entry's dac type, not on
                    // its id or its previous flag.
                    dacSetting.setOpenFlag(getDacOpenFlag(sceneId, dacType));
                }
            }
            DeviceConfigCache.getInstance().getDeviceConfig(strDeviceId).setSceneInfoList(sceneInfoList);
        }
    }

    /**
     * 为每个情景模式添加防区设置, 使用该情景模式的默认防区状态
     *
     * @param strDeviceId 设备ID
     * @param dacId       防区ID
     * @param dacType     防区类型
     */
    public void updateDacOpenFlag(String strDeviceId, long dacId, int dacType) {
        // Appends a new entry for this zone to each non-NO_MODE scene, with that scene's default
        // flag, and sends each one to viewerDevice. It does not look for an entry that is already
        // there.
        List<SceneInfo> sceneInfoList = getSceneInfoList2(strDeviceId);
        if (sceneInfoList != null && sceneInfoList.size() > 0) {
            for (SceneInfo sceneInfo : sceneInfoList) {
                int sceneId = sceneInfo.getSceneId();
                if (sceneId == SceneID.NO_MODE.intValue()) {
                    continue;
                }
                ArrayList<SceneDacSetting> sceneDacSettingList = sceneInfo.getSceneDacSettingList();
                addDacSettingToScene(strDeviceId, sceneId, dacId, dacType,sceneDacSettingList);
            }
            // Set back once after all scenes have been appended to.
            DeviceConfigCache.getInstance().getDeviceConfig(strDeviceId).setSceneInfoList(sceneInfoList);
        }
    }

    //=====================================================获取方法==========================================================

    /**
     * 获取当前场景信息
     * @param strDeviceId 设备ID
     */
    public SceneInfo getCurrentSceneInfo(String strDeviceId) {
        List<SceneInfo> sceneInfoList = getSceneInfoList2(strDeviceId);
        // The scene id comes from viewerDevice, so the result follows the viewer's notion of the
        // current scene. It returns the first matching scene, or null when there is none or the
        // list is null or empty.
        int curHmSceneId = viewerDevice.getCurSceneId(strDeviceId);
        if (sceneInfoList != null && sceneInfoList.size() > 0) {
            for (SceneInfo sceneInfo : sceneInfoList) {
                if (curHmSceneId == sceneInfo.getSceneId()) {
                    return sceneInfo;
                }
            }
        }
        return null;
    }

    /**
     * Linear search for the first scene with this id; returns null when there is no match or the
     * list is null or empty.
     */
    public SceneInfo getSceneInfo(String strDeviceId,int sceneId) {
        List<SceneInfo> sceneInfoList = getSceneInfoList2(strDeviceId);
        if (sceneInfoList != null && sceneInfoList.size() > 0) {
            for (SceneInfo sceneInfo : sceneInfoList) {
                if (sceneId == sceneInfo.getSceneId()) {
                    return sceneInfo;
                }
            }
        }
        return null;
    }

    /**
     * 根据情景模式ID获取设备设置
     * @param deviceId   设备ID
     * @param curHmSceneId   情景模式ID
     */
    public DeviceSetting getDeviceSetting(String deviceId,int curHmSceneId) {
        // Returns the device setting of the first scene with this id, or null when no scene
        // matches.
        List<SceneInfo> vSceneInfo = getSceneInfoList2(deviceId);
        if (vSceneInfo != null && vSceneInfo.size() > 0) {
            for (SceneInfo sceneInfo : vSceneInfo) {
                if (curHmSceneId == sceneInfo.getSceneId()) {
                    return sceneInfo.getDeviceSetting();
                }
            }
        }
        return null;
    }

    /**
     * 获取场景信息列表
     *
     * @param strDeviceId    设备ID
     */
    public List<SceneInfo> getSceneInfoList2(String strDeviceId) {
        // All writers here change the list this returns and then pass it back to setSceneInfoList.
        return DeviceConfigCache.getInstance().getDeviceConfig(strDeviceId).getSceneInfoList();
    }

    /**
     * 根据种类和Id 获取防区设置信息
     * @param deviceId  设备ID
     * @param curHmSceneId 情景模式ID
     * @param dacId        防区ID
     * @param dacType      防区类型
     */
    public DacSetting getDacSetting(String deviceId, int curHmSceneId, long dacId, int dacType) {
        // Both dac id and type must match, so the same id under two types gives two separate
        // entries.
        List<SceneInfo> vSceneInfo = getSceneInfoList2(deviceId);
        if (vSceneInfo != null && vSceneInfo.size() > 0) {
            for (SceneInfo sceneInfo : vSceneInfo) {
                // When a matching scene has no matching entry, the search goes on to later scenes,
                // and returns null if none of them match.
                if (curHmSceneId == sceneInfo.getSceneId()) {
                    List<SceneDacSetting> sceneDacSettingList = sceneInfo.getSceneDacSettingList();
                    for (SceneDacSetting sceneDacSetting : sceneDacSettingList) {
                        if (sceneDacSetting.getDacId() == dacId && sceneDacSetting.getDacType() == dacType) {
                            return sceneDacSetting.getDacSetting();
                        }
                    }
                }
            }
        }
        return null;
    }

    //=====================================================增加，移除 安防,防区设置 信息==========================================================

    /**
     * 移除 防区设置信息
     * @param strDeviceId 设备ID
     * @param dacType     防区类型
     * @param dacId       防区ID
     */
    public void removeDacSetting(String strDeviceId, int dacType, long dacId) {
        // Removes the zone from every scene, NO_MODE included.
        List<SceneInfo> sceneInfoList = getSceneInfoList2(strDeviceId);
        if (sceneInfoList != null && sceneInfoList.size() > 0) {
            for (SceneInfo sceneInfo : sceneInfoList) {
                int sceneId = sceneInfo.getSceneId();
                ArrayList<SceneDacSetting> sceneDacSettingList = sceneInfo.getSceneDacSettingList();
                // An explicit iterator allows removal during traversal, and every entry with the
                // same id and type is removed, not just the first.
                for(Iterator<SceneDacSetting> iter =sceneDacSettingList.iterator();iter.hasNext();) {
                    SceneDacSetting setting =iter.next();
                    if( setting.getDacId() == dacId && setting.getDacType() == dacType){
                        iter.remove();
                    }
                }
                // Called for every scene, whether or not a local entry was found there.
                viewerDevice.removeOneDACSettingFromScene(strDeviceId, sceneId, dacType, dacId);
            }
            DeviceConfigCache.getInstance().getDeviceConfig(strDeviceId).setSceneInfoList(sceneInfoList);
        }
    }

    /**
     * 增加 防区设置 信息
     * @param strDeviceId         设备ID
     * @param sceneId             情景模式ID
     * @param dacId               防区ID
     * @param dacType             防区类型
     * @param sceneDacSettingList 添加到的防区设置列表
     */
    private void addDacSettingToScene(String strDeviceId, int sceneId, long dacId, int dacType,ArrayList<SceneDacSetting> sceneDacSettingList) {
        // The new entry is appended to the caller's list, which is the scene's own list from the
        // cache. The same DacSetting object is then handed to viewerDevice.
        SceneDacSetting sceneDacSetting = new SceneDacSetting();
        DacSetting dacSetting = new DacSetting();
        int dacOpenFlag = getDacOpenFlag(sceneId, dacType);
        dacSetting.setOpenFlag(dacOpenFlag);
        sceneDacSetting.setDacId(dacId);
        sceneDacSetting.setDacType(dacType);
        sceneDacSetting.setDacSetting(dacSetting);
        sceneDacSettingList.add(sceneDacSetting);
        viewerDevice.addOneDACSettingToScene(strDeviceId, sceneId, dacType, dacId, dacSetting);
    }

    /**
     * 根据情景模式获取设备设置的默认开关状态
     *
     * @param sceneId 情景模式ID
     */
    private int getSceneOpenFlag(int sceneId) {
        // HOME and AWAY give OPEN. SLEEP and any other scene id give CLOSE; the SLEEP branch only
        // restates that default.
        int result = DACSwitchStatus.CLOSE.intValue();
        if (sceneId == SceneID.HOME.intValue()) {
            result = DACSwitchStatus.OPEN.intValue();
        } else if (sceneId == SceneID.AWAY.intValue()) {
            result = DACSwitchStatus.OPEN.intValue();
        } else if (sceneId == SceneID.SLEEP.intValue()) {
            result = DACSwitchStatus.CLOSE.intValue();
        }
        return result;
    }

    /**
     * 根据情景模式和防区类型获取默认的安防状态
     *
     * @param sceneId 情景模式ID
     * @param dacType 防区类型
     */
    private int getDacOpenFlag(int sceneId, int dacType) {
        // Starts as NOTENABLE, so any scene other than HOME, AWAY or SLEEP, and any dac type not
        // listed, returns NOTENABLE. Worked values: (AWAY, PIR) gives OPEN, (HOME, PIR) gives
        // CLOSE, (HOME, DOOR_SWITCH) gives OPEN, and (SLEEP, DOOR_SWITCH) gives CLOSE.
        int result = DACSwitchStatus.NOTENABLE.intValue();
        if (sceneId == SceneID.HOME.intValue()) {
            // In HOME, only DOOR_SWITCH is OPEN. The motion-type sensors are CLOSE, and the rest
            // stay NOTENABLE.
            switch (DACDevice.valueOfInt(dacType)) {
                case MOTION:// 震动传感器
                    result = DACSwitchStatus.CLOSE.intValue();
                    break;
                case HUMAN_DETECT:// 人体感应器
                    result = DACSwitchStatus.CLOSE.intValue();
                    break;
                case PIR:// 红外线探头
                    result = DACSwitchStatus.CLOSE.intValue();
                    break;
                case DOOR_SWITCH:// 门磁
                    result = DACSwitchStatus.OPEN.intValue();
                    break;
                case SMOKE_TRANSDUCER:// 烟感传感器
                    result = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case GAS_SENSOR:// 燃气传感器
                    result = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case JACK:
                    result = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case DOORBELL:// 门铃（按钮）
                    result = DACSwitchStatus.NOTENABLE.intValue();
                    break;
            }
        } else if (sceneId == SceneID.AWAY.intValue()) {
            // In AWAY, all four intrusion types are OPEN, and SMOKE_TRANSDUCER, GAS_SENSOR, JACK
            // and DOORBELL stay NOTENABLE.
            switch (DACDevice.valueOfInt(dacType)) {
                case MOTION:// 震动传感器
                    result = DACSwitchStatus.OPEN.intValue();
                    break;
                case HUMAN_DETECT:// 人体感应器
                    result = DACSwitchStatus.OPEN.intValue();
                    break;
                case PIR:// 红外线探头
                    result = DACSwitchStatus.OPEN.intValue();
                    break;
                case DOOR_SWITCH:// 门磁
                    result = DACSwitchStatus.OPEN.intValue();
                    break;
                case SMOKE_TRANSDUCER:// 烟感传感器
                    result = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case GAS_SENSOR:// 燃气传感器
                    result = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case JACK:
                    result = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case DOORBELL:// 门铃（按钮）
                    result = DACSwitchStatus.NOTENABLE.intValue();
                    break;
            }
        } else if (sceneId == SceneID.SLEEP.intValue()) {
            // SLEEP closes the four intrusion types, and it is the only scene where JACK is CLOSE
            // instead of NOTENABLE.
            switch (DACDevice.valueOfInt(dacType)) {
                case MOTION:// 震动传感器
                    result = DACSwitchStatus.CLOSE.intValue();
                    break;
                case HUMAN_DETECT:// 人体感应器
                    result = DACSwitchStatus.CLOSE.intValue();
                    break;
                case PIR:// 红外线探头
                    result = DACSwitchStatus.CLOSE.intValue();
                    break;
                case DOOR_SWITCH:// 门磁
                    result = DACSwitchStatus.CLOSE.intValue();
                    break;
                case SMOKE_TRANSDUCER:// 烟感传感器
                    result = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case GAS_SENSOR:// 燃气传感器
                    result = DACSwitchStatus.NOTENABLE.intValue();
                    break;
                case JACK:
                    result = DACSwitchStatus.CLOSE.intValue();
                    break;
                case DOORBELL:// 门铃（按钮）
                    result = DACSwitchStatus.NOTENABLE.intValue();
                    break;
            }
        }
        return result;
    }

}
