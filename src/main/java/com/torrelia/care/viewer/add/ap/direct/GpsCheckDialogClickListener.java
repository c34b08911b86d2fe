/*
 * Dialog button listener that first handles the dialog through its builder and then starts a Wi-Fi
 * scan on ApDirectConnectActivityEx, but only when checkGPSContacts returns true; otherwise the
 * click does nothing more.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.app.AlertDialog;
import android.content.DialogInterface;

class GpsCheckDialogClickListener implements DialogInterface.OnClickListener{

    final ApDirectConnectActivityEx activity;
    final AlertDialog.Builder builder;

    GpsCheckDialogClickListener(ApDirectConnectActivityEx activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
        if (activity.checkGPSContacts()) {
            activity.startScanWiFi();
        }
    }
}
