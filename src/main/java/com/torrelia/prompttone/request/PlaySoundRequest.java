/*
 * Describes a playSound call that sends a device id and a sound name. Its success and failure
 * hooks do nothing.
 */
package com.torrelia.prompttone.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class PlaySoundRequest extends BaseRequest {
    private String deviceId;
    private String soundName;

    public PlaySoundRequest(Context context, String deviceId, String soundName) {
        super(context);
        this.deviceId = deviceId;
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
        return "playSound";
    }

    @Override
    public Map getParams() {
        // Parameters go into the inherited extras map on each call.
        extras.put("deviceId", deviceId);
        extras.put("soundName", soundName);
        return extras;
    }
}
