/*
 * Alert dialog button listener for ApDirectDeviceActivityEx that ignores which button was pressed
 * and works only through the AlertDialog.Builder given at construction.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissDialogClickListenerEx implements DialogInterface.OnClickListener{

    final ApDirectDeviceActivityEx activity;
    final AlertDialog.Builder builder;

    DismissDialogClickListenerEx(ApDirectDeviceActivityEx activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
    }
}
