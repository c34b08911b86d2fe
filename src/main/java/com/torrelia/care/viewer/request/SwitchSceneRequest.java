/*
 * Switches a device to a scene. On success it records the new scene id in the cached device config
 * and, when SceneDacManager holds a setting for that scene, copies its open flag into the cached
 * device info; it then posts a StatusHolder event. On failure it keeps the result's dacStatusList,
 * which callers read through getDacStatusList.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.ixvevan.client.bean.DacStatus;
import com.ixvevan.client.bean.DeviceSetting;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.SceneDacManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.request.BaseRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Map;

public class SwitchSceneRequest extends BaseRequest {

    private String deviceId;
    private int sceneId;
    /**
     * Stays null unless onFailure has run.
     */
    private ArrayList<DacStatus> dacStatusList;

    public SwitchSceneRequest(Context context, String deviceId, int sceneId) {
        super(context);
        this.deviceId = deviceId;
        this.sceneId = sceneId;
    }

    @Override
    public void onSuccess() {
        DeviceConfigCache.getInstance().getDeviceConfig(deviceId).setCurSceneId(sceneId);
        DeviceSetting setting = SceneDacManager.getInstance().getDeviceSetting(deviceId, sceneId);
        // Without a scene setting the cached open flag stays as it was, although the scene id has
        // already been updated.
        if (setting != null) {
            DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getDeviceInfo().setOpenFlag(setting.getOpenFlag());
        }
        EventBus.getDefault().post(new StatusHolder(1028));
    }

    @Override
    public void onFailure() {
        // The cast checks only that the entry is an ArrayList (a null passes); the DacStatus
        // element type is not verified at runtime.
        dacStatusList = (ArrayList<DacStatus>) result.get("dacStatusList");
    }

    @Override
    public Map getParams() {
        extras.put("deviceId", deviceId);
        extras.put("sceneId", sceneId);
        return extras;
    }

    public ArrayList<DacStatus> getDacStatusList() {
        return dacStatusList;
    }

    @Override
    public String getRequestName() {
        return "switch_scene";
    }
}
