/*
 * Removes a device from a group and, on success, clears it locally. DeviceManager forgets the
 * device, and two StatusHolder events are posted on the default EventBus, the second carrying the
 * device id. The cached device config is dropped last.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.device.DeviceConfigCache;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.event.StatusHolder;
import com.torrelia.framwork.request.BaseRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class RemoveDeviceRequest extends BaseRequest {

    private String groupId;
    private String deviceId;

    public RemoveDeviceRequest(Context context, String groupId, String deviceId) {
        super(context);
        this.groupId = groupId;
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess() {
        DeviceManager.getInstance().removeDevice(deviceId);
        // Both events are posted before removeDeviceConfig, so a subscriber that runs on the
        // posting thread may still find the config in DeviceConfigCache.
        EventBus.getDefault().post(new StatusHolder(1022));
        EventBus.getDefault().post(new StatusHolder(1040, deviceId));
        DeviceConfigCache.getInstance().removeDeviceConfig(deviceId);
    }

    @Override
    public Map getParams() {
        extras.put("groupId", groupId);
        extras.put("deviceId", deviceId);
        return extras;
    }

    @Override
    public void onFailure() {

    }

    @Override
    public String getRequestName() {
        return "remove_device";
    }
}
