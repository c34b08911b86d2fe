/*
 * Sends a device id, a time string, an int time zone and an int sync flag to set_time_zone. All
 * four go unchanged, and neither hook does local work.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class SetTimeZoneRequest extends BaseRequest {

    private String deviceId;
    private String time;
    private int timeZone;
    private int syncFlag;

    public SetTimeZoneRequest(Context context, String deviceId, String time, int timeZone, int syncFlag) {
        super(context);
        this.deviceId = deviceId;
        this.time = time;
        this.timeZone = timeZone;
        this.syncFlag = syncFlag;
    }

    @Override
    public Map getParams() {
        extras.put("deviceId",deviceId);
        // The time string is passed in whatever format the caller built; no parsing or check
        // happens here.
        extras.put("time",time);
        extras.put("timeZone",timeZone);
        extras.put("syncFlag",syncFlag);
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
        return "set_time_zone";
    }
}
