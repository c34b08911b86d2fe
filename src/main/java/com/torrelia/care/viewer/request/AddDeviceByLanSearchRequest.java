/*
 * Adds a device found by LAN search into a newly created group. request first runs a
 * CreateGroupRequest and keeps the group id it returns. Only after that does it send its own add
 * request through the base class, so getParams always has a group id to send. If the device is
 * added, the device manager refreshes that device. If the group cannot be created, the error is
 * logged and passed to the caller's callback, and the add request is never sent.
 */
package com.torrelia.care.viewer.request;

import android.content.Context;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.device2.DeviceManager;
import com.torrelia.framwork.request.BaseRequest;

import java.util.Map;

public class AddDeviceByLanSearchRequest extends BaseRequest {
    /**
     * Package-private and set only in the group request's completion handler, so it stays null
     * until then.
     */
    String groupId;
    private String deviceId;

    public AddDeviceByLanSearchRequest(Context context, String deviceId) {
        super(context);
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess() {
        DeviceManager.getInstance().refreshDevice(deviceId);
    }

    @Override
    public String getRequestName() {
        return ApiConstants.addDeviceByLanSearchAction;

    }

    @Override
    public Map getParams() {
        extras.put(ApiConstants.groupIdKey, groupId);
        extras.put(ApiConstants.deviceIdKey, deviceId);
        return extras;
    }

    @Override
    public void request(final ErrorCompleteCallback callback) {
        final CreateGroupRequest group = new CreateGroupRequest(context);
        group.request(new ErrorCompleteCallback() {
            @Override
            public void onError(HmError error) {
                HmLog.e(name, "create group fail:" + error.intValue());
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onComplete() {
                // Copies the id from the finished group request, just before getParams needs it.
                groupId = group.getGroupId();
                // The qualified super call sends this object's own request. A plain
                // request(callback) would come back here and create another group each time.
                AddDeviceByLanSearchRequest.super.request(callback);
            }


        });
    }

    @Override
    public void onFailure() {
        //do nothing
    }
}
