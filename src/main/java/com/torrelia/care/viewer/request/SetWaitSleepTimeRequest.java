/*
 * Sends a device id and an int sleep time to set_wait_sleep_time, with no local work on either
 * result.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class SetWaitSleepTimeRequest extends BaseRequest {

    private String deviceId;
    private int sleepTime;

    public SetWaitSleepTimeRequest(Context context, String deviceId, int sleepTime) {
        super(context);
        this.deviceId = deviceId;
        this.sleepTime = sleepTime;
    }

    @Override
    public Map getParams() {
        extras.put("deviceId", deviceId);
        // The value is sent unchecked, so zero or negative numbers pass through as given.
        extras.put("sleepTime", sleepTime);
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
        return "set_wait_sleep_time";
    }
}
