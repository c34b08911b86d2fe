/*
 * Sends a device id with a Wi-Fi SSID and password to set_wifi; nothing is stored locally on
 * either result.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class SetWifiRequest extends BaseRequest {

    private String deviceId;
    private String ssid;
    private String password;

    public SetWifiRequest(Context context, String deviceId, String ssid, String password) {
        super(context);
        this.deviceId = deviceId;
        this.ssid = ssid;
        this.password = password;
    }

    @Override
    public Map getParams() {
        // Uses the same ssid and password keys as AddDeviceByApRequest, but addresses an existing
        // device by id instead of a group.
        extras.put("deviceId", deviceId);
        extras.put("ssid", ssid);
        extras.put("password", password);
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
        return "set_wifi";
    }
}
