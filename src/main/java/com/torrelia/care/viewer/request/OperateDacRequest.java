/*
 * Sends a device id, DAC type, DAC id and an int open flag to operate_dac. The flag goes through
 * unchecked, and neither hook changes local state, so no cached DAC data is updated here.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class OperateDacRequest extends BaseRequest {

    private String deviceId;
    private int dacType;
    private long dacId;
    private int openFlag;

    public OperateDacRequest(Context context, String deviceId, int dacType, long dacId, int openFlag) {
        super(context);
        this.deviceId = deviceId;
        this.dacType = dacType;
        this.dacId = dacId;
        this.openFlag = openFlag;
    }

    @Override
    public Map getParams() {
        // A DAC is addressed by the pair of dacType and dacId, as in the add and remove requests.
        extras.put("deviceId",deviceId);
        extras.put("dacType",dacType);
        extras.put("dacId",dacId);
        extras.put("openFlag",openFlag);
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
        return "operate_dac";
    }
}
