/*
 * Builds the parameters for an add_dac call. The device id, DAC type, DAC id and a DacSetting
 * object go into the inherited extras map under fixed keys. Both result hooks are empty, so
 * success changes no local state.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.ixvevan.client.bean.DacSetting;
import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class AddDacRequest extends BaseRequest {

    private String deviceId;
    private int dacType;
    private long dacId;
    private DacSetting dacSetting;

    public AddDacRequest(Context context, String deviceId, int dacType, long dacId, DacSetting dacSetting) {
        super(context);
        this.deviceId = deviceId;
        this.dacType = dacType;
        this.dacId = dacId;
        this.dacSetting = dacSetting;
    }

    @Override
    public Map getParams() {
        // Each put replaces any value already under that key, so calling getParams again yields
        // the same four entries.
        extras.put("deviceId",deviceId);
        extras.put("dacType",dacType);
        extras.put("dacId",dacId);
        extras.put("dacSetting",dacSetting);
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
        return "add_dac";
    }
}
