/*
 * Fetches the LED status list for one device. It sends the device id and, on success, keeps the
 * list of DacStatus read from the result.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.ixvevan.client.bean.DacStatus;
import com.torrelia.framwork.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetLedStatusRequest extends BaseRequest {
    private String deviceId;
    private List<DacStatus> dacStatusList;

    public GetLedStatusRequest(Context context, String deviceId) {
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public String getRequestName() {
        return ApiConstants.getLedStatusAction;
    }

    @Override
    public void onSuccess() {
        // The cast is to ArrayList. A missing entry gives null, and any other List type in the map
        // would throw ClassCastException.
        dacStatusList = (ArrayList<DacStatus>) result.get(ApiConstants.dacStatusListKey);
    }

    @Override
    public Map getParams() {
        extras.put(ApiConstants.deviceIdKey, deviceId);
        return extras;
    }

    /**
     * Returns the stored list itself, so callers that change it change this request's copy; it is
     * null before success.
     */
    public List<DacStatus> getDacStatusList() {
        return dacStatusList;
    }

    @Override
    public void onFailure() {
        //do nothing
    }
}
