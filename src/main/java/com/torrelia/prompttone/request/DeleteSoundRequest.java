/*
 * Describes a deleteSound call through the framework's BaseRequest, with the device id and sound
 * name as parameters. Its success and failure hooks do nothing.
 */
package com.torrelia.prompttone.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class DeleteSoundRequest extends BaseRequest {

    private String deviceId;
    private String soundName;

    public DeleteSoundRequest(Context context, String deviceId, String soundName) {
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
        return "deleteSound";
    }

    @Override
    public Map getParams() {
        // Parameters are written into the inherited extras map each time getParams runs.
        extras.put("deviceId", deviceId);
        extras.put("soundName", soundName);
        return extras;
    }
}
