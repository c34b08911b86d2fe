/*
 * Formats a device's SD card by sending only the device id with the format action. Success and
 * failure need no local handling here.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class FormatSdcardRequest extends BaseRequest {
    private String deviceId;
    public FormatSdcardRequest(Context context, String deviceId) {
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public String getRequestName() {
        return ApiConstants.formatSdcardAction;
    }

    @Override
    public Map getParams() {
        // The device id is the only parameter sent.
        extras.put(ApiConstants.deviceIdKey, deviceId);
        return extras;
    }

    @Override
    public void onSuccess() {
        //do nothing
    }

    @Override
    public void onFailure() {
        //do nothing
    }
}
