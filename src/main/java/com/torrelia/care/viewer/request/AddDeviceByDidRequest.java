package com.torrelia.care.viewer.request;

import android.content.Context;

import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

/**
 * Adds a device by id into a freshly created group; groupId stays package-visible so the callback
 * can fill it in.
 */
public class AddDeviceByDidRequest extends BaseRequest {

    private String deviceId;
    String groupId;

    public AddDeviceByDidRequest(Context context, String deviceId) {
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess() {
        DeviceManager.getInstance().refreshDevice(deviceId);
    }

    @Override
    public Map getParams() {
        extras.put("groupId", groupId);
        extras.put("deviceId", deviceId);
        return extras;
    }

    // A group is created first; the device is added once its id is known
    @Override
    public void request(final ErrorCompleteCallback callback) {
        CreateGroupRequest task = new CreateGroupRequest(context);
        task.request(new CreateGroupCallback(this, task, callback));
    }

    // Sends this request through the base implementation, without creating a group again
    void requestAfterGroupCreated(ErrorCompleteCallback callback) {
        super.request(callback);
    }

    @Override
    public void onFailure() {

    }

    @Override
    public String getRequestName() {
        return "add_device_by_did";
    }

}
