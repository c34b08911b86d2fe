/*
 * Handles the confirm button of a UserFragment dialog. It closes a dialog built from the builder,
 * clears ApAddSelectWiFiActivity.mGroupId, shows the fragment's progress dialogs and sends a
 * logout request.
 */
package com.torrelia.care.viewer.main;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.torrelia.care.viewer.add.ap.ApAddSelectWiFiActivity;
import com.torrelia.care.viewer.request.LogoutRequest;

class ApResetClickListener implements DialogInterface.OnClickListener {
    final AlertDialog.Builder dialogBuilder;
    final UserFragment owner;

    ApResetClickListener(UserFragment host, AlertDialog.Builder builder) {
        this.owner = host;
        this.dialogBuilder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialogBuilder.create().dismiss();
        ApAddSelectWiFiActivity.mGroupId = "";
        this.owner.progressDialogs();
        // The request goes through the fragment's host context, and WaitDialogCallback logs the
        // fragment out whether the request fails or completes.
        new LogoutRequest(this.owner.hostContext).requestWithRetry(new WaitDialogCallback(this));
    }
}
