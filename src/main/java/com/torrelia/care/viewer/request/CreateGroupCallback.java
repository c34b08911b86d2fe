/*
 * Links the two steps of adding a device by id. When group creation finishes, it copies the new
 * group id into the waiting AddDeviceByDidRequest and sends that request. When creation fails, it
 * logs the error code and passes the error on.
 */
package com.torrelia.care.viewer.request;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class CreateGroupCallback implements ErrorCompleteCallback {

    final AddDeviceByDidRequest request;
    final CreateGroupRequest task;
    final ErrorCompleteCallback callback;

    CreateGroupCallback(AddDeviceByDidRequest request, CreateGroupRequest task, ErrorCompleteCallback callback) {
        this.request = request;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void onError(HmError error) {
        HmLog.e(request.name, "create group fail:" + error.intValue());
        // The caller's callback is optional; with a null one the failure is only logged.
        if(callback != null)
            callback.onError(error);
    }

    @Override
    public void onComplete() {
        // The group id must be set before sending, since the add request's getParams reads
        // groupId.
        request.groupId = task.getGroupId();
        request.requestAfterGroupCreated(callback);
    }
}
