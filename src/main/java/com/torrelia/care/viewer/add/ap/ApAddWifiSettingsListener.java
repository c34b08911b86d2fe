/*
 * Dialog button listener for the main add screen. It builds a dialog from the stored builder,
 * dismisses that instance and opens the system Wi-Fi settings screen through the platform settings
 * action.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class ApAddWifiSettingsListener implements DialogInterface.OnClickListener {
    final ApAddMainActivity activity;
    final AlertDialog.Builder builder;

    ApAddWifiSettingsListener(ApAddMainActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
