/*
 * Describes a setDACSoundLoop call carrying a device id, a type, a long id and a count. Its
 * success and failure hooks do nothing.
 */
package com.torrelia.prompttone.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class SetDacSoundLoopRequest extends BaseRequest {
    private String deviceId;
    private int dacType;
    private long dacId;
    private int dacCount;

    public SetDacSoundLoopRequest(Context context, String deviceId, int dacType, long dacId, int dacCount) {
        super(context);
        this.deviceId = deviceId;
        this.dacType = dacType;
        this.dacId = dacId;
        this.dacCount = dacCount;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public String getRequestName() {
        return "setDACSoundLoop";
    }

    @Override
    public Map getParams() {
        // dacId keeps its long type in the map, while dacType and dacCount are stored as ints.
        extras.put("deviceId", deviceId);
        extras.put("dacType", dacType);
        extras.put("dacId", dacId);
        extras.put("dacCount", dacCount);
        return extras;
    }
}
