/*
 * Dialog button handler that opens the system Wi-Fi settings screen for a result and then
 * dismisses a dialog created from the stored builder.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

class ApAddSelectWiFiSettingsListener implements DialogInterface.OnClickListener {
    final ApAddSelectWiFiActivity activity;
    final AlertDialog.Builder builder;

    ApAddSelectWiFiSettingsListener(ApAddSelectWiFiActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the settings screen closes, its result is delivered to the selection activity's
        // onActivityResult under request code 8026.
        activity.startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 8026);
        builder.create().dismiss();
    }
}
