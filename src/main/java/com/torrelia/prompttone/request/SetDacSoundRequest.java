/*
 * Describes a setDACSound call carrying a device id, a type, a long id and a sound name. Its
 * success and failure hooks do nothing.
 */
package com.torrelia.prompttone.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class SetDacSoundRequest extends BaseRequest {
    private String deviceId;
    private int dacType;
    private long dacId;
    private String soundName;

    public SetDacSoundRequest(Context context, String deviceId, int dacType, long dacId, String soundName) {
        super(context);
        this.deviceId = deviceId;
        this.dacType = dacType;
        this.dacId = dacId;
        this.soundName = soundName;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public String getRequestName() {
        return "setDACSound";
    }

    @Override
    public Map getParams() {
        // The same keys as the loop request, except that soundName replaces dacCount.
        extras.put("deviceId", deviceId);
        extras.put("dacType", dacType);
        extras.put("dacId", dacId);
        extras.put("soundName", soundName);
        return extras;
    }
}
