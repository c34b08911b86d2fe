/*
 * Completion callback for a group-creation request made from the Wi-Fi selection screen. Both
 * outcomes first hide the activity's progress dialog. A failure shows a request-failed toast,
 * while success records the new group id and continues to the Wi-Fi connection.
 */
package com.torrelia.care.viewer.add.ap;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.R;
import com.torrelia.care.viewer.request.CreateGroupRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;

class ApAddSelectWiFiGroupCallback implements ErrorCompleteCallback {
    final ApAddSelectWiFiActivity activity;
    final CreateGroupRequest dataSource;

    ApAddSelectWiFiGroupCallback(ApAddSelectWiFiActivity activity, CreateGroupRequest dataSource) {
        this.activity = activity;
        this.dataSource = dataSource;
    }

    @Override
    public void onError(HmError error) {
        activity.dismissDialog();
        activity.showToast(R.string.warnning_request_failed);
    }

    @Override
    public void onComplete() {
        activity.dismissDialog();
        // The field is static, so every instance of the activity shares the id. It is set before
        // connectWiFi runs.
        ApAddSelectWiFiActivity.mGroupId = dataSource.getGroupId();
        activity.connectWiFi();
    }
}
