/*
 * Alert dialog button listener for ApDirectDeviceActivity that ignores which button was pressed
 * and works only through the AlertDialog.Builder given at construction.
 */
package com.torrelia.care.viewer.add.ap.direct;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissDialogClickListenerDevice implements DialogInterface.OnClickListener{

    final ApDirectDeviceActivity activity;
    final AlertDialog.Builder builder;

    DismissDialogClickListenerDevice(ApDirectDeviceActivity activity, AlertDialog.Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        builder.create().dismiss();
    }
}
