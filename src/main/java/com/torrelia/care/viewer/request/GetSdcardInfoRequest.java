/*
 * Reads a device's SD card sizes. It sends the device id and, on success, copies the total and
 * remaining sizes from the result into public int fields.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class GetSdcardInfoRequest extends BaseRequest {
    /**
     * Both size fields stay 0 until onSuccess runs.
     */
    public int totalSize;
    public int remainSize;
    private String deviceId;

    public GetSdcardInfoRequest(Context context, String deviceId) {
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public String getRequestName() {
        return ApiConstants.getSdcardInfoAction;
    }

    @Override
    public void onSuccess() {
        // Each cast to Integer is unboxed to int, so a missing entry would throw
        // NullPointerException here.
        totalSize = (Integer) result.get(ApiConstants.totalSizeKey);
        remainSize = (Integer) result.get(ApiConstants.remainSizeKey);
    }

    @Override
    public Map getParams() {
        extras.put(ApiConstants.deviceIdKey, deviceId);
        return extras;
    }

    @Override
    public void onFailure() {
        //do nothing
    }
}
