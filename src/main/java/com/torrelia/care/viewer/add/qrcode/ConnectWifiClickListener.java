/*
 * Click handler for a dialog button on the Wi-Fi selection screen. It builds a dialog from the
 * stored builder and dismisses it, then calls the activity's connectWiFi with an empty string.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ConnectWifiClickListener implements DialogInterface.OnClickListener {

    final QRAddSelectWiFiActivity activity;
    final AlertDialog.Builder dialogBuilder;

    ConnectWifiClickListener(QRAddSelectWiFiActivity activity, AlertDialog.Builder dialogBuilder) {
        this.activity = activity;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final AlertDialog dialog2 = dialogBuilder.create();

        dialog2.dismiss();
        activity.connectWiFi("");

    }
}
