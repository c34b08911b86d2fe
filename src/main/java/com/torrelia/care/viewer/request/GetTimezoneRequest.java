/*
 * Reads a device's time settings. It sends the device id and, on success, stores the time string,
 * time zone and sync flag from the result, which callers read through the getters.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class GetTimezoneRequest extends BaseRequest {
    private String time;
    private int syncFlag;
    private int timeZone;
    private String deviceId;

    public GetTimezoneRequest(Context context, String deviceId) {
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public String getRequestName() {
        return ApiConstants.getTimezoneAction;
    }

    @Override
    public void onSuccess() {
        // The time is read as a String, while the time zone and sync flag are unboxed Integers. A
        // missing numeric entry would throw NullPointerException.
        time = (String) result.get(ApiConstants.timeKey);
        timeZone = (Integer) result.get(ApiConstants.timeZoneKey);
        syncFlag = (Integer) result.get(ApiConstants.syncFlagKey);
    }

    @Override
    public Map getParams() {
        extras.put(ApiConstants.deviceIdKey, deviceId);
        return extras;
    }

    /**
     * Returns 0 until onSuccess has run, as do getTimeZone and getSyncFlag's sibling int getter.
     */
    public int getSyncFlag() {
        return syncFlag;
    }

    public String getTime() {
        return time;
    }

    public int getTimeZone() {
        return timeZone;
    }

    @Override
    public void onFailure() {
        //do nothing
    }
}
