/*
 * Asks the service to remove one DAC from a device and, on success, mirrors the removal locally.
 * Matching entries leave the cached device config's DAC list, SceneDacManager drops the DAC's
 * setting, and a StatusHolder event is posted on the default EventBus.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.ixvevan.client.bean.DacInfo;
import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.SceneDacManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.request.BaseRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RemoveDacRequest extends BaseRequest {

    private String deviceId;
    private int dacType;
    private long dacId;

    public RemoveDacRequest(Context context, String deviceId, int dacType, long dacId) {
        super(context);
        this.deviceId = deviceId;
        this.dacType = dacType;
        this.dacId = dacId;
    }

    @Override
    public void onSuccess() {

        List<DacInfo> dacInfoList = DeviceConfigCache.getInstance().getDeviceConfig(deviceId).getDacInfoList();
        // A null or empty list skips the scan; the scene setting is still removed and the event
        // still posted.
        if (dacInfoList != null && dacInfoList.size() > 0) {
            Iterator<DacInfo> it = dacInfoList.iterator();
            // Removing through the iterator keeps the traversal valid, and every entry that
            // matches both id and type is removed. Given (id 5, type 2) and (id 5, type 3), a
            // request for type 2, id 5 removes only the first.
            while (it.hasNext()) {
                DacInfo dac = it.next();
                if (dac.getDacId() == dacId && dac.getDacType() == dacType) {
                    it.remove();
                }
            }
        }
        // Runs after the cache scan, so by the time the event is posted both stores no longer hold
        // the DAC.
        SceneDacManager.getInstance().removeDacSetting(deviceId, dacType, dacId);
        EventBus.getDefault().post(new StatusHolder(1011));
    }

    @Override
    public Map getParams() {
        extras.put("deviceId", deviceId);
        extras.put("dacType", dacType);
        extras.put("dacId", dacId);
        return extras;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public String getRequestName() {
        return "remove_dac";
    }
}
