/*
 * Connect handler for a dialog on the Wi-Fi selection screen. On click it dismisses a dialog
 * created from the stored builder and then asks the activity to connect to Wi-Fi.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ApAddSelectWiFiConnectListener implements DialogInterface.OnClickListener {
    final ApAddSelectWiFiActivity activity;
    final AlertDialog.Builder builder;

    ApAddSelectWiFiConnectListener(ApAddSelectWiFiActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
        activity.connectWiFi();
    }
}
