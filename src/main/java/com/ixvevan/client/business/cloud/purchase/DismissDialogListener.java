/*
 * Dialog button listener whose onClick calls create() on the held AlertDialog.Builder, which makes
 * a new dialog instance, and dismisses that instance; the dialog and button index passed to
 * onClick are ignored.
 */
package com.ixvevan.client.business.cloud.purchase;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final CloudView cloudView;
    final AlertDialog.Builder dialogBuilder;

    DismissDialogListener(CloudView cloudView, AlertDialog.Builder dialogBuilder) {
        this.cloudView = cloudView;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // 关闭dialog
        dialogBuilder.create().dismiss();
    }
}
