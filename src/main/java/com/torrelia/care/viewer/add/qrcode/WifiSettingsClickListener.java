/*
 * Dialog button handler for QRAddMainActivity. It builds a dialog from the stored builder and
 * dismisses it, then opens the system Wi-Fi settings screen with the Settings.ACTION_WIFI_SETTINGS
 * intent.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WifiSettingsClickListener implements DialogInterface.OnClickListener {

    final QRAddMainActivity activity;
    final AlertDialog.Builder dialogBuilder;

    WifiSettingsClickListener(QRAddMainActivity activity, AlertDialog.Builder dialogBuilder) {
        this.activity = activity;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final AlertDialog dialog2 = dialogBuilder.create();
        dialog2.dismiss();
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
