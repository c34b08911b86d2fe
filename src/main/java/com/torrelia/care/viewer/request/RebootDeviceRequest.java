/*
 * Sends a reboot_device call carrying only the device id, with no local work on success or
 * failure.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class RebootDeviceRequest extends BaseRequest {

    private String deviceId;

    public RebootDeviceRequest(Context context, String deviceId) {
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public Map getParams() {
        // The id is not checked; a null id is put into extras as is.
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
        return "reboot_device";
    }
}
