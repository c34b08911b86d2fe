/*
 * Sends a switch_camera call for one device id; no camera index is sent and neither hook does
 * local work.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class SwitchCameraRequest extends BaseRequest {

    private String deviceId;

    public SwitchCameraRequest(Context context, String deviceId) {
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public Map getParams() {
        // Only the device id is sent, so the target camera is not chosen here.
        extras.put("deviceId",deviceId);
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
        return "switch_camera";
    }
}
