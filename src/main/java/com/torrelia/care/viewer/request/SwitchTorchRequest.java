/*
 * Sends a device id, camera id and int open flag to switch_torch, so the caller picks which
 * camera's torch to change. Neither hook does local work.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class SwitchTorchRequest extends BaseRequest {
    private String deviceId;
    private int cameraId;
    private int openFlag;

    public SwitchTorchRequest(Context context, String deviceId, int cameraId, int openFlag) {
        super(context);
        this.deviceId = deviceId;
        this.cameraId = cameraId;
        this.openFlag = openFlag;
    }

    @Override
    public Map getParams() {
        extras.put("deviceId", deviceId);
        extras.put("cameraId", cameraId);
        // The flag is an int passed through as given; no range check happens here.
        extras.put("openFlag", openFlag);
        return extras;
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }

    @Override
    public String getRequestName() {
        return "switch_torch";
    }
}
