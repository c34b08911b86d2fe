/*
 * Dialog button listener for the connect screen. On click it builds a dialog from the stored
 * builder, dismisses that instance and then starts a new Wi-Fi scan on the activity.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ApAddRescanClickListener implements DialogInterface.OnClickListener {
    final ApAddConnectActivity activity;
    final AlertDialog.Builder builder;

    ApAddRescanClickListener(ApAddConnectActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
        activity.startScanWiFi();
    }
}
