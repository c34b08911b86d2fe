/*
 * Asks a device for its Wi-Fi list. Only the device id is sent, and on success the result's
 * wifiList entry is kept for callers to read through getWifiList.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.ixvevan.client.bean.WiFiInfo;
import com.torrelia.framwork.request.BaseRequest;

import java.util.List;
import java.util.Map;

public class WifiListRequest extends BaseRequest {

    private String deviceId;

    /**
     * Null until onSuccess has run, including after a failure.
     */
    private List<WiFiInfo> wifiList;

    public List<WiFiInfo> getWifiList() {
        return wifiList;
    }

    public WifiListRequest(Context context, String deviceId) {
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess() {
        // An unchecked cast: the List type is checked at runtime, but the WiFiInfo element type is
        // not.
        wifiList = (List<WiFiInfo>) result.get("wifiList");
    }

    @Override
    public Map getParams() {
        extras.put("deviceId",deviceId);

        return extras;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public String getRequestName() {
        return "get_wifi_list";
    }
}
