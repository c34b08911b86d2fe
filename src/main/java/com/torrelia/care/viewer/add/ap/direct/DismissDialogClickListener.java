/*
 * Alert dialog button listener for ApDirectConnectActivityEx that ignores which button was pressed
 * and works only through the AlertDialog.Builder given at construction.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener{

    final ApDirectConnectActivityEx activity;
    final AlertDialog.Builder builder;

    DismissDialogClickListener(ApDirectConnectActivityEx activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
    }
}
