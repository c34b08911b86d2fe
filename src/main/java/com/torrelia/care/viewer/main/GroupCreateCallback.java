/*
 * Completion callback for a group-creation request on the owner change screen. Both outcomes close
 * the progress dialog; success then refreshes the QR code from the request's group id and the
 * current user token.
 */
package com.torrelia.care.viewer.main;

import com.ixvevan.client.constant.HmError;
import com.ixvevan.client.internal.HmLog;
import com.torrelia.care.viewer.request.CreateGroupRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.device2.DeviceManager;

class GroupCreateCallback implements ErrorCompleteCallback {
    final HumanOwnerChangeActivity activity;
    final CreateGroupRequest group;

    GroupCreateCallback(HumanOwnerChangeActivity HumanOwnerChangeActivity, CreateGroupRequest createGroupRequest) {
        this.activity = HumanOwnerChangeActivity;
        this.group = createGroupRequest;
    }

    public void onComplete() {
        this.activity.dismissDialog();
        // The group id is read from the request object captured at construction, so that request
        // must already hold the id when it completes.
        this.activity.refreshQRCode(this.group.getGroupId(), DeviceManager.getInstance().getUserToken());
    }

    @Override
    public void onError(HmError error) {
        this.activity.dismissDialog();
        // Failure only logs the numeric error code; the QR code is left as it was.
        HmLog.e(BaseActivity.TAG, "create group fail:" + error.intValue());
    }
}
