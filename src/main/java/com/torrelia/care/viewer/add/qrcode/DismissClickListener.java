/*
 * Dialog button handler for the Wi-Fi selection screen. It only builds a dialog from the stored
 * builder and dismisses it, and does nothing else to the activity.
 */
package com.torrelia.care.viewer.add.qrcode;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final QRAddSelectWiFiActivity activity;
    final AlertDialog.Builder dialogBuilder;

    DismissClickListener(QRAddSelectWiFiActivity activity, AlertDialog.Builder dialogBuilder) {
        this.activity = activity;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final AlertDialog dialog2 = dialogBuilder.create();
        dialog2.dismiss();
    }
}
