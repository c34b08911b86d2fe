/*
 * Dismiss handler for a dialog on the Wi-Fi selection screen. On click it calls dismiss on a
 * dialog created from the stored builder, with no other effect.
 */
package com.torrelia.care.viewer.add.ap;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ApAddSelectWiFiDismissListener implements DialogInterface.OnClickListener {
    final ApAddSelectWiFiActivity activity;
    final AlertDialog.Builder builder;

    ApAddSelectWiFiDismissListener(ApAddSelectWiFiActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
    }
}
