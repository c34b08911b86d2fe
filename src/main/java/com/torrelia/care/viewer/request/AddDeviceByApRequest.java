/*
 * Sends an add_device_by_ap call with a group id, device id, Wi-Fi SSID and password. On success
 * it takes the device id from the result map and asks DeviceManager to refresh that device.
 * getDeviceId returns whichever id is current, so callers read it after the request completes.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class AddDeviceByApRequest extends BaseRequest {

    private String groupId;
    private String deviceId;
    private String ssid;
    private String password;

    public AddDeviceByApRequest(Context context, String groupId, String deviceId, String ssid, String password) {
        super(context);
        this.groupId = groupId;
        this.deviceId = deviceId;
        this.ssid = ssid;
        this.password = password;
    }

        @Override
        public void onSuccess () {
            // Overwrites the constructor's id with the value from the result, so getDeviceId
            // returns the id reported back rather than the one sent.
            deviceId = (String) result.get("deviceId");
            DeviceManager.getInstance().refreshDevice(deviceId);
        }

        public String getDeviceId () {
            return deviceId;
        }

        @Override
        public Map getParams () {
            extras.put("groupId", groupId);
            extras.put("deviceId", deviceId);
            extras.put("ssid", ssid);
            extras.put("password", password);
            return extras;
        }


        @Override
        public void onFailure () {

        }

        @Override
        public String getRequestName () {
            return "add_device_by_ap";
        }
}
