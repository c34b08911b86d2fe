/*
 * Finishes the group creation started in gotoApDirectPage of ApDirectResetActivity. On error it
 * closes the progress dialog and shows a toast. On success it saves the group id under
 * "created_group_id" so a later attempt can reuse it. It also records the phone's current Wi-Fi
 * SSID and opens ApDirectConnectActivity with both values.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.content.Intent;

import com.ixvevan.client.constant.HmError;
import com.torrelia.care.viewer.request.CreateGroupRequest;
import com.torrelia.framwork.callback.ErrorCompleteCallback;
import com.torrelia.framwork.util.PreferenceStore;
import com.torrelia.framwork.util.WifiConnectionInfo;

class ResetCallback implements ErrorCompleteCallback {
    final ApDirectResetActivity activity;
    final CreateGroupRequest request;

    ResetCallback(ApDirectResetActivity activity, CreateGroupRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onError(HmError error) {
        activity.dismissDialog();
        activity.showToast("请先确保连上WiFi");
    }

    @Override
    public void onComplete() {
        activity.dismissDialog();

        activity.groupId = request.getGroupId();

        // Saving the id lets gotoApDirectPage skip creating a group next time. WaitingCallback
        // removes it after a successful add.
        PreferenceStore.getInstance(activity).putString("created_group_id", activity.groupId);

        // The SSID the phone is on at this moment becomes before_ssid. ApDirectWaitingActivity
        // reads an extra of that name to rejoin this network later.
        WifiConnectionInfo connectionInfo = new WifiConnectionInfo().refresh(activity);
        String currentWifiSsid = connectionInfo.getSsid();

        final Intent intent = new Intent(activity, ApDirectConnectActivity.class);
        intent.putExtra("groupId", activity.groupId);
        intent.putExtra("before_ssid", currentWifiSsid);
        activity.startActivity(intent);
    }
}
